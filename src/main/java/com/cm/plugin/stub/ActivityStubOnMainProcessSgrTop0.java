/*
 * Shows one news item in a web view, built from an ONews that may arrive under the ":news" intent
 * extra. Both onCreate and onNewIntent go through showNews, which creates a single
 * OlympicNewsWebViewWrapper on first use and reuses it. On each call it gives the wrapper a News
 * from createNews and sets the picture-detail web view as the content.
 */
package com.cm.plugin.stub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.newsbean.News.NewsDetailType;
import com.cm.olympic.webviewrelevant.OlympicNewsWebViewWrapper;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.NewsBaseActivity;

public class ActivityStubOnMainProcessSgrTop0 extends NewsBaseActivity {
    private OlympicNewsWebViewWrapper webViewWrapper = null;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showNews(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showNews(intent);
  }

  private void showNews(Intent intent) {
      // The wrapper field is kept across calls, so a new intent replaces the news shown rather
      // than building a second wrapper.
      if (webViewWrapper == null) {
          webViewWrapper = new OlympicNewsWebViewWrapper(this);
      }
      webViewWrapper.setNews(createNews(intent));
      setContentView(webViewWrapper.createWebView(NewsDetailType.picDetail));
  }

  private News createNews(Intent intent) {
      ONews onews = null;
      if (null != intent) {
          onews = (ONews) intent.getSerializableExtra(":news");
      }

      // The scenario is fixed by these three byte values and does not depend on the intent.
      ONewsScenario scene = ONewsScenario.of(
              (byte) 1,
              (byte) 1,
              (byte) 49);
      News news = new News(scene);
      news.setClickType("2");
      // With an ONews the click parameter is its content id; with no intent or no extra it falls
      // back to a fixed string.
      if (onews != null) {
          news.setClickParam(onews.contentid());
          Log.e("NewsDetailAlbumActivity", "createNews: News is NULL");

      } else {
          news.setClickParam("album_v2_3");
      }
      news.setAction("0x512");
      news.setCType("0x20000");
      return news;
  }
}
