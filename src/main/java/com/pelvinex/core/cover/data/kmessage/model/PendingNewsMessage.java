package com.pelvinex.core.cover.data.kmessage.model;

/**
 * Stands for news that has been loaded but not shown yet; tapping it shows the pending news.
 */
public class PendingNewsMessage extends NewsMessage {
}
