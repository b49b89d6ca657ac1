package com.pelvinex.core.ui.cover.message2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base holder of a card of the lock-screen message list. bind() attaches the message and hands it
 * to bindMessage(); the list tells the card when it is shown, hidden and unbound. A card with a
 * badge shows it while it has not been seen.
 */
public class CoverInfoHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected final View rootLayout;
    protected NotificationInfo message;
    private boolean shown;

    public CoverInfoHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootLayout = itemView;
    }

    public void bind(NotificationInfo message) {
        bindMessage(message);
    }

    public void bindMessage(NotificationInfo message) {
        this.message = message;
        if (!shown) {
            showBadge();
        }
    }

    public NotificationInfo getMessage() {
        return message;
    }

    public void onShown() {
        shown = true;
        hideBadge();
    }

    public void onHidden() {
    }

    public void onUnbind() {
        shown = false;
    }

    /**
     * Shows the picture at the url in the view (nothing for an empty url).
     */
    protected void loadImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.displayImage(url, view);
        }
    }

    protected void showBadge() {
    }

    protected void hideBadge() {
    }
}
