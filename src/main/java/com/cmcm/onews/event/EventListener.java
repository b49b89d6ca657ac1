package com.cmcm.onews.event;

public interface EventListener {
    void onNewsEvent(NewsEvent event);
}
