package com.pelvinex.core.settings.control;

import com.pelvinex.core.settings.ui.LockerPermissionCard;
import com.pelvinex.core.settings.ui.LockerSysLockCard;
import com.pelvinex.core.settings.ui.LockerWallpaperCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings cards (wallpaper 100, system lock 101, permission 102) and hands out the
 * ones that are active.
 */
public class ControlManager {
    private final List<SettingCard> cards = new ArrayList<SettingCard>();

    public ControlManager() {
        this.cards.add(new LockerWallpaperCard());
        this.cards.add(new LockerSysLockCard());
        this.cards.add(new LockerPermissionCard());
    }

    public List<SettingCard> getCards() {
        List<SettingCard> result = new ArrayList<SettingCard>();
        for (SettingCard card : this.cards) {
            if (card.isActive()) {
                result.add(card);
            }
        }
        return result;
    }

    public List<SettingCard> getCards(int cardId) {
        List<SettingCard> result = new ArrayList<SettingCard>();
        for (SettingCard card : this.cards) {
            if (card.getCardId() == cardId && card.isActive()) {
                result.add(card);
            }
        }
        return result;
    }
}
