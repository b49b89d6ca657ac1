/*
 * Passes each click on its view to MessageClickHandler.handleClick and keeps a reference to the
 * owning ad message holder.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

class BaseAdMessageHolder$1 implements View.OnClickListener {
    final BaseAdMessageHolder holder;

    BaseAdMessageHolder$1(BaseAdMessageHolder baseAdMessageHolder) {
        this.holder = baseAdMessageHolder;
    }

    public void onClick(View view) {
        MessageClickHandler.handleClick(view);
    }
}
