/*
 * Callback that receives the integer id of a photo to load.
 */
package com.valratra.cnbctv18.interfaces;

public interface PhotoClickListener{
    public void loadPhotosEvent(int photoId);
}
