package com.pelvinex.intruder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.util.IntruderFileSizer;
import com.pelvinex.intruder.util.IntruderSettingsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The intruder photo pager inside Hold4Activity: the photos of the intruder folder, newest first,
 * opened at the "position" (or "page") extra. The delete button removes the photo shown; the
 * options dialog offers deleting this photo or all of them.
 */
public class IntruderPagerProxy {
    static final int OPTION_DELETE_ONE = 0;
    static final int OPTION_DELETE_ALL = 1;

    final Activity activity;
    boolean actionStarted = false;
    Dialog dialog;

    final List<File> photos = new ArrayList<File>();
    private ViewPager pager;
    private IntruderPhotoPagerAdapter pagerAdapter;
    private TextView titleView;
    private View emptyView;
    private View actionButton;
    private ListView optionList;
    int selectedOption = -1;

    public IntruderPagerProxy(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.setContentView(R.layout.r2core_intruder_pager);
        titleView = (TextView) activity.findViewById(R.id.b1);
        emptyView = activity.findViewById(R.id.r2core_intruder_empty);
        actionButton = activity.findViewById(R.id.l3);
        View.OnClickListener clickListener = new ButtonClickListener(this);
        actionButton.setOnClickListener(clickListener);
        activity.findViewById(R.id.az).setOnClickListener(clickListener);
        activity.findViewById(R.id.b0).setOnClickListener(new OptionsClickListener(this));

        pager = (ViewPager) activity.findViewById(R.id.r2core_intruder_pager);
        pagerAdapter = new IntruderPhotoPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new IntruderPagerListeners.PageListener(this));
        buildDialog();
        loadPhotos();

        Intent intent = activity.getIntent();
        int start = intent.getIntExtra("position", intent.getIntExtra("page", 0));
        if (start > 0 && start < photos.size()) {
            pager.setCurrentItem(start, false);
        }
        updateViews();
    }

    public void pause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            activity.finish();
        }
        return true;
    }

    /** Reads the photo folder again. */
    public void refresh() {
        loadPhotos();
        updateViews();
    }

    final void clearSelection() {
        selectedOption = -1;
    }

    final void updateViews() {
        int count = photos.size();
        int current = pager == null ? 0 : pager.getCurrentItem();
        if (titleView != null) {
            titleView.setText(count == 0 ? "" : activity.getString(R.string.r2core_intruder_pager_title,
                    Math.min(current + 1, count), count));
        }
        if (emptyView != null) {
            emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        if (actionButton != null) {
            actionButton.setEnabled(count > 0);
        }
        if (optionList != null) {
            if (selectedOption >= 0) {
                optionList.setItemChecked(selectedOption, true);
            } else {
                optionList.clearChoices();
                optionList.requestLayout();
            }
        }
    }

    /**
     * Deletes the photo shown, or every photo when "delete all" was chosen, then shows what is
     * left; with nothing left the screen closes.
     */
    final void startAction() {
        if (selectedOption == OPTION_DELETE_ALL) {
            for (File file : new ArrayList<File>(photos)) {
                deletePhoto(file);
            }
        } else if (!photos.isEmpty() && pager != null) {
            deletePhoto(photos.get(Math.min(pager.getCurrentItem(), photos.size() - 1)));
        }
        clearSelection();
        refresh();
        actionStarted = false;
        if (photos.isEmpty()) {
            activity.finish();
        }
    }

    private void deletePhoto(File file) {
        String path = file.getAbsolutePath();
        if (file.delete() || !file.exists()) {
            IntruderFileSizer.remove(path);
            if (path.equals(LockerSettings.getInstance().getIntruderPhotoPath())) {
                LockerSettings.getInstance().setIntruderPhotoPath("");
            }
        }
    }

    private void loadPhotos() {
        photos.clear();
        File[] files = new File(IntruderSettingsUtil.getPhotoDir()).listFiles(IntruderPagerListeners.PHOTO_FILTER);
        if (files != null) {
            photos.addAll(Arrays.asList(files));
            Collections.sort(photos, IntruderPagerListeners.NEWEST_FIRST);
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void buildDialog() {
        List<String> options = new ArrayList<String>();
        options.add(activity.getString(R.string.r2core_intruder_delete_one));
        options.add(activity.getString(R.string.r2core_intruder_delete_all));
        optionList = new ListView(activity);
        optionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        optionList.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_single_choice, options));
        optionList.setOnItemClickListener(new IntruderPagerListeners.OptionListener(this));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(optionList);
        dialog.setCanceledOnTouchOutside(true);
    }

    static class ButtonClickListener implements View.OnClickListener {
        final IntruderPagerProxy proxy;

        ButtonClickListener(IntruderPagerProxy proxy) {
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

    static class OptionsClickListener implements View.OnClickListener {
        final IntruderPagerProxy proxy;

        OptionsClickListener(IntruderPagerProxy proxy) {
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

    static class PhotoClickListener implements View.OnClickListener {
        final IntruderPagerProxy proxy;

        PhotoClickListener(IntruderPagerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onClick(View view) {
            // Unlike the other listener, this keeps the current selection when showing the dialog.
            proxy.dialog.show();
        }
    }
}
