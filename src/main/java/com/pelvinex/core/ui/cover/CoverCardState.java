package com.pelvinex.core.ui.cover;

/**
 * Which card the card page shows (1 weather, 2 news).
 */
public class CoverCardState {
    private static final CoverCardState INSTANCE = new CoverCardState();
    private int cardType = 2;

    private CoverCardState() {
    }

    public static CoverCardState getInstance() {
        return INSTANCE;
    }

    public synchronized void setCardType(int type) {
        cardType = type;
    }

    public synchronized int getCardType() {
        return cardType;
    }
}
