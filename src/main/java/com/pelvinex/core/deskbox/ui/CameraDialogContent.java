/*
 * Shows the apps list as a grid inside a cover dialog and reports how the dialog ended. createView
 * builds an AppAdapter over apps and registers this class as the grid's click handler. A click
 * reports result 1, or 3 if the app was already current. It then closes the dialog and hands the
 * item to the listener. reportClosed reports result 2 only when no item was clicked. Both reports
 * carry a source byte that is fixed from primaryMode when the view is built.
 */
package com.pelvinex.core.deskbox.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.deskbox.report.CameraEventReporter;
import com.pelvinex.core.ui.dialog.BaseCoverDialog;
import com.pelvinex.core.ui.dialog.model.AppItem;
import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.R;

import java.util.List;

public class CameraDialogContent extends BaseCoverDialog implements AdapterView.OnItemClickListener {
    private AppAdapter adapter;
    private OnAppSelectedListener listener;
    /**
     * Package-private so AppAdapter can read it; it must be filled before createView, because the
     * adapter flags current items only in its constructor.
     */
    List<AppItem> apps;
    private boolean primaryMode = true;
    /**
     * Set by a click so that a later reportClosed skips the dismissal report.
     */
    private boolean itemClicked;
    private byte sourceType = 2;
    
    @Override
    public View createView(ViewGroup parent) {
        adapter = new AppAdapter(this);
        // primaryMode true gives source 2; false gives source 1.
        sourceType = primaryMode ? (byte) 2 : (byte) 1;
        View dialogView = LayoutInflater.from(parent.getContext()).inflate(R.layout.be, parent, false);
        GridView appGrid = (GridView) dialogView.findViewById(R.id.ii);
        appGrid.setOnItemClickListener(this);
        appGrid.setAdapter(adapter);
        // With more than nine apps the grid is fixed at 300 dp tall, so it scrolls instead of
        // growing.
        if (adapter.getCount() > 9) {
            ViewGroup.LayoutParams params = appGrid.getLayoutParams();
            params.height = ActivityLauncher.dpToPx(parent.getContext(), 300.0f);
            appGrid.setLayoutParams(params);
        }
        // Inflating with parent gives params of the parent's type, so parent has to be a
        // FrameLayout for this cast to succeed.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dpToPx(15.0f);
        layoutParams.rightMargin = DensityUtil.dpToPx(15.0f);
        return dialogView;
    }
    
    @Override
    public void reportClosed() {
        super.reportClosed();
        if (!itemClicked) {
            CameraEventReporter.getInstance().setSource(sourceType).setResult((byte) 2).report();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem selectedApp = adapter.getAppAt(position);
        if (selectedApp != null) {
            itemClicked = true;
            CameraEventReporter reporter = CameraEventReporter.getInstance();
            // 3 when the chosen app is already the current camera, otherwise 1
            int resultType = (selectedApp == null || !selectedApp.isCurrent()) ? 1 : 3;
            reporter.setSource(sourceType).setResult((byte) resultType).report();
            // The report and the close both happen before the listener sees the chosen app.
            close();
            if (listener != null) {
                listener.onAppSelected(selectedApp);
            }
        }
    }
}
