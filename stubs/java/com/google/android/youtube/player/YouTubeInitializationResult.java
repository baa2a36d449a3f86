// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which is not served: this is not
// the real SDK. The stand-in player never fails to initialize, so no result is ever made.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * A class here; the real API's is an enum.
 */
public final class YouTubeInitializationResult {

    private YouTubeInitializationResult() {
    }

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
