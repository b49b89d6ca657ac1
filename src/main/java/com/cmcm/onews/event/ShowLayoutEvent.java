package com.cmcm.onews.event;

/**
 * The detail page is ready to be shown.
 */
public class ShowLayoutEvent extends NewsEvent {
}
