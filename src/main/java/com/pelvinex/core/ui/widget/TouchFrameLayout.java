/*
 * Frame layout that lets an outside listener watch every touch event and act as a fallback for
 * unhandled key events. Each window focus change is reported to FocusMonitor. A runnable set
 * through setFocusRunnable is posted on the first focus change only. Call setFocusRunnable before
 * the window first gains or loses focus, or the runnable never runs.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelvinex.core.monitor.window.FocusMonitor;

/**
 * 
 * 捕捉touchevent 
 */
public class TouchFrameLayout extends FrameLayout {
	
    private OnTouchListener touchListener            = null;
    private OnKeyListener keyListener;
    private boolean focusHandled = false;
    private Runnable pendingRunnable        = null;

    public TouchFrameLayout(Context context) {
        super(context);
        
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees each event before the children, but its return value is ignored, so it
        // cannot consume the event.
        if (touchListener != null) {
            touchListener.onTouch(TouchFrameLayout.this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        // Kept here so dispatchKeyEvent can call it when nothing else handled the key.
        keyListener = l;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final boolean result = super.dispatchKeyEvent(event);
        // The key listener runs only when normal dispatch returned false, and its answer becomes
        // the result.
        if (!result && keyListener != null) {
            return keyListener.onKey(TouchFrameLayout.this, event.getKeyCode(), event);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        FocusMonitor.onFocusChanged();
        // The flag is set even when no runnable is pending, so a runnable set later is never
        // posted.
        if (!focusHandled) {
            focusHandled = true;
            if (pendingRunnable != null) {
                post(pendingRunnable);
            }
        }
    }
    
    public void setFocusRunnable(Runnable runnable) {
        pendingRunnable = runnable;
    }
    
}
