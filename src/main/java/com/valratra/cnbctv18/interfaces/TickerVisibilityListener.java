/*
 * Callback invoked on list scroll with one visibility flag.
 */
package com.valratra.cnbctv18.interfaces;

public interface TickerVisibilityListener {
        public void onListScroll(boolean ifVisible);
}
