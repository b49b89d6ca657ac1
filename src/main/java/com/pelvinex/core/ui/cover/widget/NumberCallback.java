package com.pelvinex.core.ui.cover.widget;

import android.view.View;

public interface NumberCallback {
    void onNumberAction(View v, ACTION action);
}
