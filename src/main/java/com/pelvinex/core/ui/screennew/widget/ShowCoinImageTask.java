package com.pelvinex.core.ui.screennew.widget;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the news panel's coin picture in the ad corner; a click opens the coin page.
 */
class ShowCoinImageTask implements Runnable {
    final NewsScreenPanelControl panel;
    final String imagePath;

    ShowCoinImageTask(NewsScreenPanelControl panel, String imagePath) {
        this.panel = panel;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        if (panel.adContainer == null) {
            return;
        }
        ImageView image = (ImageView) panel.createPlaceholder(panel.context);
        image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        image.setOnClickListener(new CoinClickListener(this));
        panel.adImageView = image;
        panel.adContainer.removeAllViews();
        panel.adContainer.addView(image);
        panel.adContainer.setVisibility(View.VISIBLE);
    }

    static class CoinClickListener implements View.OnClickListener {
        final ShowCoinImageTask task;

        CoinClickListener(ShowCoinImageTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            this.task.panel.openCoinEarn();
        }
    }
}
