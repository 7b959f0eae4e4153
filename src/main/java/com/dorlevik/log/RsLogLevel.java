package com.dorlevik.log;

/**
 * Log levels, from the most to the least verbose; NONE logs nothing.
 */
public enum RsLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
