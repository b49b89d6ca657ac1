package com.cmcm.onews.event;

/**
 * The image loading setting changed.
 */
public class ImageConfigEvent extends NewsEvent {
}
