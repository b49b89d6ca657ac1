package com.cmcm.onews.model;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewsResult {
    private List<ONews> data = new ArrayList<>();

    public List<ONews> getNews() {
        return data;
    }
}
