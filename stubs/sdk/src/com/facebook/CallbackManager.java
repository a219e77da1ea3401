// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager), which is not served
// here: the holder a login result is delivered through. Factory.create() makes a new one.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
