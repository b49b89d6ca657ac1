/*
 * Click listener that runs only when a recommend panel is present. It puts the pop window's stored
 * title back into its title view, then dismisses the panel.
 */
package com.pelvinex.core.ui.news;

import android.view.View;

import com.cmcm.newsviewsdk.ui.news.RecommendPanel;

class NewsListPagePopWindow$2$1 implements View.OnClickListener {
  final VideoSegment outerHolder;
  final RecommendPanel recommendPanel;

  NewsListPagePopWindow$2$1(VideoSegment outerHolder, RecommendPanel recommendPanel) {
    this.outerHolder = outerHolder;
    this.recommendPanel = recommendPanel;
  }

  @Override
  public void onClick(View view) {
    if (recommendPanel != null) {
      outerHolder.popWindow.titleView.setText(outerHolder.popWindow.title);
      recommendPanel.dismiss();
    }

  }
}
