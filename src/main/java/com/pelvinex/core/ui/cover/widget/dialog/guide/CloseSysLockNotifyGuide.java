/*
 * Cover card with three buttons, shown only while no messages are queued and the stored notice
 * state allows it. shouldShow stores the notice state in mode, and onClick later uses that mode to
 * choose stat codes and the action handed to NotifyRunnable, so a click relies on an earlier
 * shouldShow. attach supplies the host and context that inflateView needs.
 */
package com.pelvinex.core.ui.cover.widget.dialog.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.stats.report.GuideStatReporter;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.cover.host.CoverHost;
import com.pelvinex.core.ui.cover.widget.CoverWidget;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

/**
 * 禁用系统锁屏并开启通知的引导页
 */
public class CloseSysLockNotifyGuide extends CoverWidget implements View.OnClickListener{

	private CoverHost host;
	private Context context;
	private int mode;
	
	@Override
	public View createView() {
		return inflateView();
	}
	
	private View inflateView() {
		View content = LayoutInflater.from(context).inflate(R.layout.gt, (ViewGroup) host.getContainer(), false);
		
		View notifyBtn = content.findViewById(R.id.a38);
		notifyBtn.setOnClickListener(this);
		notifyBtn = content.findViewById(R.id.a39);
		notifyBtn.setOnClickListener(this);
		notifyBtn = content.findViewById(R.id.a37);
		notifyBtn.setOnClickListener(this);
		
		return content;
	}

	@Override
	public boolean shouldShow() {
		// Passes only from the first counted auto-setup onward: a stored count of 0 gives 0 + 1 =
		// 1, which is below 2 and hides the card, while a count of 1 gives 2 and passes.
		if (LockerSettings.getInstance().getAutoSetupCount() + 1 >= 2) {

            int count = KMessageManagerWrapper.getInstance().getMessageCount();
            if (count <= 0) {
                mode = LockerSettings.getInstance().getNoticeState();

                // Modes 0 and 1 may show and 2 or above never do. Mode 0 has no time limit, while
                // mode 1 waits a full day after the last notice time.
                if (mode < 2) {
                    // 上次展示后一天内不再展示
                    if (mode == 1) {
                        long time = System.currentTimeMillis() - LockerSettings.getInstance().getLastNoticeTime();
                        if (time < 24 * 60 * 60 * 1000) {
                            return false;
                        }
                    }

                    // Even when the timing allows it, the card shows only if CoverState reports
                    // notices enabled. The display stat uses 3 for mode 0 and 4 otherwise,
                    // matching the codes onClick reports.
                    if(CoverState.isNoticeEnabled(LockerApplication.getContext())) {
                        if (mode == 0) {
                            GuideStatReporter.report((byte) 1, (byte) 3);
                        } else {
                            GuideStatReporter.report((byte) 1, (byte) 4);
                        }
                        return true;
                    }
                }
            }
		}
		return false;
	}
	

	@Override
	public int getPriority() {
		return 98;
	}

	@Override
	public void attach(CoverHost host) {
		this.context = host.getContext();
		this.host = host;
	}

	@Override
	public void onClick(View v) {
        // Every button records a guide click and closes the host before its own handling,
        // including a38, which only reports a stat.
        LockerSettings.getInstance().markGuideClicked();
		host.close();
		
		switch(v.getId()) {
		case R.id.a37:
            // Any mode other than 0 maps to action 105 and mode 0 maps to 104. The a39 case
            // repeats this mapping.
            int action = mode != 0 ? 105 : 104;
            GuideStatReporter.report((byte) 7, mode != 0 ? (byte) 4 : (byte) 3);
            scheduleNotify(action);
            break;
		case R.id.a38:
            GuideStatReporter.report((byte) 5, mode != 0 ? (byte) 4 : (byte) 3);
            break;
		case R.id.a39:
            action = mode != 0 ? 105 : 104;
            GuideStatReporter.report((byte) 6, mode != 0 ? (byte) 4 : (byte) 3);
            scheduleNotify(action);
            break;
		}
	}
	
	private void scheduleNotify(int action) {
		// Uses task id 1 with the same two boolean flags that AutoWallpaperGuide passes when it
		// schedules.
		CoverTaskScheduler.getInstance().schedule(1, new NotifyRunnable(this, action), true, false);
	}
}
