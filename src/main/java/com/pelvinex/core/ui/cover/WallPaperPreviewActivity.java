/*
 * Shows the lock-screen wallpaper settings: a master wallpaper toggle, a lock toggle that is
 * turned on only through a confirm dialog, and a grid of wallpapers the user can select. onCreate
 * builds the views, then starts a background thread (WallpaperInitRunnable) that fills the
 * adapter. The adapter's items are maps keyed "id", "name", "select" and "icon", built by
 * createWallpaperItem from the stored selection. The selection is written back to LockerSettings
 * as a dash-joined id string: saveSelection runs on every pause, and saveSelectionOnce, guarded by
 * the saved flag, runs on back, title-bar back or destroy. Toggle and selection changes are
 * reported through WallpaperSettingReporter together with the launch source.
 */
package com.pelvinex.core.ui.cover;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvinex.core.report.wallpaper.WallpaperSettingReporter;
import com.common.controls.widget.CmsToggleButton;
import com.pelvinex.core.ui.cover.adapter.WallPaperGridAdapter;
import com.pelvinex.core.ui.widget.KTitleBarLayout;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.DeviceUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.StatusBarUtils;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.common.controls.dialog.CommonDialog;
import com.cms.plugin.locker.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 锁屏墙纸设置界面
 * 
 */
public class WallPaperPreviewActivity extends Activity {

	CmsToggleButton mainToggle;
	CmsToggleButton lockToggle;
	GridView gridView;
	TextView selectAllButton;
	TextView deselectAllButton;
	/**
	 * Launch source read from the "src" intent extra, defaulting to 1; every report call passes it
	 * along.
	 */
	int source;
	
