/*
 * Handles a tap on the power-save pop-up: it dismisses the owner's pop, sends an abort action with
 * that pop's context, and reports the click with a fixed code.
 */
package com.pelvinex.powersave.window;

import android.view.View;

import com.pelvinex.core.report.data.ClickReporter;
import com.pelvinex.powersave.accelerate.revicer.AccelerateEventStateRevicer;

class PowerSavePopClickListener
implements View.OnClickListener {
    final PowerSavePopOwner owner;

    PowerSavePopClickListener(PowerSavePopOwner powerSavePopOwner) {
        this.owner = powerSavePopOwner;
    }

    @Override
    public void onClick(View view) {
        this.owner.pop.dismiss();
        // The context is read from the same pop after it is dismissed.
        AccelerateEventStateRevicer.sendAbortAction(this.owner.pop.getContext());
        ClickReporter.reportClick(10);
    }
}
