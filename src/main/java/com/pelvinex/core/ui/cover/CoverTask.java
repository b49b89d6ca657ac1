package com.pelvinex.core.ui.cover;

/**
 * Work that runs once the cover has been left (handed to CoverTaskScheduler.schedule).
 */
public abstract class CoverTask implements Runnable {
}
