/*
 * Callbacks through which the player managers report loading, errors and mute changes to the UI.
 */
package com.valratra.cnbctv18.exoplayer;

public interface PlayerVisibilityListener {
    void showProgressBar(boolean isLoading);
    void onPlayError();
    void onAudioMute(boolean mute);
    void onChannelClicked(int selectedIndex);
}
