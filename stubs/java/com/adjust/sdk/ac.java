// Stand-in for the Adjust SDK's log levels (com.adjust.sdk.LogLevel, named ac where the code imports it).
package com.adjust.sdk;

public enum ac {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
