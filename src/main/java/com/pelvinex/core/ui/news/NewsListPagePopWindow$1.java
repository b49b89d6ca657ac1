/*
 * Click listener that dismisses its pop window whenever the view it is attached to is clicked.
 */
package com.pelvinex.core.ui.news;

import android.view.View;

class NewsListPagePopWindow$1 implements View.OnClickListener {
  final NewsListPagePopWindow popWindow;

  NewsListPagePopWindow$1(NewsListPagePopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onClick(View view) {
    popWindow.dismiss();
  }
}
