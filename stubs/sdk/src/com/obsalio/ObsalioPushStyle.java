// Stand-in for the push/analytics SDK's push style (com.obsalio), which is not served here: how a
// push is shown; here only its carousel items.
package com.obsalio;

import java.util.List;

public class ObsalioPushStyle {
    private final List<ObsalioCarouselObject> carouselObjects;

    public ObsalioPushStyle(List<ObsalioCarouselObject> carouselObjects) {
        this.carouselObjects = carouselObjects;
    }

    /** The carousel items, or null for a push that is not a carousel. */
    public List<ObsalioCarouselObject> getCarouselObjects() {
        return carouselObjects;
    }
}
