/*
 * Cover card that prompts for whichever permissions PermissionsHelper reports as missing.
 * shouldShow asks the helper for a PermissionType and may narrow it; createView and reportAction
 * then read that stored type, so shouldShow has to run first. attach must run before everything,
 * because it builds the helper. onShown records the show time and count in ActivityTimeRecorder,
 * which limits later shouldShow calls to one show per day and three shows in total. A click posts
 * a NotifyClickRunnable to the host.
 */
package com.pelvinex.core.ui.cover.widget.dialog.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.core.stats.report.GuideClickStat;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.ui.cover.host.CoverHost;
import com.pelvinex.core.ui.cover.widget.CoverWidget;
import com.pelvinex.core.ui.cover.widget.dialog.guide.PermissionsHelper.PermissionType;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

/**
 * 开启通知，授权锁屏相关权限
 * 
 */
public class OpenMessageNotifyGuide extends CoverWidget implements View.OnClickListener {

	private View rootView;
	private TextView headerView;
	private ImageView iconView;
	private TextView titleView;
	private TextView descView;

	private CoverHost host;
    /**
     * Created in attach. checkNoticeState returns false while it is null.
     */
    PermissionsHelper permissionHelper;
    /**
     * Written by checkNoticeState and read by refreshView and reportAction, so it reflects the
     * last shouldShow call.
     */
    PermissionType permissionType;

	@Override
	public void attach(CoverHost host) {
		this.host = host;
        permissionHelper = new PermissionsHelper(host.getContext());
    }

	/**
	 * After this, onClick returns early because host is null.
	 */
	@Override
	public void release() {
		host = null;
		rootView = null;
	}

	@Override
	public void onShown() {
		recordShown();
	}

	@Override
	public void onHidden() {
	}

	@Override
	public View createView() {
		// Inflates the layout and looks up its children only once. Later calls reuse the same
		// views, and only refreshView runs again.
		if (rootView == null) {
			rootView = LayoutInflater.from(host.getContext()).inflate(R.layout.ht, (ViewGroup) host.getContainer(), false);
			headerView = (TextView) rootView.findViewById(R.id.a76);

			rootView.setOnClickListener(this);
			iconView = (ImageView) rootView.findViewById(R.id.a73);
			titleView = (TextView) rootView.findViewById(R.id.a74);
			descView = (TextView) rootView.findViewById(R.id.a75);
		}

		refreshView();
		return rootView;
	}

	private void refreshView() {
        int iconRes = 0;
        int titleRes = 0;
        int descRes = 0;

        // Both auto-start types share one icon, title and visible description, while the
        // notice-only type hides the description. shouldShow returns true only for types other
        // than TYPE_NONE.
        switch (permissionType) {
            case TYPE_ONLY_AUTO_SETUP_UN_OPEND:
            case TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND:
                iconRes = R.drawable.oy;
                titleRes = R.string.ke;
                descRes = R.string.ka;
                descView.setVisibility(View.VISIBLE);
                break;
            case TYPE_ONLY_NOTICE_TO_READ_UN_OPEND:
                iconRes = R.drawable.oz;
                titleRes = R.string.kg;
                descView.setVisibility(View.GONE);
                descRes = R.string.kc;
                break;
        }
        titleView.setText(titleRes);
        iconView.setImageResource(iconRes);
        descView.setText(descRes);
    }

	@Override
	public boolean shouldShow() {
        return checkNoticeState(host.getContext());
	}

	@Override
	public int getPriority() {
		return 100;
	}

    private boolean checkNoticeState(Context context) {
        if (LockerSettings.getInstance().getAutoSetupCount() + 1 >= 2 && permissionHelper != null) {
            permissionType = permissionHelper.getPermissionType();
            if (permissionType != PermissionType.TYPE_NONE && KMessageManagerWrapper.getInstance().getMessageCount() <= 0) {
                long lastShowTime = ActivityTimeRecorder.getInstance().getLastShowTime();
                long time = System.currentTimeMillis() - lastShowTime;

                // A lastShowTime of -1 means the card was never shown. Otherwise at least a day
                // must have passed; for example, a show 23 hours ago yields false.
                if (lastShowTime == -1 || time >= 24 * 60 * 60 * 1000) {
                    int showCount = ActivityTimeRecorder.getInstance().getShowCount();

                    // 已展示过时只提示自启动权限
                    if (showCount > 0 && permissionType == PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND) {
                        permissionType = PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND;
                    }
                    // onShown increments the count, so the card appears only for counts 0 to 2,
                    // which is three shows. reportAction(1) records each display.
                    if (showCount < 3) {
                        reportAction(1);
                        return true;
                    }
                }
            }
        }

        return false;
    }

	@Override
	public void onClick(View v) {
		if (host == null) return;

		switch (v.getId()) {
		case R.id.a72:
            reportAction(2);
			host.post(77, new NotifyClickRunnable(this));
			break;
		}
	}

	private void recordShown() {
		ActivityTimeRecorder recorder = ActivityTimeRecorder.getInstance();
		recorder.setLastShowTime(System.currentTimeMillis());
		int count = recorder.getShowCount();
		recorder.setShowCount(count + 1);
	}

    public void reportAction(int action) {
        int type = 0;
        // Stat type is 1 for either auto-start type, 2 for the notice-only type, and stays 0 for
        // TYPE_NONE or null.
        if (permissionType == PermissionType.TYPE_NOTICE_TO_READ_AND_AUTO_SETUP_UN_OPEND || permissionType == PermissionType.TYPE_ONLY_AUTO_SETUP_UN_OPEND)  {
            type = 1;
        } else if (permissionType == PermissionType.TYPE_ONLY_NOTICE_TO_READ_UN_OPEND) {
            type = 2;
        }

        new GuideClickStat(type, action).report();
    }
}
