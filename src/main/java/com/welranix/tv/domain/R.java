package com.welranix.tv.domain;

public final class R {
  private R() {
  }
}
