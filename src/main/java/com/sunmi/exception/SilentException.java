/*
 * Base for exceptions that skip stack capture: fillInStackTrace is final and returns null, so no
 * subclass can turn tracing back on.
 */
package com.sunmi.exception;

/**
 * 不填充堆栈信息的异常
 *
 */
public abstract class SilentException extends Exception {

    /**
     * True only when this system property is set at class load.
     */
    public static final boolean isStackTrace = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

    public SilentException() {
        super();
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    public SilentException(Throwable cause) {
        super(cause);
    }
}
