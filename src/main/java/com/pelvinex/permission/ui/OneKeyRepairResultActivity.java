/*
 * Shows the outcome of a repair. launch stores a result code, 0 for success and 1 for failure, and
 * onCreate reads it to show either the success or the failure view. Success also displays the
 * phone image and posts ResultAnimationTask after 1.2 s. Pressing back shows the locker cover and
 * posts ExitLockTask 2 s later.
 */
package com.pelvinex.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.cover.LockerService;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OneKeyRepairResultActivity extends Activity {

  private ImageView iconView;
  private TextView summaryView;
  private TextView titleView;
  private View failureView;
  private View successView;


  View rootView;

  public static void showSuccess(Context context) {
    launch(context, 0);
  }

  public static void showFailure(Context context) {
    launch(context, 1);
  }

  /**
   * No FLAG_ACTIVITY_NEW_TASK is added here, unlike the repair screen's open method.
   */
  private static void launch(Context context, int result) {
    Intent intent = new Intent(context, OneKeyRepairResultActivity.class);
    intent.putExtra("result", result);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.k);
    bindViews();

    // A missing extra defaults to 0, the success view, and any nonzero value shows the failure
    // view.
    int result = getIntent().getIntExtra("result", 0);
    if (result == 0) {
      showSuccessView();
    } else {
      showFailureView();
    }
  }

  private void bindViews() {
    titleView = (TextView) findViewById(R.id.bm);
    summaryView = (TextView) findViewById(R.id.cr);
    rootView = findViewById(R.id.co);
    failureView = findViewById(R.id.cq);
    successView = findViewById(R.id.cp);
    iconView = (ImageView) findViewById(R.id.cu);
  }

  private void showSuccessView() {
    successView.setVisibility(View.VISIBLE);
    titleView.setText(R.string.xd);
    summaryView.setText(R.string.x9);
    String iconUrl = "http://cdn.example/static/res/fixed/ef/pic_phone_location.png";
    ImageLoader.getInstance().displayImage(iconUrl, iconView);
    rootView.postDelayed(new ResultAnimationTask(this), 1200);
  }

  private void showFailureView() {
    failureView.setVisibility(View.VISIBLE);
    // Only the failure path explicitly makes the title visible.
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(R.string.xa);
    summaryView.setText(R.string.x_);
  }

  @Override
  public void onBackPressed() {
    // super finishes this activity before the cover is forced on screen.
    super.onBackPressed();
    exitAndLock();
  }

  private void exitAndLock() {
    LockerService.forceShowCover(this);
    BackgroundThread.postDelayed(new ExitLockTask(this), 2000);
  }
}
