// Stand-in for the host app's utilities: the package manager of the application context.
package ks.cm.antivirus.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cms.safe.bridge.AppContextProvider;

public class PackageManagerWrapper {
    private static PackageManagerWrapper sInstance;

    public static synchronized PackageManagerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new PackageManagerWrapper();
        }
        return sInstance;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return AppContextProvider.getContext().getPackageManager().getApplicationInfo(packageName, flags);
    }
}
