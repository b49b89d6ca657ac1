package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;

import java.util.ArrayList;

/**
 * The result of a detail load: an error, or the answer.
 */
public class DetailLoadResult {
    public final DetailResponse response;
    private final boolean error;

    public DetailLoadResult(DetailResponse response, boolean error) {
        this.response = response != null ? response : new DetailResponse(new ArrayList<ONews>(), new ResponseHeader(""));
        this.error = error;
    }

    public boolean isError() {
        return error;
    }
}
