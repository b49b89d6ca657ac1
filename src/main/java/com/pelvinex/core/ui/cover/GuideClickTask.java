/*
 * Runnable that attaches the activity's mOnClickListener to the empty_bg view, so clicks there do
 * nothing until it runs.
 */
package com.pelvinex.core.ui.cover;

import com.cms.plugin.locker.R;

class GuideClickTask implements Runnable {

    final MIUIGuideActivity activity;

    GuideClickTask(MIUIGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.empty_bg).setOnClickListener(activity.mOnClickListener);
    }
}
