package com.cmcm.onews.event;

/**
 * The news saved for offline reading were cleared.
 */
public class ClearOfflineEvent extends NewsEvent {
}
