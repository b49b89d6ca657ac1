package com.cmcm.newsviewsdk.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

public class NewsViewContainer$ShowDetailReceiver extends BroadcastReceiver {
    final NewsViewContainer container;

    public NewsViewContainer$ShowDetailReceiver(NewsViewContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (container.tabView != null) {
            ONewsScenario scenario = (ONewsScenario) intent.getParcelableExtra("news_scenario");
            ONews news = (ONews) intent.getSerializableExtra("news_data");
            if (scenario != null && news != null) {
                container.detailLayout.show(scenario, news, false);
            }
        }
    }
}
