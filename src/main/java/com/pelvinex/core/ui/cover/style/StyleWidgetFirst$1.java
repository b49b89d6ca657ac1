/*
 * A click handler for the style widget: it schedules a cover task, toggles the widget's panel,
 * then reports the click along with the current process id and whether the video section is now
 * shown.
 */
package com.pelvinex.core.ui.cover.style;

import android.view.View;

import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.ui.cover.CoverReport;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;

class StyleWidgetFirst$1 implements View.OnClickListener {
    final StyleWidgetFirst widget;

    StyleWidgetFirst$1(StyleWidgetFirst widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        CoverTaskScheduler.getInstance().schedule(2, false, false);
        this.widget.togglePanel();
        // Visibility 0 is VISIBLE. The check runs after togglePanel, so the report reflects the
        // state the toggle produced.
        if (this.widget.videoSegment.getVisibility() == 0) {
            new CoverReport().report((byte) CoverReport.ACTION_STYLE_CLICK, (byte) ProcessManager.getInstance().getCurrentPid(), (byte) CoverReport.STATE_SHOWN);
        } else {
            new CoverReport().report((byte) CoverReport.ACTION_STYLE_CLICK, (byte) ProcessManager.getInstance().getCurrentPid(), (byte) CoverReport.STATE_HIDDEN);
        }
    }
}
