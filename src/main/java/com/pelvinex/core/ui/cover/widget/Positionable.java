package com.pelvinex.core.ui.cover.widget;

import android.content.Intent;

/**
 * A part of the cover that follows the cover's life: it gets the launch intent, is resumed and
 * paused with the cover, follows the slide offset and is dismissed when the cover closes. Every
 * step is optional.
 */
public interface Positionable {

    default void setIntent(Intent intent) {
        onIntent(intent);
    }

    default void refresh() {
        resume();
    }

    default void onIntent(Intent intent) {
    }

    default void resume() {
    }

    default void pause() {
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onOffset(int offset) {
    }

    default void dismiss(int type) {
    }

    default void show() {
        resume();
        onShow();
    }

    default void onDismiss() {
        pause();
        onHide();
    }

    default void setHiddenState(int type) {
        dismiss(type);
    }
}
