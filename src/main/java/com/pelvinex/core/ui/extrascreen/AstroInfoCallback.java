package com.pelvinex.core.ui.extrascreen;

import com.pelvinex.astro.bean.AstroInfo;
import com.pelvinex.sdk.lightcontent.ILightDataResponseListener;

/**
 * Shows the loaded reading on the horoscope card, or its placeholder when there is none.
 */
class AstroInfoCallback implements ILightDataResponseListener<AstroInfo> {
    final AstroCardView card;

    AstroInfoCallback(AstroCardView card) {
        this.card = card;
    }

    @Override
    public void onSuccess(AstroInfo response) {
        if (response == null || response.getData() == null || response.getData().getAll() == null) {
            card.showPlaceholder();
        } else {
            card.hidePlaceholder();
            card.bindData(response.getData());
        }
    }

    @Override
    public void onError(String tag) {
        card.showPlaceholder();
    }

    @Override
    public void networkUnavailable() {
        card.showPlaceholder();
    }
}
