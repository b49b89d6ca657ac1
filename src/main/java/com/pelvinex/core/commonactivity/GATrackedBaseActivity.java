/*
 * Base settings activity that wires a title bar and an optional popup menu after every
 * setContentView overload. Each overload looks up the title bar and background layout by id.
 * initOptionButton then either hides the options button or, when a subclass makes canShowPopMenu
 * return true, gives it a click handler that builds the menu lazily and shows it. The title
 * setters forward to the title bar, onPause closes a visible menu and onResume reloads the
 * background.
 */
package com.pelvinex.core.commonactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pelvinex.core.settings.ui.KPopupMenu;
import com.pelvinex.core.settings.ui.PopMenuClickListener;
import com.pelvinex.core.sync.binder.BaseBinderActivity;
import com.pelvinex.core.ui.widget.KTitleBarLayout;
import com.pelvinex.core.ui.widget.SettingBackGroudBaseLayout;
import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.R;

public class GATrackedBaseActivity extends BaseBinderActivity implements PopMenuClickListener {
    protected SettingBackGroudBaseLayout mBackGroudBaseLayout;
    public int mViewId = hashCode();
    protected KPopupMenu mPopMenu;
    protected ViewGroup mRootView;
    protected KTitleBarLayout mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        if (this.mPopMenu != null && this.mPopMenu.getVisibility() == 0) {
            this.mPopMenu.dismiss(false);
        }
        super.onPause();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Null when the layout lacks this id, in which case the title methods and initOptionButton
        // do nothing.
        this.mTitleBar = (KTitleBarLayout) findViewById(R.id.av);
        View backGroudView = findViewById(R.id.b5);
        // Only overwritten when a matching view is found, so a layout without it keeps the
        // previous background layout.
        if (backGroudView != null && (backGroudView instanceof SettingBackGroudBaseLayout)) {
            this.mBackGroudBaseLayout = (SettingBackGroudBaseLayout) backGroudView;
        }
        // Runs last because it needs mTitleBar from the lookup above.
        initOptionButton();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.mTitleBar = (KTitleBarLayout) findViewById(R.id.av);
        View backGroudView = findViewById(R.id.b5);
        if (backGroudView != null && (backGroudView instanceof SettingBackGroudBaseLayout)) {
            this.mBackGroudBaseLayout = (SettingBackGroudBaseLayout) backGroudView;
        }
        initOptionButton();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.mTitleBar = (KTitleBarLayout) findViewById(R.id.av);
        View backGroudView = findViewById(R.id.b5);
        if (backGroudView != null && (backGroudView instanceof SettingBackGroudBaseLayout)) {
            this.mBackGroudBaseLayout = (SettingBackGroudBaseLayout) backGroudView;
        }
        initOptionButton();
    }

    protected void preCreatePopMenu() {
        if (this.mPopMenu == null) {
            // The menu is inflated into mBackGroudBaseLayout and fetched from it, so it can be
            // built only after setContentView found that layout.
            getLayoutInflater().inflate(R.layout.hj, this.mBackGroudBaseLayout);
            this.mPopMenu = (KPopupMenu) this.mBackGroudBaseLayout.findViewById(R.id.a67);
        }
        if (this.mPopMenu != null) {
            // New or reused, the menu starts hidden with this activity as its listener and is
            // reconfigured before onCreatePopMenu shows it.
            this.mPopMenu.setVisibility(8);
            this.mPopMenu.setOnPopMenuClickListener(this);
            onConfigPopMenu(this.mPopMenu);
        }
    }

    protected void onConfigPopMenu(KPopupMenu popupMenu) {
        if (popupMenu != null) {
            // The top margin comes from a dimension resource and the right margin is 6 passed
            // through dipToPx; left and bottom are 0.
            popupMenu.setMargins(0, (int) getResources().getDimension(R.dimen.e), DensityUtil.dipToPx(6.0f), 0);
        }
    }

    protected boolean canShowPopMenu() {
        // Returning false keeps the options button hidden; subclasses return true to enable the
        // menu.
        return false;
    }

    protected void onCreatePopMenu(KPopupMenu popupMenu) {
        if (popupMenu != null) {
            popupMenu.show();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.mTitleBar != null) {
            this.mTitleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (this.mTitleBar != null) {
            this.mTitleBar.setTitle(titleId);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        if (this.mTitleBar != null) {
            this.mTitleBar.setBarColor(textColor);
        }
    }

    public void initOptionButton() {
        if (this.mTitleBar != null) {
            ImageButton ib_options = (ImageButton) this.mTitleBar.findViewById(R.id.xe);
            if (ib_options == null) {
                return;
            }
            if (canShowPopMenu()) {
                // A menu from an earlier content view is cleared and dropped, so the next click
                // inflates a fresh one.
                if (this.mPopMenu != null) {
                    this.mPopMenu.clear();
                    this.mPopMenu = null;
                }
                ib_options.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // preCreatePopMenu must run first so that mPopMenu is set before
                        // onCreatePopMenu shows it.
                        GATrackedBaseActivity.this.preCreatePopMenu();
                        GATrackedBaseActivity.this.onCreatePopMenu(GATrackedBaseActivity.this.mPopMenu);
                    }
                });
                return;
            }
            // Without the menu, the button's visibility is set to 4 and it gets no listener.
            ib_options.setVisibility(4);
        }
    }

    public void initBackButton() {
        if (this.mTitleBar != null) {
            this.mTitleBar.bindBackButton(this);
        }
    }

    public void initBackButton(View.OnClickListener listener) {
        if (this.mTitleBar != null) {
            this.mTitleBar.setBackButtonListener(this, listener);
        }
    }

    @Override
    public void onPopMenuClick(int clickItemId, Object... objects) {
    }

    public void refreshTitleBar() {
        if (this.mBackGroudBaseLayout != null) {
            this.mBackGroudBaseLayout.reloadBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the background layout's background, when one was found.
        refreshTitleBar();
    }
}
