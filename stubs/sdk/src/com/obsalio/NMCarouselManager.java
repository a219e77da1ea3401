// Stand-in for the push/analytics SDK's carousel helper (com.obsalio.NMCarouselManager), which is
// not served here: the extra that carries a carousel push's selected item index.
package com.obsalio;

public final class NMCarouselManager {
    public static final String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.push.start.index";

    private NMCarouselManager() {
    }
}
