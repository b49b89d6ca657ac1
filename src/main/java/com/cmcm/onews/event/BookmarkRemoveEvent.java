package com.cmcm.onews.event;

import com.cmcm.onews.model.ONewsScenario;

/**
 * A bookmark was removed from a scenario.
 */
public class BookmarkRemoveEvent extends NewsEvent {
    private final ONewsScenario data;

    public BookmarkRemoveEvent(ONewsScenario data) {
        this.data = data;
    }

    public ONewsScenario getData() {
        return data;
    }
}
