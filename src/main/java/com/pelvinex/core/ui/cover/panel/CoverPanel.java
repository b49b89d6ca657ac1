package com.pelvinex.core.ui.cover.panel;

/**
 * The card page of the cover: which card it shows (2 news, 3 to 5 weather cards) and whether its
 * content is loaded. This base has no views; the cover replaces it with CoverWidgetPanel once the
 * overlay exists.
 */
public class CoverPanel {
    protected CardPanelListener listener;
    private boolean loaded;
    private int cardType = 2;
    private int shownCard = -1;
    private boolean entered;

    public static boolean isAvailable() {
        return com.pelvinex.core.ui.cover.CoverHost.getInstance() != null;
    }

    public void setListener(CardPanelListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setCardType(int type) {
        cardType = type;
    }

    public int getCardType() {
        return cardType;
    }

    public int getShownCard() {
        return shownCard;
    }

    public boolean isEntered() {
        return entered;
    }

    public void showCard(boolean animate, byte type) {
        shownCard = type;
        if (listener != null) {
            listener.onCardShown(type);
        }
    }

    /**
     * Back closes the card that is open; false when none is.
     */
    public boolean handleBackPressed() {
        if (shownCard < 0) {
            return false;
        }
        closeCard();
        return true;
    }

    protected void closeCard() {
        shownCard = -1;
        if (listener != null) {
            listener.onCardClosed();
        }
    }

    public void onPageEntered() {
        entered = true;
    }

    public void onPageLeft() {
        entered = false;
        shownCard = -1;
    }

    public void onHidden() {
        entered = false;
    }

    public void destroy() {
        loaded = false;
        entered = false;
        shownCard = -1;
    }
}
