// Stand-in for the push/analytics SDK's view-action kinds (com.obsalio.events.tracking), which are
// not served here.
package com.obsalio.events.tracking;

public enum ViewActionType {
    CLICK
}
