/*
 * Offers two choices for a head picture: taking a photo or picking a local image. The dialog
 * cannot be cancelled by touch or by the dialog's own cancel handling. show serves the plain
 * picture, and showForDiyItem serves a diy item selected by diyItemIndex. onClick starts the
 * matching camera or picker activity with its own request code and then dismisses. Back key-down
 * dismisses and reports through callback.onBackPressed.
 */
package com.pelvinex.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.settings.password.PasswordHelper;
import com.pelvinex.core.util.AlertDialogBuilder;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.MyAlertDialog;
import com.cms.plugin.locker.R;

import java.io.File;

public class ChooseHeadPortraitDialog implements DialogInterface.OnKeyListener, View.OnClickListener {

    private ChooseCallback callback;
    Context context = null;
    View contentView = null;
    MyAlertDialog dialog = null;
    /**
     * diy 项的 index，小于 0 时表示普通头像
     */
    private int diyItemIndex = -1;

    public void show(Activity activity, ChooseCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            this.callback = callback;
            context = activity;
            // When the dialog is already showing, only callback and context are replaced; the
            // existing view and dialog stay.
            if (dialog == null || !dialog.isShowing()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                contentView = inflater.inflate(R.layout.dh, null);
                contentView.findViewById(R.id.rp).setOnClickListener(this);
                contentView.findViewById(R.id.rq).setOnClickListener(this);
                // Not cancelable and not closed by outside touches, so the dialog leaves only
                // through a button click or the onKey handler.
                dialog = new AlertDialogBuilder(context).setCustomView(contentView, false).setCancelable(false)
                        .setShowTitle(false).setOnKeyListener(this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * 根据 diy 项的 index 获取头像
     */
    public void showForDiyItem(Activity activity, ChooseCallback callback, int diyItemIndex) {
        if (activity != null && !activity.isFinishing()) {
            this.callback = callback;
            context = activity;
            // Stored even when a dialog is already showing, so the open dialog's next click uses
            // the new index.
            this.diyItemIndex = diyItemIndex;
            if (dialog == null || !dialog.isShowing()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                contentView = inflater.inflate(R.layout.dh, null);
                contentView.findViewById(R.id.rp).setOnClickListener(this);
                contentView.findViewById(R.id.rq).setOnClickListener(this);
                dialog = new AlertDialogBuilder(context).setCustomView(contentView, false)
                        .setShowTitle(false).setCancelable(false).setOnKeyListener(this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rp) {
            if (diyItemIndex >= 0) {
                takeDiyPhoto();
            } else {
                takePhoto();
            }
        } else if (id == R.id.rq) {
            if (diyItemIndex >= 0) {
                chooseDiyLocalPic();
            } else {
                chooseLocalPic();
            }
        }
        // Dismissal follows the launch attempt for either button.
        dismissDialog();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key-down dismisses the dialog and fires the callback; other keys leave it open.
        // Returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissDialog();
            if (callback != null) {
                callback.onBackPressed();
            }
        }
        return false;
    }

    private void chooseLocalPic() {
        // Each path passes its own request code (0 local, 3 diy local, 1 camera, 4 diy camera), so
        // the caller can tell the results apart.
        boolean result = ActivityLauncher.startPickImage(((Activity) context), 0);
        DebugLog.log("CircleHead", "startChooseLocalPic result :" + result);
    }
    /**
     * 为 diy 项选择本地图片
     */
    private void chooseDiyLocalPic() {
        boolean result = ActivityLauncher.startPickImage(((Activity) context), 3);
        DebugLog.log("CircleHead", "startChooseLocalPicByDiyItem result :" + result);
    }

    private void takePhoto() {
        // EXTRA_OUTPUT asks the camera app to write the full image to this file, at the path given
        // by PasscodePaths.
        Uri photoUri = Uri.fromFile(new File(PasswordHelper.PasscodePaths.getCameraPhotoPath()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        boolean result = ActivityLauncher.startForResult(((Activity) context), intent, 1);
        DebugLog.log("CircleHead", "startTakePhotoActivity result :" + result);
    }
    /**
     * 为 diy 项拍照
     */
    private void takeDiyPhoto() {
        // The path depends on diyItemIndex, so each diy item gets its own photo file.
        Uri photoUri = Uri.fromFile(new File(PasswordHelper.PasscodePaths.getCameraPhotoPathForTag(diyItemIndex)));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        boolean result = ActivityLauncher.startForResult(((Activity) context), intent, 4);
        DebugLog.log("CircleHead", "startTakePhotoActivityByDiyItem result :" + result);
    }

}
