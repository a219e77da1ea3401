// Stand-in for the push/analytics SDK's request base class (com.obsalio.RequestBase), which is not
// served here: a request names its path and the class its response is read into.
package com.obsalio;

public abstract class RequestBase {
    /** The number the subclass passes up (the tree's requests pass 3). */
    protected final int version;

    protected RequestBase(int version) {
        this.version = version;
    }

    public abstract Class<? extends ResponseBase> getResponseClass();

    public abstract String path();
}
