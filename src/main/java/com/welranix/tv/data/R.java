package com.welranix.tv.data;

public final class R {
  private R() {
  }
}
