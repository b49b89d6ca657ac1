package com.pelvinex.intruder;

import android.view.View;

class IntruderPagerProxy$2 implements View.OnClickListener {
  final IntruderPagerProxy proxy;

  IntruderPagerProxy$2(IntruderPagerProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public void onClick(View view) {
    // Clears and redraws before showing, so the dialog opens with nothing selected.
    proxy.clearSelection();
    proxy.updateViews();
    proxy.dialog.show();
  }
}
