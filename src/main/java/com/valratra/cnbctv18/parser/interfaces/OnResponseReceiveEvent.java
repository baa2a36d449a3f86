/*
 * Callback pair for a request result: getSuccess receives the value and getFailure is invoked on
 * failure.
 */
package com.valratra.cnbctv18.parser.interfaces;

/**
 * Result listener of ApiRequestResponse. getFailure returns a value only so implementations can
 * be typed; ApiRequestResponse ignores it.
 */
public interface OnResponseReceiveEvent<T> {
    public void getSuccess(T obj);

    public T getFailure();
}
