/*
 * Wraps a detail loader so that each background load result is reported to a ContentCallback
 * together with the news id it was created for.
 */
package com.cm.olympic.sdk;

import com.cmcm.onews.loader.DetailLoadResult;
import com.cmcm.onews.loader.ONewsDetailLoader;

final class NewsContentLoader
  extends ONewsDetailLoader
{
  final ContentCallback callback;
  final String newsId;
  
  NewsContentLoader(ContentCallback contentCallback, String id)
  {
    callback = contentCallback;
    newsId = id;
  }
  
  @Override
  protected void onLoadResultInBackground(DetailLoadResult result)
  {
    super.onLoadResultInBackground(result);
    try
    {
      // Success needs both a non-error result and a non-null response; the other paths, and any
      // exception thrown inside this block, end in onFailure.
      if (!result.isError())
      {
        if (result.response != null) {
          callback.onSuccess(newsId, result.response.getNewsList());
        } else {
          callback.onFailure();
        }
      }
      else {
        callback.onFailure();
      }
    }
    catch (Exception e)
    {
      callback.onFailure();
    }
  }
}
