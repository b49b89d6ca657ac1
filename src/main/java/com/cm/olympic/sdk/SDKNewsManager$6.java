package com.cm.olympic.sdk;

import com.cmcm.onews.loader.DetailLoadResult;
import com.cmcm.onews.loader.ONewsDetailLoader;

final class SDKNewsManager$6
  extends ONewsDetailLoader
{
  final ContentCallback callback;
  final String newsId;
  
  SDKNewsManager$6(ContentCallback contentCallback, String id)
  {
    callback = contentCallback;
    newsId = id;
  }
  
  @Override
  protected void onDetailLoaded(DetailLoadResult result)
  {
    super.onDetailLoaded(result);
    try
    {
      if (!result.isError())
      {
        // A missing payload counts as failure, just like an error result or any exception.
        // onFailure carries no cause.
        if (result.data != null) {
          callback.onSuccess(newsId, result.data.getNews());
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
