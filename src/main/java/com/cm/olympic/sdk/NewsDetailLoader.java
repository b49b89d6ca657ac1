/*
 * Loads the full detail of one News item in the background, copies the loaded fields into the
 * ONews the item already holds, and reports a DetailedNews to a NewsDetailCallback. The callback
 * gets onDetailLoaded on success, and onError on an error result or on any exception. Only the
 * exception path also flushes the EventDispatcher.
 */
package com.cm.olympic.sdk;

import android.text.TextUtils;

import com.cm.olympic.newsbean.DetailedNews;
import com.cm.olympic.newsbean.News;
import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.loader.DetailLoadResult;
import com.cmcm.onews.loader.ONewsDetailLoader;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

final class NewsDetailLoader
  extends ONewsDetailLoader
{
  final News newsItem;
  final NewsDetailCallback callback;
  final ONewsScenario scenario;
  
  NewsDetailLoader(News news, NewsDetailCallback detailCallback, ONewsScenario newsScenario)
  {
    newsItem = news;
    callback = detailCallback;
    scenario = newsScenario;
  }
  
  @Override
  protected void onLoadResultInBackground(DetailLoadResult result)
  {
    super.onLoadResultInBackground(result);
    try
    {
      if(!result.isError())
      {
        // Only the first entry of the response list is used; a null response throws here and is
        // reported through the catch block.
        ONews loaded = (ONews)result.response.getNewsList().get(0);
        loaded.cpack(newsItem.getCpack());
        // Copy the loaded detail into the news object already held by the item
        if(newsItem.getNews() != null)
        {
        	ONews target = newsItem.getNews();
        	target.body(loaded.body());
        	target.headimage(loaded.headimage());
        	target.bodyimages(loaded.bodyimages());
        	target.title(loaded.title());
        	target.images(loaded.images());
        	target.originalurl(loaded.originalurl());
        	target.url(loaded.url());
        	target.pubtime(loaded.pubtime());
        	target.source(loaded.source());
        	target.summary(loaded.summary());
        	target.author(loaded.author());
        	target.categories(loaded.categories());
        	target.comments(loaded.comments());
        	target.eroticscore(loaded.eroticscore());
        	target.newsyscore(loaded.newsyscore());
          // The target keeps its own cpack when it has one; otherwise it takes the item's cpack,
          // which was set on the loaded copy above.
          if (TextUtils.isEmpty(target.cpack())) {
        	  target.cpack(loaded.cpack());
          }
        }
        // The result is built from the loaded copy, not the merged target, and carries the
        // loader's scenario, the item's own scenario and its pk.
        callback.onDetailLoaded(DetailedNews.create(loaded, scenario, newsItem.getScenario(), newsItem.getPk()));
        return;
      }
      // An error result is reported as a generic network failure, without its details.
      callback.onError(new Exception("No network"));
    }
    catch (Exception e)
    {
      callback.onError(e);
      EventDispatcher.flush();
    }
  }
}
