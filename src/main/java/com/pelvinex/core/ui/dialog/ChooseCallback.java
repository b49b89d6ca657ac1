package com.pelvinex.core.ui.dialog;

/**
 * Told when ChooseHeadPortraitDialog is left with back, without a picture.
 */
public interface ChooseCallback {
    void onBackPressed();
}
