package com.common.controls.dynamicpermissions.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for runtime permissions from an activity and reports the answer, through a fragment
 * without a view that receives the system's result.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onGranted(String permission);

        void onDenied(String permission, boolean showRationale);
    }

    static final String FRAGMENT_TAG = "common_permission_helper";
    static final int REQUEST_CODE = 0x5150;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(PermissionCallback callback, String permission) {
        if (activity == null || permission == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onGranted(permission);
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.request(callback, permission);
    }

    public static class RequestFragment extends Fragment {
        private PermissionCallback callback;
        private String permission;

        void request(PermissionCallback callback, String permission) {
            this.callback = callback;
            this.permission = permission;
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            PermissionCallback cb = callback;
            callback = null;
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                cb.onGranted(permission);
            } else {
                boolean rationale = getActivity() != null
                        && getActivity().shouldShowRequestPermissionRationale(permission);
                cb.onDenied(permission, rationale);
            }
        }
    }
}
