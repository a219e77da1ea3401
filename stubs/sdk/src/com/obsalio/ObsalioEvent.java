// Stand-in for the push/analytics SDK's event base class (com.obsalio.ObsalioEvent), which is not
// served here. An event is its code plus its fields, which RequestSender serialises with Gson.
package com.obsalio;

public abstract class ObsalioEvent {
    public abstract String eventCode();
}
