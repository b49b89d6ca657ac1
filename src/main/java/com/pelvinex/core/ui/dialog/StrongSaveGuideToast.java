/*
 * Guide banner inside a parent ViewGroup that shows processes as app icons in a grid with a count
 * line. show takes a list of ProcessModel, then either attaches the layout with a fade-in or
 * updates it in place. setContent stores the list, writes the count and calls loadApps, which
 * resolves package names to ActivityInfo and gives at most five of them to a new AppAdapter. hide
 * fades out and passes the animation callbacks to StrongToastCloseListener, and clicks on the pc
 * view reach onActionClick.
 */
package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.ui.cover.toolbox.AppInfoResolver;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StrongSaveGuideToast implements View.OnClickListener {
    View layout;
     ViewGroup parent;

    public StrongSaveGuideToast(ViewGroup paramViewGroup) {
        this.context = paramViewGroup.getContext();
        this.parent = paramViewGroup;
        initView();
    }


    private TextView countText;
    private Context context;
    private AppAdapter appAdapter;

    private void fadeIn() {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        AnimationSet localAnimationSet = new AnimationSet(true);
        localAnimationSet.addAnimation(localAlphaAnimation);
        localAnimationSet.setDuration(600L);
        if (this.layout != null)
            this.layout.startAnimation(localAnimationSet);
    }

    private void fadeOut(Animation.AnimationListener paramAnimationListener) {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.1F);
        AnimationSet localAnimationSet = new AnimationSet(true);
        localAnimationSet.addAnimation(localAlphaAnimation);
        localAnimationSet.setDuration(600L);
        localAnimationSet.setAnimationListener(paramAnimationListener);
        if (this.layout != null)
            this.layout.startAnimation(localAnimationSet);
    }

    private void initView() {
        this.layout = LayoutInflater.from(this.context).inflate(R.layout.gb, this.parent, false);
        // The grid and the count text are looked up inside the d7 container, while the footer and
        // the action button come from the root layout.
        View localView = this.layout.findViewById(R.id.d7);
        this.appGrid = (GridView)localView.findViewById(R.id.vh);
        this.countText = (TextView)localView.findViewById(R.id.a1b);
        this.footer = this.layout.findViewById(R.id.vi);
        this.layout.findViewById(R.id.pc).setOnClickListener(this);
    }

    public boolean isShowing() {
        View view = this.layout;
        boolean bool = false;
        if (view != null) {
            if (this.layout.getParent() == null)
                return bool;
            bool = true;
        }
        return bool;
    }

    public void show(List<ProcessModel> paramList) {
        if (this.layout != null) {
            if (isShowing())
                updateContent(paramList, true);
            else {
                ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                setContent(paramList);
                this.parent.addView(this.layout, localLayoutParams);
                fadeIn();
            }
            // Called both when the banner is first attached and when it is only updated.
            ActivityTimeRecorder.getInstance().recordActivity();
        }
    }

    public void hide() {
        fadeOut(new StrongToastCloseListener(this));
    }

    public abstract void onActionClick();

    public void onClick(View paramView) {
        if (paramView.getId() == R.id.pc)
            onActionClick();
    }

    protected  GridView appGrid;

    /**
     * onContentSet has an empty body, so passing true has no visible effect.
     */
    public void updateContent(List<ProcessModel> paramList, boolean paramBoolean) {
        setContent(paramList);
        if (paramBoolean)
            onContentSet();
    }

    private void setContent(List<ProcessModel> paramList) {
        // A null list keeps the earlier processes, count text and icons.
        if (paramList != null) {
            this.processes = paramList;
            // The count is the size of the whole list, not the number of icons; for example, 8
            // processes with 3 resolvable packages show 8 next to three icons.
            String str = this.context.getString(R.string.a29, Integer.valueOf(paramList.size()));
            this.countText.setText(Html.fromHtml(str));
            loadApps();
        }
    }

    private void onContentSet() {
    }

    private  View footer;
    private  List<ProcessModel> processes;

    public void loadApps() {
        // Returns with no change when there is no context or the list is null or empty, so the
        // grid keeps any earlier adapter.
        if ((this.context ==null) || (this.processes == null) || (this.processes.isEmpty())){
            return;
        }
        List<ActivityInfo> list = null;
        Iterator<ProcessModel> iterator = this.processes.iterator();
        while (iterator.hasNext()) {
            ProcessModel pm = iterator.next();
            // Every process is still resolved after five are kept, and packages that resolve to
            // null are skipped without counting toward the five.
            ActivityInfo info = AppInfoResolver.resolve(this.context, pm.getPackageName());
            if (info != null) {
                if (list == null)
                    list = new ArrayList();
                // at most five app icons are shown
                if (list.size() < 5)
                    list.add(info);
            }
        }
        // If no package resolved, the grid keeps its earlier adapter.
        if (list != null && !list.isEmpty()) {
            list.size();
            appAdapter = new AppAdapter(this, list);
            appGrid.setAdapter(appAdapter);
        }
    }

    /**
     * Each cell reuses an AppViewHolder stored in the view's tag.
     */
    static class AppAdapter extends BaseAdapter {
        private List<ActivityInfo> apps;
        public boolean showAll;
        final StrongSaveGuideToast toast;

        AppAdapter(StrongSaveGuideToast paramToast, List paramList) {
            this.toast = paramToast;
            this.apps = paramList;
        }

        public Object getItem(int paramInt) {
            return getApp(paramInt);
        }

        public int getCount() {
            // showAll starts false, so the count is the list size; when set, the cap of 5 matches
            // what loadApps already keeps.
            if (this.showAll)
                return Math.min(5, this.apps.size());
            return this.apps.size();
        }

        public ActivityInfo getApp(int paramInt) {
            // Positions wrap by modulo, so position 6 over 5 apps returns app 1; an empty list
            // throws ArithmeticException.
            int i = paramInt % this.apps.size();
            return this.apps.get(i);
        }

        public long getItemId(int paramInt) {
            return paramInt;
        }

        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            AppViewHolder localAppViewHolder;
            if (paramView == null) {
                paramView = LayoutInflater.from(paramViewGroup.getContext())
                        .inflate(R.layout.g9, paramViewGroup, false);
                localAppViewHolder = new AppViewHolder(this, paramView);
                paramView.setTag(localAppViewHolder);
            } else {
                localAppViewHolder = (AppViewHolder) paramView.getTag();
            }
            // cells past the first row show a placeholder icon
            if (paramInt >= this.toast.appGrid.getNumColumns()) {
                localAppViewHolder.icon.setImageResource(R.drawable.m0);
            } else {
                // BitmapLoader loads the icon from the ActivityInfo into the ImageView; with 4
                // columns and 5 apps, positions 0 to 3 load icons and position 4 shows the m0
                // drawable.
                BitmapLoader.getInstance().loadAppIcon(localAppViewHolder.icon,
                        this.apps.get(paramInt));
            }
            return paramView;
        }
    }
}
