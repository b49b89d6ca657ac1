package com.drarivik.screensavernew.card;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards shown in the card slots of the lock screen. A card put into a slot is kept here until
 * its slot is detached; release() stops what the cards still animate.
 */
public class CardViewManager {
    private static CardViewManager sInstance;

    private final List<View> cards = new ArrayList<View>();

    public static synchronized CardViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new CardViewManager();
        }
        return sInstance;
    }

    public synchronized void attach(ViewGroup container, View card) {
        if (container == null || card == null) {
            return;
        }
        ViewParent parent = card.getParent();
        if (parent instanceof ViewGroup && parent != container) {
            ((ViewGroup) parent).removeView(card);
        }
        if (card.getParent() == null) {
            container.addView(card);
        }
        if (!cards.contains(card)) {
            cards.add(card);
        }
    }

    public synchronized void release() {
        for (View card : cards) {
            card.clearAnimation();
            card.animate().cancel();
        }
    }

    /**
     * Takes the cards out of the slot.
     */
    public synchronized void detach(ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = cards.size() - 1; i >= 0; i--) {
            View card = cards.get(i);
            if (card.getParent() == container) {
                container.removeView(card);
                cards.remove(i);
            }
        }
    }
}
