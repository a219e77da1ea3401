// Stand-in for the Adjust attribution SDK's log levels (com.adjust.sdk.LogLevel), which are not
// served here.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
