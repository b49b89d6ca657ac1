package com.pelvinex.wallpaper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cms.plugin.locker.R;

/**
 * Asks where a custom picture goes: the lock screen only (command R.id.sf) or the lock and home
 * screens (R.id.se). The command the user tapped first is offered first.
 */
public class WallpaperChoiceDialogHelper {

    /** Gets the chosen command. */
    public interface ChoiceCallback {
        void onChosen(int command);
    }

    public AlertDialog createDialog(int firstCommand, Activity activity, final ChoiceCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final int[] commands = firstCommand == R.id.se ? new int[]{R.id.se, R.id.sf} : new int[]{R.id.sf, R.id.se};
        String[] labels = new String[commands.length];
        for (int i = 0; i < commands.length; i++) {
            labels[i] = activity.getString(commands[i] == R.id.se ? R.string.setwx_wallpaper_choice_both : R.string.setwx_wallpaper_choice_lock);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setwx_wallpaper_choice_title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (callback != null) {
                            callback.onChosen(commands[which]);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
