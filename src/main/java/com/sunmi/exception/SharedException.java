/*
 * Hands out one stackless exception whose trace is cleared once at class load. Only when
 * isStackTrace is true does each call build a fresh instance, and only then is the cause kept.
 */
package com.sunmi.exception;

public final class SharedException extends SilentException {

    public static final SharedException SHARED = new SharedException();

    static {
        SHARED.setStackTrace(NO_TRACE);
    }

    private SharedException() {
    }

    public static SharedException getFormatInstance() {
        return isStackTrace ? new SharedException() : SHARED;
    }

    private SharedException(Throwable cause) {
        super(cause);
    }

    public static SharedException getFormatInstance(Throwable cause) {
        return isStackTrace ? new SharedException(cause) : SHARED;
    }
}
