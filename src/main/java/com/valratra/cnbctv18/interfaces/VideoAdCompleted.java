/*
 * Callback reporting, as a boolean, whether a video ad completed.
 */
package com.valratra.cnbctv18.interfaces;

public interface VideoAdCompleted {
    public void onVideoAdCompleted(boolean ifAdCompleted);
}
