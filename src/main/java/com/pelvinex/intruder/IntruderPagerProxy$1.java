package com.pelvinex.intruder;

import android.view.View;

import com.cms.plugin.locker.R;

class IntruderPagerProxy$1 implements View.OnClickListener {
  final IntruderPagerProxy proxy;

  IntruderPagerProxy$1(IntruderPagerProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The flag keeps repeated taps from starting the action again. The other id closes the
      // activity.
      case R.id.l3:
        // Only start the action once
        if (!proxy.actionStarted) {
          proxy.actionStarted = true;
          proxy.startAction();
        }
        break;
      case R.id.az:
        proxy.activity.finish();
        break;
    }
  }
}
