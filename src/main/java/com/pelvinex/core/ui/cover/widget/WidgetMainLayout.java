/*
 * The cover's main widget area. It builds a message controller and a data controller, connects
 * them through one shared WidgetVisibilityControl and one event listener, and forwards each
 * Positionable callback to both. Both controllers are created in onFinishInflate, so every other
 * method needs the view to have been inflated from XML first. onIntent installs a guide callback
 * on the GuideManager singleton that onOffset later clears. onIntent also records whether the
 * device is plugged in without being unlocked.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewStub;

import com.pelvinex.core.cover.data.kmessage.provider.MessageProviderHelper;
import com.pelvinex.core.provider.BatteryInfoProvider;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.ui.cover.GuideManager;
import com.pelvinex.core.ui.cover.GuideCallback;
import com.pelvinex.core.ui.cover.SlidePaneControl;
import com.pelvinex.core.ui.cover.WidgetLayoutListener;
import com.pelvinex.core.ui.cover.WidgetVisibilityControl;
import android.support.v7.widget.RecyclerView;
import com.pelvinex.core.ui.cover.action.MessageActionListener;
import com.pelvinex.core.ui.cover.widget.dialog.guide.AutoWallpaperGuide;
import com.pelvinex.core.ui.cover.widget.dialog.guide.CloseSysLockNotifyGuide;
import com.pelvinex.core.ui.cover.widget.dialog.guide.OpenMessageNotifyGuide;
import com.pelvinex.core.ui.widget.FadeRelativeLayout;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.depend.KLockerMediator;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.news.NewsManager;

public class WidgetMainLayout extends FadeRelativeLayout implements Positionable {

    /**
     * A single instance is handed to both controllers and to the visibility adapter, so they all
     * work against the same object.
     */
    WidgetVisibilityControl visibilityControl = new WidgetVisibilityControl();

    // 消息通知
    ViewStub messageStub;
    MessageWidgetController messageController;

    ViewStub guideStub;

    private WidgetDataController dataController;

    private WidgetEventListener eventListener = new WidgetEventAdapter(this);

    private Runnable refreshTask = new RefreshTask(this);

    private boolean plugInOnly;

    public WidgetMainLayout(Context context) {
        this(context, null);
    }

    public WidgetMainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetMainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initMessageWidgets() {
        messageStub = (ViewStub) findViewById(R.id.u3);
        messageController = new MessageWidgetController(getContext(), eventListener, 1, this);
        messageController.setStateListener(new MessageStateListener(this));
        // The visibility control is the first overlay host; setMessageListener later replaces it
        // with the listener it is given.
        messageController.setOverlayHost(visibilityControl);
    }

    private void initDataWidgets() {
        guideStub = (ViewStub) findViewById(R.id.u4);
        dataController = new WidgetDataController(getContext(), eventListener);
        dataController.setVisibilityControl(visibilityControl);

        // 把引导加进Manager
        GuideManager.getInstance().addGuide(new CloseSysLockNotifyGuide());
        GuideManager.getInstance().addGuide(new OpenMessageNotifyGuide());
        GuideManager.getInstance().addGuide(new AutoWallpaperGuide());
    }

    public void setMessageListener(MessageActionListener listener) {
        messageController.setOverlayHost(listener);
    }

    public void setSlidePane(SlidePaneControl slidePane) {
    }

    public void setSyncBinder(BinderConnector binder) {
        messageController.checkBinder(binder);
    }

    public void addVisibilityListener(WidgetLayoutListener listener) {
        // Wraps the given listener together with this layout before handing it to the shared
        // visibility control.
        visibilityControl.setVisibilityListener(new WidgetVisibilityAdapter(this, listener));
    }

    public void setMessageEnabled(boolean enabled) {
        messageController.setCoverVisible(enabled);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onIntent(Intent intent) {

        // fadeEnabled comes from FadeRelativeLayout and is cleared at the start of each intent.
        fadeEnabled = false;

        GuideCallback guideCallback = new WidgetGuideCallback(this);
        GuideManager.getInstance().setCallback(guideCallback);

        dataController.onIntent(intent);
        messageController.onIntent(intent);

        LockerPlatformManager.getInstance().getLockerMediator().getLaunchReason();
        // Captured once per intent and held until the next onIntent.
        plugInOnly = BatteryStatusUtil.isPlugInWithoutUnlock();
        
        // Commits settings only after both controllers have processed the intent.
        LockerSettings.getInstance().commit();
    }
    
    public void ensureAdapter() {
        messageController.ensureAdapter();
    }

    public void bindMessages() {
        messageController.bindAdapterToList();
    }

    @Override
    public void onShow() {
        // The adapter is bound to the list before either controller's onShow runs. refreshTask is
        // posted, so it runs on the main queue after this method returns.
        messageController.bindAdapterToList();
        dataController.onShow();
        messageController.onShow();

        post(refreshTask);

        if (plugInOnly) {
        }

        NewsManager.getInstance().setCoverShown(true);
        NewsManager.getInstance().onCoverShown();
    }

    @Override
    public void onHide() {
        messageController.onHide();
        dataController.onHide();
        if (plugInOnly) {
        }

        // Only the shown flag is cleared here; unlike onShow, no onCoverShown-style notification
        // follows.
        NewsManager.getInstance().setCoverShown(false);
    }

    @Override
    public void onOffset(int offset) {
        // no items left: clear the stored messages as well
        if (dataController.getCount() == 0) {
            MessageProviderHelper.getInstance().clearMessages();
        }

        // Clears the callback installed in onIntent before the controllers handle the offset.
        GuideManager.getInstance().setCallback(null);
        dataController.onOffset(offset);
        messageController.onOffset(offset);

        if (plugInOnly) {
        }

        // Notifies only after both controllers have applied the offset. The next line casts the
        // mediator to KLockerMediator to reset its launch reason to -1, and it throws
        // ClassCastException if the mediator is of another type.
        visibilityControl.notifyChanged();
        ((KLockerMediator) LockerPlatformManager.getInstance().getLockerMediator()).setLaunchReason(-1);

        // reset comes before refresh, so the battery information is read again starting from a
        // cleared state.
        BatteryInfoProvider.getInstance().reset();
        BatteryInfoProvider.getInstance().refresh();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Times only the two init calls and logs the elapsed milliseconds.
        long begin = System.currentTimeMillis();
        initMessageWidgets();
        initDataWidgets();

        DebugLog.log("TimeLog", "WidgetMainLayout onFinishInflate: " + (System.currentTimeMillis() - begin));
    }

    public void registerRecord(WidgetRecord record) {
        // The method is static, so the record is registered with MessageWidgetController itself
        // rather than with this instance's controller.
        MessageWidgetController.addSwipeListener(record);
    }
    
    public void setSwipeEnabled(boolean enabled) {
        messageController.setSwipeEnabled(enabled);
    }

    public RecyclerView getRecyclerView() {
        return messageController.getRecyclerView();
    }

    public boolean hasMessages() {
        // The only null-safe delegate here: it returns false before the layout has been inflated.
        return messageController != null ? messageController.hasItems() : false;
    }
}
