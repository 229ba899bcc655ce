/*
 * A ScrollView that can finish its Activity on a rightward swipe, once enableScrollBack has been
 * called. onTouchEvent records the X position on down and on up, and dealMotion compares them when
 * the feature is on. onInterceptTouchEvent adds up the horizontal and vertical movement since the
 * last down event. While horizontal movement leads, it declines to intercept, so child views keep
 * the gesture.
 */
package com.evreto.widget.comp.scrollview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑动布局
 */
public class MScrollView extends ScrollView {

    /**
     * xDistance and yDistance sum the absolute movement since the last down event; oldx and x hold
     * the down and up X positions.
     */
    private float xDistance, yDistance, xLast, yLast,x,oldx;
    /**
     * The rightward distance in pixels that a swipe must exceed to finish the Activity.
     */
    private int SMOOTH_Y = 160;
    private boolean isScrollBack = false;
    private Context context;

    public MScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MScrollView(Context context) {
        super(context);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldx = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                x = ev.getX();
                dealMotion();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void dealMotion() {
        if (isScrollBack)
            judgeFlingDirection();
    }

    private void judgeFlingDirection() {
        //右滑退出
        if (x - oldx > SMOOTH_Y) {
            ((Activity) context).finish();
        }
    }

    public void enableScrollBack() {
        isScrollBack = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Accumulated movement is compared, not single steps, so one small vertical jitter
                // does not hand a mostly horizontal drag to the ScrollView.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
