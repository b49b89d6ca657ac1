package com.pelvinex.intruder;

import android.view.View;

class IntruderPagerProxy$3 implements View.OnClickListener {
  final IntruderPagerProxy proxy;

  IntruderPagerProxy$3(IntruderPagerProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public void onClick(View view) {
    // Unlike the other listener, this keeps the current selection when showing the dialog.
    proxy.dialog.show();
  }
}
