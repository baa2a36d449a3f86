// Stand-in for Firebase App Indexing's Actions builder, which is not served: this is not the real SDK.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

    /**
     * Drops name and url; the real builder keeps both.
     */
    public static Action newView(String name, String url) {
        return new Action();
    }
}
