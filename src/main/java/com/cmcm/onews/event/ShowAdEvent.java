package com.cmcm.onews.event;

/**
 * The ad area of a detail page may be shown.
 */
public class ShowAdEvent extends NewsEvent {
}
