package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;

import java.util.List;

/**
 * The records of a detail answer and its header.
 */
public class DetailResponse {
    private final List<ONews> newsList;
    private final ResponseHeader header;

    public DetailResponse(List<ONews> newsList, ResponseHeader header) {
        this.newsList = newsList;
        this.header = header;
    }

    public List<ONews> getNewsList() {
        return newsList;
    }

    public ResponseHeader getHeader() {
        return header;
    }
}
