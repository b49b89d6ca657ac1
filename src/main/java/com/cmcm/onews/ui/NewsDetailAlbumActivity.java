/*
 * Shows a news album in an OlympicNewsWebViewWrapper. Both onCreate and onNewIntent go through
 * showNews, which reuses one wrapper and replaces the content view with a fresh picture-detail web
 * view. createNews turns the ":news" ONews extra into a News with a fixed scenario and fixed click
 * type, action and content type.
 */
package com.cmcm.onews.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.webviewrelevant.OlympicNewsWebViewWrapper;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

public class NewsDetailAlbumActivity extends NewsBaseActivity {

	private OlympicNewsWebViewWrapper webViewWrapper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		showNews(intent);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showNews(intent);
	}
	
	private void showNews(Intent intent){
		// The wrapper is created once and kept for later intents, so a new intent only swaps its
		// News and rebuilds the view.
		if(webViewWrapper == null){
			webViewWrapper = new OlympicNewsWebViewWrapper(this);
		}
		
		webViewWrapper.setNews(createNews(intent));
		setContentView(webViewWrapper.createWebView(News.NewsDetailType.picDetail));
	}

	private News createNews(Intent i) {
		
		ONews onews = null;
		if (i != null) {
			onews = (ONews) i
					.getSerializableExtra(":news");
		}

		ONewsScenario scenario = ONewsScenario.of((byte) 1, (byte) 1,
				(byte) 49);

		News news = new News(scenario);
		news.setClickType("2");

		// The content id becomes the click parameter; without the extra, a fixed album parameter
		// is used and the missing news is logged.
		if (onews != null) {
			news.setClickParam(onews.contentid());
		} else {
			Log.e("NewsDetailAlbumActivity", "createNews: News is NULL");
			news.setClickParam("album_v2_3");
		}
		news.setAction("0x512");
		news.setCType("0x20000");

		return news;
	}

}
