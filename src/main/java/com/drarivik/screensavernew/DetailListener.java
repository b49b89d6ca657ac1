package com.drarivik.screensavernew;

/**
 * Hears the video detail pages.
 */
interface DetailListener {
}
