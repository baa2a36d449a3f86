/*
 * A RecyclerView that never handles touches itself: both touch hooks return false. Any movement of
 * the strip has to come from code.
 */
package com.valratra.cnbctv18.util.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal ticker that scrolls by itself. The user cannot drag it, and touches are never taken
 * from the items, so a tap on an item is a click even while the strip moves.
 */
public class TickerCustomRecyclerView extends RecyclerView {

    public TickerCustomRecyclerView(Context context) {
        super(context);
    }

    public TickerCustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerCustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting means a started gesture stays with the item under the finger.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consuming nothing means a touch on empty space goes back to the parent, and
        // RecyclerView's own drag scrolling never starts.
        return false;
    }
}
