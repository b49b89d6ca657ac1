/*
 * Shows a full-screen page that guides the user through a system settings change: a title, one tip
 * or a list of tips, and a short hint animation. start launches the page by class name with the
 * caller's extras, and onCreate builds the views before reading those extras. After the animation
 * container is first laid out, its width sets how far an arrow sweeps, and a delayed runnable then
 * nudges the icon. Back and the close view both finish the page.
 */
package com.common.controls.dynamicpermissions.permission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingGuideActivity extends Activity
{
    private LinearLayout singleTipLayout;
    private FrameLayout animContainer;
    ImageView iconView;
    private TextView tipTextView;
    private ArrayList<String> permissionNames;
    private SystemSettingsGuideAdapter adapter;
    private ListView tipsListView;
    private TextView titleView;
    private ImageView arrowIcon;

    /**
     * Builds an explicit intent by class name, copies the extras only when the bundle is non-null,
     * and adds no intent flags.
     */
    public static void start(Context paramContext, Bundle paramBundle)
    {
        Intent localIntent = new Intent();
        localIntent.setClassName(paramContext, "com.common.controls.dynamicpermissions.permission.SystemSettingGuideActivity");
        if (paramBundle != null)
            localIntent.putExtras(paramBundle);
        paramContext.startActivity(localIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.common.controls.dynamicpermissions.LayoutIds.systemSettingGuide);
        // initViews must run before loadTips, because loadTips writes into the view fields that
        // initViews fills.
        initViews();
        loadTips();
    }

    private void initViews()
    {
        this.titleView = ((TextView)findViewById(com.common.controls.dynamicpermissions.ViewIds.title));
        findViewById(com.common.controls.dynamicpermissions.ViewIds.close).setOnClickListener(new ClosePageOnClickListener(this));
        this.arrowIcon = ((ImageView)findViewById(com.common.controls.dynamicpermissions.ViewIds.arrow));
        this.singleTipLayout = ((LinearLayout)findViewById(com.common.controls.dynamicpermissions.ViewIds.singleTipLayout));
        this.animContainer = ((FrameLayout)findViewById(com.common.controls.dynamicpermissions.ViewIds.animContainer));
        this.iconView = ((ImageView)findViewById(com.common.controls.dynamicpermissions.ViewIds.icon));
        this.tipTextView = ((TextView)findViewById(com.common.controls.dynamicpermissions.ViewIds.tipText));
        this.tipsListView = ((ListView)findViewById(com.common.controls.dynamicpermissions.ViewIds.tipsList));
        // Defers startAnimation until the container has been laid out; before that, getWidth
        // returns 0 and the arrow would not move.
        this.animContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /**
     * Reads the title, the tip list and the permission names from the intent extras. A missing tip
     * list makes size() throw NullPointerException, which is caught, leaving only the title set.
     * An empty list returns after the title, and both tip views keep their layout defaults. One
     * tip fills the single-tip layout; two or more fill the ListView through the adapter.
     */
    private void loadTips()
    {
        try
        {
            String str = getIntent().getStringExtra("key_tips_title");
            List localList = getIntent().getStringArrayListExtra("key_tips_content");
            this.permissionNames = getIntent().getStringArrayListExtra("key_permission_names");
            this.titleView.setText(str);
            if (localList.size() <= 0)
                return;
            if (localList.size() == 1)
            {
                this.tipsListView.setVisibility(View.GONE);
                this.singleTipLayout.setVisibility(View.VISIBLE);
                this.tipTextView.setText((CharSequence)localList.get(0));
            }
            else
            {
                this.tipsListView.setVisibility(View.VISIBLE);
                this.singleTipLayout.setVisibility(View.GONE);
                this.adapter = new SystemSettingsGuideAdapter(this);
                this.adapter.setItems(localList);
                this.tipsListView.setAdapter(this.adapter);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * The arrow moves from 0 to minus the container width and back over 1500 ms. For a 600 px
     * width it reaches -600 at 750 ms, because the default easing is symmetric. The icon runnable
     * is posted for that same 750 ms, so it starts as the arrow turns around.
     */
    final void startAnimation()
    {
        int i = this.animContainer.getWidth();
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.arrowIcon, "translationX", new float[] { 0.0F, -i, 0.0F });
        localObjectAnimator.setDuration(1500L);
        localObjectAnimator.start();
        // Posted on the container, so the runnable runs on the UI thread.
        this.animContainer.postDelayed(new StartAnimationRunnable(this), 750L);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        // Back finishes the page, and overridePendingTransition(0, 0) after finish removes the
        // exit transition; any other key goes to the default handling.
        boolean bool = false;
        if (paramInt == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(0, 0);
            bool = true;
        }
        else
        {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }


    private class ClosePageOnClickListener
            implements View.OnClickListener
    {
        final SystemSettingGuideActivity activity;

        ClosePageOnClickListener(SystemSettingGuideActivity paramSystemSettingGuideActivity)
        {
            this.activity = paramSystemSettingGuideActivity;
        }

        @Override
        public void onClick(View paramView)
        {
            // Finishes the page with the default transition, unlike the back key.
            this.activity.finish();
        }
    }

    private class GlobalLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener
    {
        final SystemSettingGuideActivity activity;

        GlobalLayoutListener(SystemSettingGuideActivity paramSystemSettingGuideActivity)
        {
            activity = paramSystemSettingGuideActivity;
        }

        @Override
        public void onGlobalLayout()
        {
            // Removing the listener after the first call makes the animation start only once, not
            // on every later layout pass.
            activity.startAnimation();
            activity.animContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    private class StartAnimationRunnable
            implements Runnable
    {
        final SystemSettingGuideActivity activity;

        StartAnimationRunnable(SystemSettingGuideActivity paramSystemSettingGuideActivity)
        {
            activity = paramSystemSettingGuideActivity;
        }

        @Override
        public void run()
        {
            ObjectAnimator localObjectAnimator;
            (localObjectAnimator = ObjectAnimator.ofFloat(activity.iconView, "translationX", new float[] { 0.0F, 115.0F })).setDuration(300L);
            localObjectAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(activity.iconView, "translationX", new float[] { 116.0F, 0.0F });
                    localObjectAnimator.setDuration(350L);
                    localObjectAnimator.start();
                }
            });
            localObjectAnimator.start();
        }
    }
}
