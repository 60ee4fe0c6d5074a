package com.melvatra.crosspromo;

/**
 * Unchecked wrapper that keeps the original exception as its cause.
 */
public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable e) {
        super(e);
    }
}
