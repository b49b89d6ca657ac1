/*
 * Binds a card that lists apps from a ProcessMessage as an icon grid. bind resets the card's
 * position, background and click handler. bindApps then resolves each process's package to an
 * ActivityInfo and hands up to ten of them to a new grid adapter. recycle undoes the background
 * and click handler.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.provider.ProcessMessage;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.ui.cover.toolbox.AppInfoResolver;
import com.cms.plugin.locker.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DrainingAppTooMuchHolder extends CoverInfoHolder {
    protected GridView appGrid;
    private DrainingAppTooMuchHolder$AppAdapter appAdapter;
    private List<ProcessModel> processes;

    protected DrainingAppTooMuchHolder() {
        super(null);
    }

    public final void bind(NotificationInfo messageData) {
        ProcessMessage processMessage = (ProcessMessage) messageData;
        // A root view left shifted horizontally from an earlier use is put back at 0, so the card
        // is drawn in place.
        if (ViewHelper.getTranslationX(this.rootView) != 0.0f) {
            ViewHelper.setTranslationX(this.rootView, 0.0f);
        }
        this.rootView.setBackgroundResource(R.drawable.dk);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MessageClickHandler.handleClick(view);
            }
        });
        // bindApps reads processes, so processes is stored before the call.
        this.processes = processMessage.getProcesses();
        bindApps();
    }

    public final void recycle() {
        this.rootView.setBackgroundColor(0);
        this.rootView.setOnClickListener(null);
        super.recycle();
    }

    public void bindApps() {
        List list = null;
        // Without a context or processes, or when no package resolves, nothing changes and the
        // grid keeps any adapter from a previous bind.
        if (this.context != null && this.processes != null && !this.processes.isEmpty()) {
            ActivityInfo resolve;
            for (ProcessModel packageName : this.processes) {
                resolve = AppInfoResolver.resolve(this.context, packageName.getPackageName());
                // Packages that don't resolve are skipped, and resolved ones beyond the tenth are
                // dropped.
                if (resolve != null) {
                    if (list == null) {
                        list = new ArrayList();
                    }
                    if (list.size() < 10) {
                        list.add(resolve);
                    }
                }
            }
            if (list != null && !list.isEmpty()) {
                ViewGroup.LayoutParams layoutParams = this.appGrid.getLayoutParams();
                // Six or more apps make the grid two R.dimen.ho rows high and five or fewer make
                // it one row, so 7 apps give twice that dimension.
                if (list.size() > 5) {
                    layoutParams.height = ((int) this.context.getResources().getDimension(R.dimen.ho)) * 2;
                } else {
                    layoutParams.height = (int) this.context.getResources().getDimension(R.dimen.ho);
                }
                this.appGrid.setLayoutParams(layoutParams);
                this.appAdapter = new DrainingAppTooMuchHolder$AppAdapter(this, list);
                this.appGrid.setAdapter(this.appAdapter);
            }
        }
    }
}
