package com.pelvinex.core.cover.data.kmessage.model;

import com.pelvinex.core.cover.data.kmessage.card.CardCallback;

/**
 * A card on the lock screen (weather forecast, weather alert, ...): whether it also goes to the
 * message drawer, whether it stays until dismissed and whether it pops up, and the callback told
 * when it is shown, tapped or dismissed.
 */
public class CardMessage extends MessageTypeItem {
    public static final int MESSAGE_TYPE_CARD = 3;

    private final CardCallback callback;
    private boolean showInDrawer;
    private boolean sticky;
    private boolean showPopup;

    public CardMessage(CardCallback callback) {
        super(MESSAGE_TYPE_CARD);
        this.callback = callback;
    }

    public CardCallback getCallback() {
        return callback;
    }

    public void setShowInDrawer(boolean showInDrawer) {
        this.showInDrawer = showInDrawer;
    }

    public boolean isShowInDrawer() {
        return showInDrawer;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public void onShown() {
        if (callback != null) {
            callback.onCardShown(this);
        }
    }

    public void onClick() {
        if (callback != null) {
            callback.onCardClick(this);
        }
    }

    public void onDismissed() {
        if (callback != null) {
            callback.onCardDismissed(this);
        }
    }
}
