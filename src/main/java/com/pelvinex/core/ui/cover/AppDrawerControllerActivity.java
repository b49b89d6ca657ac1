package com.pelvinex.core.ui.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinder;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;
import com.pelvinex.core.ui.cover.message.AppDrawerAdapter;
import com.pelvinex.core.ui.cover.message.AppDrawerItem;
import com.pelvinex.core.ui.cover.message.AppDrawerListView;
import com.pelvinex.core.ui.cover.message.AppDrawerSection;
import com.pelvinex.core.ui.cover.message.AppSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The list of installed apps, by first letter, in which the user picks the apps whose
 * notifications the cover shows.
 */
public class AppDrawerControllerActivity extends Activity {
    private AppDrawerAdapter adapter;
    private BinderConnector binder;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AppDrawerControllerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDrawerListView listView = new AppDrawerListView(this);
        adapter = new AppDrawerAdapter(this);
        adapter.setApps(loadSections());
        adapter.setEditMode(true);
        adapter.setClickListener(new AppSelectionListener() {
            @Override
            public void onItemSelected(char section, AppDrawerItem item) {
                item.setChecked(!item.isChecked());
            }

            @Override
            public boolean onItemLongClick(AppDrawerItem item) {
                return false;
            }
        });
        listView.setAdapter(adapter);
        setContentView(listView);
        // The switches are read and stored through the cover binder of the service process.
        binder = new BinderConnector(new BinderConnector.ConnectListener() {
            @Override
            public void onConnected() {
                loadFilters();
            }
        });
        binder.connect(this);
    }

    final void loadFilters() {
        CoverIpcBinder ipc = CoverIpcBinder.Stub.asInterface(binder.getBinder(CoverIpcBinderImpl.class));
        if (ipc == null) {
            return;
        }
        adapter.setIpcBinder(ipc);
        List<AppNotifyFilterModel> opened = new ArrayList<AppNotifyFilterModel>();
        try {
            for (AppNotifyFilterModel model : ipc.getNotifyFilters()) {
                if (model.isOpened()) {
                    opened.add(model);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        adapter.applyNotifyFilters(opened);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.disconnect();
    }

    private List<AppDrawerSection> loadSections() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(launcher, 0);
        List<AppDrawerItem> items = new ArrayList<AppDrawerItem>();
        List<String> seen = new ArrayList<String>();
        for (ResolveInfo info : activities) {
            String pkg = info.activityInfo.packageName;
            if (seen.contains(pkg) || pkg.equals(getPackageName())) {
                continue;
            }
            seen.add(pkg);
            AppDrawerItem item = new AppDrawerItem();
            item.setPackageName(pkg);
            item.setTitle(String.valueOf(info.loadLabel(pm)));
            items.add(item);
        }
        Collections.sort(items, new Comparator<AppDrawerItem>() {
            @Override
            public int compare(AppDrawerItem a, AppDrawerItem b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        List<AppDrawerSection> sections = new ArrayList<AppDrawerSection>();
        AppDrawerSection current = null;
        char currentLetter = 0;
        for (AppDrawerItem item : items) {
            String title = item.getTitle();
            char letter = title.isEmpty() ? '#' : title.toUpperCase(Locale.getDefault()).charAt(0);
            if (!Character.isLetter(letter)) {
                letter = '#';
            }
            if (current == null || letter != currentLetter) {
                current = new AppDrawerSection();
                current.setLetter(letter);
                current.setItems(new ArrayList<AppDrawerItem>());
                sections.add(current);
                currentLetter = letter;
            }
            current.getItems().add(item);
        }
        return sections;
    }
}
