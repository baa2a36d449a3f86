/*
 * Callback reporting a tapped show by its slug and list position.
 */
package com.valratra.cnbctv18.interfaces;

public interface LiveShowsInteractiveListener {
    public void onShowClicked(String slug, int position);
}
