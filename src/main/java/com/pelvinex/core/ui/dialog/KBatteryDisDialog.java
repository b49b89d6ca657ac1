/*
 * Cover dialog that shows a battery usage figure in minutes, split into hour and minute fields,
 * plus a list of per-feature usage rows. onCreateView inflates the layout and keeps the text and
 * list views. onShow fills them from the platform's battery-usage dependency. onHide releases the
 * battery provider and detaches the list adapter. Both buttons go through closeDialog to the host,
 * and the views found in onCreateView must exist before onShow, because refreshBatteryUsage writes
 * to them without null checks.
 */
package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvinex.core.provider.BatteryInfoProvider;
import com.pelvinex.core.ui.cover.CoverAnimator;
import com.pelvinex.core.util.KTimeUtils;
import com.pelvinex.sdk.depend.IPhoneModulesBatteryUsageDepend;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class KBatteryDisDialog extends BaseCoverDialog{
		Context context;
		private ListView moduleList;
		TextView hourText;
		TextView hourUnitText;
		TextView minuteText;
		TextView minuteUnitText;

	@Override
	public View onCreateView(ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ds, parent, false);
        hourText = (TextView) view.findViewById(R.id.sk);
        hourUnitText = (TextView) view.findViewById(R.id.sl);
        minuteText = (TextView) view.findViewById(R.id.sm);
        minuteUnitText = (TextView) view.findViewById(R.id.sn);
        moduleList = (ListView) view.findViewById(R.id.sp);
        // Both listeners call closeDialog, so the close button and the confirm button behave the
        // same.
        view.findViewById(R.id.so).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.sq).setOnClickListener(new GotItClickListener(this));
		return view;
	}

	/**
	 * Closes through the host inherited from BaseCoverDialog, passing false, and does nothing when
	 * no host is attached.
	 */
	final void closeDialog(){
        if(host != null){
            host.close(false);
        }
    }
	
	/**
	 * The back key may always dismiss this dialog.
	 */
	@Override
    public boolean canCloseOnBack(){
        return true;
    }
	
	@Override
    public void onShow(CoverAnimator.Params anim) {
		 // The base handling runs first, then the views are refilled on every show so the figures
		 // are read fresh.
		 super.onShow(anim);
	        refreshBatteryUsage();
	}
	
	@Override
    public void onHide(){
	    	super.onHide();
	        releaseResources();
    }
	
	/**
	 * Releases the battery provider and detaches the adapter. After this, moduleList stays null
	 * until onCreateView looks it up again.
	 */
	private void releaseResources() {
        BatteryInfoProvider.getInstance().release();
        if (moduleList != null) {
            moduleList.setAdapter(null);
            moduleList = null;
        }
    }
	
	private void refreshBatteryUsage() {
        // Stays 0 when the platform offers no usage dependency, which hides both the hour and the
        // minute fields.
        int minuts = 0;
        final IPhoneModulesBatteryUsageDepend depend = LockerPlatformManager.getInstance().getPhoneModulesBatteryUsageDepend();
        if (depend != null){
            minuts = depend.getBatteryUsage();
        }
        // Each part is hidden together with its unit label when it is zero or negative; for
        // example, when the hour part is 0 only the minute field shows, and when both parts are 0
        // neither shows.
        int hour = KTimeUtils.getHour(minuts);
        if (hour <= 0) {
            hourText.setVisibility(View.GONE);
            hourUnitText.setVisibility(View.GONE);
        }else{
            hourText.setText(String.valueOf(hour));
            hourText.setVisibility(View.VISIBLE);
            hourUnitText.setVisibility(View.VISIBLE);
        }
        int minute = KTimeUtils.getMinute(minuts);
        if (minute <= 0) {
            minuteText.setVisibility(View.GONE);
            minuteUnitText.setVisibility(View.GONE);
        }else{
            minuteText.setText(String.valueOf(minute));
            minuteText.setVisibility(View.VISIBLE);
            minuteUnitText.setVisibility(View.VISIBLE);
        }
        
        // A new adapter is built on each refresh, so the rows carry the dependency's values at
        // show time.
        PhoneModuleAdapter adapter = new PhoneModuleAdapter(this, buildModuleList());
        moduleList.setAdapter(adapter);
	 }
	
	  /**
	   * Builds fourteen rows in a fixed order, each pairing an icon, a title string and one figure
	   * from the dependency. Without a dependency the list is empty and no rows appear.
	   */
	  private List<ModuleUsageItem> buildModuleList() {
	        final List<ModuleUsageItem> modules = new ArrayList<ModuleUsageItem>();
	        final IPhoneModulesBatteryUsageDepend depend = LockerPlatformManager.getInstance().getPhoneModulesBatteryUsageDepend();
	        if (depend != null) {
	            modules.add(new ModuleUsageItem(this, R.drawable.n_,  R.string.ve, depend.get2GCallModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.na,  R.string.vb, depend.get3GCallModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.na, R.string.vc, depend.get3GInterneModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.r8, R.string.vg, depend.getWiFiModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.p5,   R.string.v5, depend.getMoviesModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.pd, R.string.v6, depend.getMusicModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.n8,  R.string.uy, depend.getBluetoothModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.o1,    R.string.v2, depend.getGPSLocationModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.ny, R.string.va, depend.get3DGamesModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.nx, R.string.vd, depend.get2DGamesModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.pk,   R.string.v8, depend.getReadingModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.of, R.string.v7, depend.getOnlineVideosModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.qw, R.string.vf, depend.getVoiceMemosModuleBatteryUsage()));
	            modules.add(new ModuleUsageItem(this, R.drawable.pl,     R.string.v9, depend.getRecordVideosModuleBatteryUsage()));
	        }
	        return modules;
	    }

	static class CloseClickListener implements View.OnClickListener {
		final KBatteryDisDialog dialog;

		CloseClickListener(KBatteryDisDialog paramKBatteryDisDialog) {
			this.dialog = paramKBatteryDisDialog;
		}

		public void onClick(View paramView) {
			this.dialog.closeDialog();
		}
	}

	static class GotItClickListener implements View.OnClickListener {
		final KBatteryDisDialog dialog;

		GotItClickListener(KBatteryDisDialog paramKBatteryDisDialog) {
			this.dialog = paramKBatteryDisDialog;
		}

		public void onClick(View paramView) {
			this.dialog.closeDialog();
		}
	}

	/**
	 * Binds each ModuleUsageItem to a recycled row view through a ModuleViewHolder.
	 */
	static class PhoneModuleAdapter extends BaseAdapter {
		PhoneModuleAdapter(KBatteryDisDialog paramDialog, List paramList) {
			this.dialog = paramDialog;
			this.modules = paramList;
		}

		public boolean showAll;
		final KBatteryDisDialog dialog;
		private List<ModuleUsageItem> modules;

		public Object getItem(int paramInt) {
			return getModule(paramInt);
		}

		/**
		 * showAll starts false, so the count is the list size; when set, it is capped at 15, so 14
		 * rows still report 14.
		 */
		public int getCount() {
			if (this.showAll)
				return Math.min(15, this.modules.size());
			return this.modules.size();
		}

		public ModuleUsageItem getModule(int paramInt) {
			// Positions wrap by modulo, so position 15 over 14 rows returns row 1; an empty list
			// throws ArithmeticException.
			int i = paramInt % this.modules.size();
			return this.modules.get(i);
		}

		public long getItemId(int paramInt) {
			return paramInt;
		}

		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			ModuleViewHolder localModuleViewHolder;
			// Row views are inflated once and then reused, with the holder kept in the tag so
			// views are not looked up again.
			if (paramView == null) {
				paramView = LayoutInflater.from(paramViewGroup.getContext())
						.inflate(R.layout.g4, paramViewGroup, false);
				localModuleViewHolder = new ModuleViewHolder(this, paramView);
				paramView.setTag(localModuleViewHolder);
			} else {
				localModuleViewHolder = (ModuleViewHolder) paramView.getTag();
			}
			// Reads the list by position directly, without wrapping, relying on the list view
			// asking only for positions below getCount.
			ModuleUsageItem localModuleUsageItem = this.modules.get(paramInt);
			localModuleViewHolder.icon.setImageResource(localModuleUsageItem
					.getIconRes());
			localModuleViewHolder.title.setText(localModuleUsageItem.getTitle());
			localModuleViewHolder.description.setText(localModuleUsageItem
					.getDescription());
			return paramView;
		}
	}
}
