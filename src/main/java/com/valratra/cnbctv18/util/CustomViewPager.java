/*
 * A ViewPager whose drag-to-swipe can be turned off by a flag. When paging is off, both touch
 * hooks return false before the ViewPager logic runs.
 */
package com.valratra.cnbctv18.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, for example while a video plays in a page.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short circuit keeps super from seeing events while disabled, so no drag starts.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches with the child views, which keep their own clicks
        // and scrolls while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