	/**
	 * Created with the activity, so listeners and both save methods can reach it before the loader
	 * thread has filled it.
	 */
	WallPaperGridAdapter adapter = new WallPaperGridAdapter();
	private View lockItemView;
	/**
	 * Set by the first saveSelectionOnce call, so later back or destroy calls skip both the save
	 * and the 5/6 report.
	 */
	private boolean saved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i4);
		setStatusBarColor(DeviceUtils.getStatusBarColor());
		initViews();

		// Views are set up first, so the grid, toggles and adapter already exist when the loader
		// thread starts.
		loadWallpapersAsync();
		
		this.source = this.getIntent().getIntExtra("src", 1);
		// Event code 7 is sent once per creation, with the source read just above.
		WallpaperSettingReporter.report(7, source);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, which finishes the activity; the saved flag keeps the
		// following onDestroy from saving a second time.
		saveSelectionOnce();
	}

	private void initViews() {

		// titlebar
		KTitleBarLayout titleLayout = (KTitleBarLayout) findViewById(R.id.a88);
		titleLayout.setTitle(R.string.s2);
		titleLayout.setBackButtonVisible(false);
		titleLayout.setBackButtonListener(this, backClickListener);

		// 设置项
		View setItemView = findViewById(R.id.a89);
		mainToggle = (CmsToggleButton) setItemView.findViewById(R.id.qn);
		// Both toggles start from the persisted LockerSettings values, not from any saved instance
		// state.
		mainToggle.setChecked(LockerSettings.getInstance()
				.isWallpaperEnabled());
		mainToggle.setOnClickListener(mainToggleListener);
		View textArea = setItemView.findViewById(R.id.ql);
		TextView titleText = (TextView) textArea.findViewById(R.id.qi);
		titleText.setText(R.string.rx);
		TextView descText = (TextView) textArea.findViewById(R.id.qj);
		descText.setText(R.string.ry);
		
		// The second settings row reuses the same child ids (qn, ql, qi, qj) as the first, so each
		// lookup is scoped to its own row view.
		lockItemView = findViewById(R.id.a8_);
		lockToggle = (CmsToggleButton) lockItemView.findViewById(R.id.qn);
		lockToggle.setChecked(LockerSettings.getInstance()
				.isLockEnabled());
		lockToggle.setOnClickListener(lockToggleListener);
		View lockTextArea = lockItemView.findViewById(R.id.ql);
		TextView lockTitleText = (TextView) lockTextArea.findViewById(R.id.qi);
		lockTitleText.setText(R.string.ru);
		TextView lockDescText = (TextView) lockTextArea.findViewById(R.id.qj);
		lockDescText.setText(R.string.rv);

		// 墙纸设置项
		gridView = (GridView) findViewById(R.id.a8c);
		// A transparent selector removes the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(0));
		selectAllButton = (TextView) findViewById(R.id.a8a);
		deselectAllButton = (TextView) findViewById(R.id.a8b);
		selectAllButton.setOnClickListener(selectAllListener);
		deselectAllButton.setOnClickListener(deselectAllListener);

		// When the master toggle starts unchecked, this greys out the rows and also writes
		// lock-enabled false to the settings.
		setWallpaperDisabled(!mainToggle.isChecked());
	}

	private void loadWallpapersAsync() {
		// WallpaperInitRunnable receives this activity, so item creation runs off the main thread.
		new Thread(new WallpaperInitRunnable(this),
				"wallpaper_setting_activity_init_thread").start();
	}

	/**
	 * Returns true only when every item's "select" is true, so an empty list gives true; each item
	 * must hold a non-null "select" value.
	 */
	boolean allSelected(List<Map<String, Object>> items) {
		for (Map<String, Object> item : items) {
			if ((Boolean) item.get("select") == false) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves on every pause without touching the saved flag and without sending the 5/6
		// reports, so the stored ids are updated each time the page leaves the foreground.
		saveSelection();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers exits that skip both back handlers; it does nothing if a back path already saved.
		saveSelectionOnce();
	}

	/**
	 * Joins the ids of selected items with a trailing dash. For example, ids 1 and 6 selected give
	 * "1-6-".
	 */
	private void saveSelection() {
        List<Map<String, Object>> items = adapter == null ? null : adapter.getItems();
        StringBuilder idBuilder = new StringBuilder();
        if (items != null) {
            for (Map<String, Object> item : items) {
                boolean selected = (Boolean)item.get("select");
                if (selected) {
                    idBuilder.append(item.get("id").toString() + "-");
                }
            }
        }
        // 保存选中的wallpaper id
        String current = idBuilder.toString();

        // An empty selection is stored as the literal "null" rather than as an empty string.
        // createWallpaperItem treats an empty stored value as a first run and preselects defaults,
        // so storing "" would undo the user's clearing.
        if (TextUtils.isEmpty(current)) {
            // 未选中任何墙纸时记为 "null"
            current = "null";
            LockerSettings.getInstance().setSelectionEmpty(true);
            // When nothing is chosen, recordSelection is given the default selected ids.
            ActivityTimeRecorder.getInstance().recordSelection(LockerSettings.getInstance().getDefaultSelectedIds());
        } else {
            LockerSettings.getInstance().setSelectionEmpty(false);
        }

        // 记录下是否选中了默认的壁纸
        if (!TextUtils.isEmpty(current) && containsId(current, 0)) {
            LockerSettings.getInstance().setDefaultSelected(true);
        } else {
            LockerSettings.getInstance().setDefaultSelected(false);
        }

        String now = LockerSettings.getInstance().getSelectedIds();
        // Only a changed string is written, and only then is a RefreshRunnable posted to the main
        // looper.
        if (!now.equals(current)) {
             LockerSettings.getInstance().setSelectedIds(current);
            
            new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
        }
	}

	/**
	 * 保存墙纸选择状态
	 */
	final void saveSelectionOnce() {
		if (!saved) {
			
			// Set before any work, so a later call returns at once even if this save fails partway
			// through.
			saved = true;
			
			List<Map<String, Object>> items = adapter == null ? null : adapter.getItems();
			StringBuilder idBuilder = new StringBuilder();
			if (items != null) {
				for (Map<String, Object> item : items) {
					boolean selected = (Boolean)item.get("select");
					if (selected) {
						idBuilder.append(item.get("id").toString() + "-");
					}
				}
			}
			// 保存选中的wallpaper id
	        String current = idBuilder.toString();

            if(TextUtils.isEmpty(current)){
                // 未选中任何墙纸时记为 "null"
                current = "null";
                LockerSettings.getInstance().setSelectionEmpty(true);
                ActivityTimeRecorder.getInstance().recordSelection(LockerSettings.getInstance().getDefaultSelectedIds());
            }else {
                LockerSettings.getInstance().setSelectionEmpty(false);
            }

            // 记录下是否选中了默认的壁纸
            if(!TextUtils.isEmpty(current) && containsId(current, 0)){
                LockerSettings.getInstance().setDefaultSelected(true);
            }else {
                LockerSettings.getInstance().setDefaultSelected(false);
            }

			String now = LockerSettings.getInstance().getSelectedIds();
			if (!now.equals(current)) {
				// String length decides the event. "1-" to "1-2-" reports 5 and "1-2-" to "1-"
				// reports 6. Equal lengths, such as "1-" to "2-", report nothing. Clearing "1-" to
				// "null" is longer, so it reports 5.
				if (current.length() > now.length()) {
				    
					WallpaperSettingReporter.report(5, source);
                    
				} else if (current.length() < now.length()) {
				    
					WallpaperSettingReporter.report(6, source);
				}
				
				
				LockerSettings.getInstance().setSelectedIds(current);
                
				// Posts ApplySelectionRunnable, where saveSelection posts RefreshRunnable.
				new Handler(Looper.getMainLooper())
						.post(new ApplySelectionRunnable(this));
			}
		}
	}

    /**
     * Splits on "-" and returns true at the first token that parses to defaultId. A token that
     * fails to parse ends the scan with false. For example, "1-3-" with 3 gives true, and with 0
     * gives false.
     */
    private boolean containsId(String current, int defaultId){
        boolean res = false;
        if(!TextUtils.isEmpty(current) && !current.contains("null")){
            String[] items = current.split("-");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    try {
                        int id = Integer.parseInt(item.trim());
                        if (defaultId == id) {
                            res = true;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        return res;
    }

	/**
	 * Returns null for an empty name, or for an id outside 1 to 11 whose name is not string rr.
	 */
	Map<String, Object> createWallpaperItem(int id, String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		String selected = LockerSettings.getInstance().getSelectedIds();
		boolean first = false;
		boolean select = false;
		// An empty stored value means no choice was ever saved, which is treated as a first run.
		if (TextUtils.isEmpty(selected)) {
			first = true;
		} else  {
			if (containsId(selected, id)) {
				select = true;
			}
		}


		boolean isValid = true;
		
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		// The default selection is true on a first run, or when the id is found in the stored
		// string.
		item.put("select", first || select);
		switch (id) {
		case 1:
			item.put("icon", R.drawable.v5);
			break;
		case 2:
			item.put("icon", R.drawable.v8);
			break;
		case 3:
			item.put("icon", R.drawable.uy);
			// Ids 3, 4, 5, 7, 8, 9, 10 and 11 override the first-run default, so on a first run
			// only ids 1, 2 and 6 and the rr-named item start selected.
			item.put("select", !first && select);
			break;
		case 4:
			item.put("icon", R.drawable.v2);
			item.put("select", !first && select);
			break;
		case 5:
			item.put("icon", R.drawable.v0);
			item.put("select", !first && select);
			break;
		case 6:
			item.put("icon", R.drawable.v3);
			break;
		case 7:
			item.put("icon", R.drawable.v1);
			item.put("select", !first && select);
			break;
		case 8:
			item.put("icon", R.drawable.v4);
			item.put("select", !first && select);
			break;
		case 9:
			item.put("icon", R.drawable.v6);
			item.put("select", !first && select);
			break;
		case 10:
			item.put("icon", R.drawable.uz);
			item.put("select", !first && select);
			break;
		case 11:
			item.put("icon", R.drawable.v9);
			item.put("select", !first && select);
			
			break;
		default:
			// Any other id is accepted only when its name equals string rr.
			if (name.equals(getString(R.string.rr))) {
				item.put("icon", R.drawable.v7);
			} else {
				isValid = false;
			}
			break;
		}

		if (isValid) {
			return item;
		} else {
			return null;
		}
	}
	

	private void setStatusBarColor(int color) {
		// color is a resource id, resolved through getResources before it is applied.
		StatusBarUtils.setColor(this, getResources().getColor(color));
	}

	// disabled 为 true 时关闭并置灰墙纸相关设置项
	void setWallpaperDisabled(boolean disabled) {
		if (disabled) {
			mainToggle.setChecked(false);
			lockItemView.setAlpha(0.5f);
			lockToggle.setEnabled(false);
			lockToggle.setChecked(false);
			// Disabling also persists lock off. Enabling does not turn lock back on, so the user
			// must re-enable it through the dialog.
			LockerSettings.getInstance().setLockEnabled(false);
			gridView.setAlpha(0.5f);
			selectAllButton.setEnabled(false);
			selectAllButton.setAlpha(0.5f);
			deselectAllButton.setEnabled(false);
			deselectAllButton.setAlpha(0.5f);
			gridView.setEnabled(false);
			
			// Keeps the adapter's enabled flag in step with the grid's.
			adapter.setEnabled(false);
		} else {
			mainToggle.setChecked(true);
			lockToggle.setEnabled(true);
			lockItemView.setAlpha(1);
			gridView.setAlpha(1);
            gridView.setEnabled(true);
			selectAllButton.setEnabled(true);
			selectAllButton.setAlpha(1);
			deselectAllButton.setEnabled(true);
			deselectAllButton.setAlpha(1);
			
			adapter.setEnabled(true);
		}
	}




	/**
	 * Field initializers run at construction, before onCreate, so these listeners already exist
	 * when initViews attaches them.
	 */
	private View.OnClickListener mainToggleListener = new MainToggleClickListener(this);

	private View.OnClickListener lockToggleListener = new LockToggleClickListener(this);

	final void showConfirmDialog() {
		// Its buttons are handled by LockConfirmClickListener and LockCancelClickListener.
		CommonDialog dialog = new CommonDialog(this, 1);
		dialog.setTitle(getString(R.string.s1));
		dialog.setMessage(getString(R.string.s0));
		dialog.setPositiveText(getString(R.string.rz));
		dialog.setPositiveListener(new LockConfirmClickListener(this, dialog));
		dialog.setNegativeListener(new LockCancelClickListener(this, dialog));
		dialog.show();
	}

	private View.OnClickListener backClickListener = new BackClickListener(this);




	private View.OnClickListener selectAllListener = new SelectAllClickListener(this);

	private View.OnClickListener deselectAllListener = new DeselectAllClickListener(this);

	static class MainToggleClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;

	    MainToggleClickListener(WallPaperPreviewActivity activity) {

			this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {

			// Branches on the toggle's current checked state. Checked enables wallpaper on screen
			// and in WallpaperLogic and reports 1; unchecked disables both and reports 2.
			if (activity.mainToggle.isChecked()) {

	            activity.setWallpaperDisabled(false);
	            WallpaperLogic.setWallpaperEnabled(true);
	            WallpaperSettingReporter.report(1, activity.source);
	        } else {
	            activity.setWallpaperDisabled(true);
	            WallpaperLogic.setWallpaperEnabled(false);
	            WallpaperSettingReporter.report(2, activity.source);
	        }
	    }
	}

	static class LockToggleClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;

	    LockToggleClickListener(WallPaperPreviewActivity activity) {

			this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {

			// Turning on is not applied here. The toggle is reset until LockConfirmClickListener
			// confirms it. Turning off is saved at once and reports 4.
			if (activity.lockToggle.isChecked()) {

				activity.lockToggle.setChecked(false);
	            activity.showConfirmDialog();
	        } else {
	            activity.lockToggle.setChecked(false);
	            WallpaperSettingReporter.report(4, activity.source);
	            LockerSettings.getInstance().setLockEnabled(false);
	        }
	    }
	}

	static class LockConfirmClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;
		final CommonDialog dialog;

		LockConfirmClickListener(WallPaperPreviewActivity activity, CommonDialog dialog) {

			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {

			dialog.dismiss();
			// This is the only place the lock toggle becomes checked and lock-enabled is persisted
			// as true, with report 3.
			activity.lockToggle.setChecked(true);
			WallpaperSettingReporter.report(3, activity.source);
			LockerSettings.getInstance().setLockEnabled(true);
		}
	}

	static class LockCancelClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;
		final CommonDialog dialog;

	    LockCancelClickListener(WallPaperPreviewActivity activity, CommonDialog dialog) {

			this.activity = activity;
			this.dialog = dialog;
	    }

		@Override
	    public void onClick(View v) {

	        dialog.dismiss();
	        // Cancel leaves the lock setting untouched and only keeps the toggle unchecked.
	        activity.lockToggle.setChecked(false);
	    }
	}

	static class BackClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;

	    BackClickListener(WallPaperPreviewActivity activity) {

			this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {

			// finish is called first, yet the save still runs within this click; the later
			// onDestroy then skips it through the saved flag.
			activity.finish();
	        activity.saveSelectionOnce();
	    }
	}

	static class SelectAllClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;

	    SelectAllClickListener(WallPaperPreviewActivity activity) {

			this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {

			List<Map<String, Object>> items = activity.adapter.getItems();
	        if (items != null) {

				Map<String, Object> map;
	            for (Iterator<Map<String, Object>> iterator = items.iterator(); iterator.hasNext();) {

					map = iterator.next();
	                // Changes the adapter's own maps in place, then hands the same list back and
	                // refreshes the grid. The visible button switches to deselect-all.
	                map.put("select", true);
	            }
	            activity.adapter.setItems(items);
	            activity.adapter.notifyDataSetChanged();
	            activity.selectAllButton.setVisibility(View.GONE);
	            activity.deselectAllButton.setVisibility(View.VISIBLE);
	        }
	    }
	}

	static class DeselectAllClickListener implements View.OnClickListener {

		final WallPaperPreviewActivity activity;

	    DeselectAllClickListener(WallPaperPreviewActivity activity) {

			this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {

			List<Map<String, Object>> items = activity.adapter.getItems();
	        if (items != null) {

				Map<String, Object> map;
	            for (Iterator<Map<String, Object>> iterator = items.iterator(); iterator.hasNext();) {

					map = iterator.next();
	                // Clears every item in place, then switches the visible button back to
	                // select-all.
	                map.put("select", false);
	            }
	            activity.adapter.setItems(items);
	            activity.adapter.notifyDataSetChanged();
	            activity.deselectAllButton.setVisibility(View.GONE);
	            activity.selectAllButton.setVisibility(View.VISIBLE);
	        }
	    }
	}
}
