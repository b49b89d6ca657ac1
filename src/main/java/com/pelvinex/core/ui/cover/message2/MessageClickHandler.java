package com.pelvinex.core.ui.cover.message2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.cmcm.notificationlib.model.NotificationAction;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holder of a card that opens its message when tapped anywhere. handleClick finds the card of the
 * tapped view in the message list and runs the message's action.
 */
public class MessageClickHandler extends CoverInfoHolder {
    private static final int ACTION_CLICK = 1;

    public MessageClickHandler(View itemView) {
        super(itemView);
    }

    public void unbind() {
        message = null;
    }

    public void setImageLoader(ImageLoader imageLoader) {
    }

    public static void handleClick(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) parent).getChildViewHolder(child);
        if (holder instanceof CoverInfoHolder) {
            CoverInfoHolder infoHolder = (CoverInfoHolder) holder;
            if (infoHolder.message != null) {
                NotificationAction action = infoHolder.message.getAction();
                if (action != null) {
                    action.performAction(ACTION_CLICK);
                }
            }
        }
    }
}
