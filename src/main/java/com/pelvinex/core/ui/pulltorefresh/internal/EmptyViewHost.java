package com.pelvinex.core.ui.pulltorefresh.internal;

import android.view.View;

/**
 * A list that shows its own empty view.
 */
public interface EmptyViewHost {
    void setEmptyView(View emptyView);
}
