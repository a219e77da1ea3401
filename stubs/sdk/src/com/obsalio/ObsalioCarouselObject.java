// Stand-in for the push/analytics SDK's carousel item (com.obsalio.ObsalioCarouselObject), which is
// not served here. The app only passes it on, so it carries nothing of its own.
package com.obsalio;

public class ObsalioCarouselObject {
}
