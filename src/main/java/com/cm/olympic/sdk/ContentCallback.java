package com.cm.olympic.sdk;

import com.cmcm.onews.model.ONews;

import java.util.List;

/**
 * The records loaded for a content id, or a failure.
 */
public interface ContentCallback {
    void onSuccess(String id, List<ONews> news);

    void onFailure();
}
