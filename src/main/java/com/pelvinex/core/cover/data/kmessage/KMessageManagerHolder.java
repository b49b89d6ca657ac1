package com.pelvinex.core.cover.data.kmessage;

/**
 * Holds the single KMessageManagerWrapper, built on first use.
 */
class KMessageManagerHolder {
    static final KMessageManagerWrapper INSTANCE = new KMessageManagerWrapper();
}
