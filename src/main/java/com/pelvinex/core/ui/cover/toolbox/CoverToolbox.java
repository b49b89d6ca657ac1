package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cms.plugin.locker.R;
import com.pelvinex.core.deskbox.controler.sub.SettingItemsController;

/**
 * The toolbox layer of the cover: a full-size frame above the cover content that shows the tool
 * panel (switches, shortcuts and brightness) while the toolbox is open. A tap outside the panel
 * closes it.
 */
public class CoverToolbox {
    private static final CoverToolbox INSTANCE = new CoverToolbox();

    private static final String TAG = "CoverToolbox";
    private FrameLayout host;
    private Context context;
    private SettingItemsController items;
    private ToolboxListener listener;
    private boolean showing;
    private int attachCount;

    private CoverToolbox() {
    }

    public static CoverToolbox getInstance() {
        return INSTANCE;
    }

    public synchronized void attachView(FrameLayout host, Context context) {
        this.host = host;
        this.context = context;
        attachCount++;
        host.setVisibility(View.GONE);
        showing = false;
        host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        items = null;
        try {
            ViewGroup panel = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cover_a_toolbox, host, false);
            panel.setClickable(true);
            host.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            items = new SettingItemsController(panel);
        } catch (RuntimeException e) {
            Log.w(TAG, "toolbox panel unavailable", e);
        }
    }

    public synchronized FrameLayout getHost() {
        return host;
    }

    public synchronized int getAttachCount() {
        return attachCount;
    }

    public synchronized void setListener(ToolboxListener listener) {
        this.listener = listener;
    }

    public synchronized ToolboxListener getListener() {
        return listener;
    }

    public void show() {
        ToolboxListener current;
        synchronized (this) {
            if (host == null || showing) {
                return;
            }
            showing = true;
            host.setVisibility(View.VISIBLE);
            host.bringToFront();
            if (items != null) {
                items.refresh();
            }
            current = listener;
        }
        if (current != null) {
            current.onToolboxShown(true);
        }
    }

    public void hide() {
        ToolboxListener current;
        synchronized (this) {
            if (host == null || !showing) {
                return;
            }
            showing = false;
            host.setVisibility(View.GONE);
            current = listener;
        }
        if (current != null) {
            current.onToolboxShown(false);
        }
    }

    public synchronized boolean isShowing() {
        return showing;
    }

    /**
     * Tells the listener that a clean started from the cover has finished.
     */
    public void notifyCleanFinished(int count, long freedKb) {
        ToolboxListener current = getListener();
        if (current != null) {
            current.onCleanFinished(count, freedKb);
        }
    }

    /**
     * The cover is gone: the toolbox closes and lets go of its listener.
     */
    public void release() {
        hide();
        synchronized (this) {
            listener = null;
        }
    }
}
