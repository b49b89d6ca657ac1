/*
 * Builds a portrait, title-less assistant screen whose body is a news list view created through
 * CommanderManager commands, with a header of a spacer and a JaltaNorView above it. The static
 * start stores the ad, starts a guard and posts a StartActivityRunnable 100 ms later, while the
 * static instance field lets later calls detect or finish a live screen. In onCreate the intent's
 * call data and start source choose the list command and the reported flow type, and a delayed
 * message 1 is armed for the configured stay time until the first touch cancels it. Touch releases
 * show or hide the InformationSettingBar from vertical drag distance, and lifecycle callbacks
 * toggle the shared assistant-show flag and send the screen state to the list.
 */
package com.jaltanor.core.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.pluginscommonlib.DimenUtils;
import com.cm.plugincluster.accessibility.interfaces.IResultCallback;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.spec.CommanderManager;
import com.jaltanor.core.base.PhoneCallHelper;
import com.jaltanor.core.data.PhoneCallData;
import com.jaltanor.core.pref.AssistantPrefCommonContants;
import com.jaltanor.core.report.AssistantReport;
import com.jaltanor.core.report.AssistantStats;
import com.jaltanor.core.report.FlowStateReport;
import com.jaltanor.core.report.InfoFlowScrollReport;
import com.jaltanor.core.config.AssistantConfig;
import com.jaltanor.core.util.AssistantLogger;
import com.jaltanor.core.util.GuardHelper;
import com.jaltanor.core.util.ScreenUtils;
import com.pelvinex.core.util.CoverSettings;
import com.cms.plugin.locker.R;

public class CMAssisantHomeActivity extends FragmentActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this object, so an older
     * screen finishing cannot wipe a newer one; start and stopActivity read it from outside, hence
     * volatile.
     */
    public static volatile CMAssisantHomeActivity instance = null;
    /**
     * Static and reset to true in each onCreate, then cleared after the first upward drag calls
     * assistantView.onFirstScroll, so that call happens once per created screen.
     */
    private static boolean needRefreshOnScroll;
    private static boolean pendingReload = false;
    /**
     * Set when startGuardActivity starts the guard and cleared in onCreate and onNewIntent;
     * onNewIntent reports event 10 only when a guard start came first.
     */
    private static boolean guardStarted = false;
    /**
     * Held statically because the activity is launched through an intent and initNewsView reads it
     * back; start writes it only when no instance exists.
     */
    private static IAd m_InfoFlowAd;
    private static AdShowHandler m_AdShowHandler;

    /**
     * Resolved by resolveFlowType: 7 for a phone call, 6 when startFrom is 1, otherwise
     * AssistantConfig.getFlowType().
     */
    int flowType;
    private int scrollThreshold;
    private float touchDownY;
    private float touchCurrentY;
    /**
     * Upward drag in pixels summed over successive gestures; cleared by a downward drag, by
     * resetInfoBar, or when the bar is shown at half the threshold.
     */
    private float scrollDistance;
    private BroadcastReceiver homeKeyReceiver = null;

    public InformationSettingBar informationBar;
    private View newsView = null;
    /**
     * True while the bar still reacts to the first upward drags: at half the threshold it is
     * shown, at the full threshold hidden, after which this turns false.
     */
    private boolean infoBarAutoHide = true;
    /**
     * True until the first touch; that ACTION_DOWN clears it and cancels the pending message 1 set
     * by refreshCloseTime.
     */
    private boolean isActivityNeedFinish = true;
    private MyHandler handler;
    private int startFrom;
    /**
     * 30 dp header spacer above the assistant view; hidden on the first upward drag.
     */
    private TextView spacerView;

    JaltaNorView assistantView;

    private PhoneCallData phoneCallData;
    private FrameLayout newsContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported before resolveFlowType runs, so flowType still holds its default 0 here.
        AssistantReport.report(8, flowType);
        guardStarted = false;
        AssistantLogger.d("CMAssisantHomeActivity", "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        registerHomeKeyReceiver(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Window features must be requested before setContentView, so this precedes it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.assistant_second_fragment);
        instance = this;
        // Call data and startFrom are read before initViews, since JaltaNorView.init, initNewsView
        // and resolveFlowType all branch on them.
        loadPhoneCallData();
        Intent startIntent = getIntent();
        if (startIntent != null) {
            startFrom = startIntent.getIntExtra("start_cm_assistant_from", 0);
        }
        initViews();
        initAdHandler();
        // refreshCloseTime uses handler, so it can only run after this line.
        handler = new MyHandler(this);
        needRefreshOnScroll = true;
        pendingReload = false;
        resolveFlowType();
        refreshCloseTime();
        Intent intentCloseOther = new Intent("com.action.tasktoback");
        sendBroadcast(intentCloseOther);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AssistantLogger.i("CMAssisantHomeActivity", "onNewIntent");
        // The extras of the new intent are not read; flowType is still the value resolved at
        // creation.
        AssistantReport.report(9, flowType);
        if (guardStarted) {
            AssistantReport.report(10, flowType);
        }
        guardStarted = false;
    }

    private void loadPhoneCallData() {
        // Any failure reading or casting the extra is printed and leaves phoneCallData null, which
        // sends the screen down the non-call path.
        try {
            phoneCallData = (PhoneCallData) getIntent().getSerializableExtra("key_phone_call_data");
            if (phoneCallData != null) {
                PhoneCallHelper.init(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Created here but attached only later, as part of the list header built in initNewsView.
        assistantView = new JaltaNorView(this);
        assistantView.init(this, phoneCallData, startFrom);
        newsContainer = (FrameLayout) findViewById(R.id.assistant_new_list);
        informationBar = (InformationSettingBar) findViewById(R.id.assistant_information_bar);
        informationBar.setVisibility(View.GONE);
        spacerView = new TextView(this);
        spacerView.setHeight(DimenUtils.dp2px(this, 30.0f));
        initNewsView();
    }

    private void initAdHandler() {
        // The static handler is replaced on every creation.
        m_AdShowHandler = new AdShowHandler(this);
        scrollThreshold = ScreenUtils.getScrollThreshold(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and UP are examined, and every path passes the event on to super, so the list
        // keeps scrolling normally.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                Integer scrollState = (Integer) CommanderManager.invokeCommand(1294366, -1);
                // no usable list state: leave the information bar as it is
                if (scrollState == null || scrollState < 0) {
                    return super.dispatchTouchEvent(ev);
                }
                // States of 2 or more count as scrolled past the header; for example 1 gives false
                // and 3 gives true.
                boolean isBelowHeader = (scrollState - 2 >= 0);
                touchCurrentY = ev.getY();
                // Finger moved down (Y grew): past the header the bar is shown, otherwise hidden
                // with auto-hide re-armed; the upward total is dropped either way. Equal Y does
                // nothing.
                if (touchCurrentY - touchDownY > 0) {
                    InfoFlowScrollReport.report(3);
                    if (isBelowHeader) {
                        if (informationBar.getVisibility() == View.GONE) {
                            informationBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        informationBar.setVisibility(View.GONE);
                        infoBarAutoHide = true;
                    }
                    if (scrollDistance != 0) {
                        scrollDistance = 0;
                    }
                } else if (touchCurrentY - touchDownY < 0) {
                    // Distances add up, so several short upward drags can cross the threshold
                    // together.
                    scrollDistance += Math.abs(touchCurrentY - touchDownY);
                    InfoFlowScrollReport.report(4);
                    if (isBelowHeader) {
                        if (infoBarAutoHide) {
                            // With scrollThreshold 200, drags of 60 then 50 reach 110, at least
                            // 100, so the bar shows, the total resets and auto-hide ends; a single
                            // drag of 250 hides the bar at once.
                            if (scrollDistance >= scrollThreshold) {
                                informationBar.setVisibility(View.GONE);
                                infoBarAutoHide = false;
                            } else if (scrollDistance >= (scrollThreshold / 2)) {
                                informationBar.setVisibility(View.VISIBLE);
                                infoBarAutoHide = false;
                                scrollDistance = 0;
                            }
                        } else {
                            // With auto-hide off, a total of half the threshold hides a visible
                            // bar; the total is not reset here and keeps growing until a downward
                            // drag or resetInfoBar.
                            if (scrollDistance >= (scrollThreshold / 2)) {
                                if (informationBar.getVisibility() == View.VISIBLE) {
                                    informationBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Any upward drag hides the spacer, whether or not the list is past the
                    // header.
                    if (spacerView.getVisibility() == View.VISIBLE) {
                        spacerView.setVisibility(View.GONE);
                    }
                    if (needRefreshOnScroll && assistantView != null) {
                        assistantView.onFirstScroll();
                        needRefreshOnScroll = false;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void handleActionDown(MotionEvent ev) {
        // Stored on every down so the next UP can measure the drag; only the first touch cancels
        // message 1.
        touchDownY = ev.getY();
        if (isActivityNeedFinish) {
            isActivityNeedFinish = false;
            AssistantLogger.d("CMAssisantHomeActivity", "dispatchTouchEvent ACTION_DOWN mIsActivityNeedFinish");
            if (handler != null) {
                removeCloseTime();
            }
        }
    }

    public void resetInfoBar() {
        // Returns the bar to its start state: hidden, auto-hide re-armed and upward total cleared.
        if (informationBar.getVisibility() == View.VISIBLE) {
            informationBar.setVisibility(View.GONE);
        }
        infoBarAutoHide = true;
        if (scrollDistance != 0) {
            scrollDistance = 0;
        }
    }

    public void sendStateMessage(boolean state) {
        // Sends message 2 with the boolean boxed in obj; handler exists only after onCreate, so
        // this must not run earlier.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = state;
        handler.sendMessage(msg);
    }

    private void resolveFlowType() {
        CoverSettings.getInstance().setAssistantShowTime(System.currentTimeMillis());
        // For example, no call data and startFrom 3 take the config value; 1 to 5 then also mark
        // the charge, locker, wifi, battery save or update flow as shown.
        flowType = 0;
        if (phoneCallData != null) {
            // The call branch skips AssistantStats.record(100) and report 4, which run only for
            // non-call screens.
            CoverSettings.getInstance().setCallAssistantShowTime(System.currentTimeMillis());
            FlowStateReport.report(1, 7, 0);
            flowType = 7;
        } else {
            if (startFrom != 1) {
                flowType = AssistantConfig.getFlowType();
                FlowStateReport.report(1, flowType, 0);
                CoverSettings.getInstance().setFlowAssistantShowTime(System.currentTimeMillis());
                if (flowType == 1) {
                    CoverSettings.getInstance().markChargeFlowShown();
                }
                if (flowType == 2) {
                    CoverSettings.getInstance().markLockerFlowShown();
                }
                if (flowType == 4) {
                    CoverSettings.getInstance().markBatterySaveFlowShown();
                }
                if (flowType == 3) {
                    CoverSettings.getInstance().markWifiFlowShown();
                }
                if (flowType == 5) {
                    CoverSettings.getInstance().markUpdateFlowShown();
                }
            } else {
                flowType = 6;
            }
            AssistantStats.record(100);
            AssistantReport.report(4, flowType);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AssistantLogger.d("CMAssisantHomeActivity", "onStart");
        // Sets the shared flag to true if it was false; onStop sets it back, so it stays true
        // between onStart and onStop.
        boolean assistantState = ServiceConfigManager.getInstance().getAssistantShow();
        if (!assistantState) {
            ServiceConfigManager.getInstance().setAssistantShow(!assistantState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AssistantLogger.d("CMAssisantHomeActivity", "onResume CHANGE_ASSISTANT_INFO_FLOW_STATE");
        // Command 1294369 gets 1 here, 0 in onPause and 2 in onDestroy, passing the screen's
        // lifecycle state to the list.
        CommanderManager.invokeCommand(1294369, null, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AssistantLogger.d("CMAssisantHomeActivity", "onPause CHANGE_ASSISTANT_INFO_FLOW_STATE");
        CommanderManager.invokeCommand(1294369, null, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AssistantLogger.d("CMAssisantHomeActivity", "onStop");
        boolean assistantState = ServiceConfigManager.getInstance().getAssistantShow();
        if (assistantState) {
            ServiceConfigManager.getInstance().setAssistantShow(!assistantState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AssistantLogger.d("CMAssisantHomeActivity", "onDestroy");
        // Drops pending messages so none are handled after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (m_AdShowHandler != null) {
            m_AdShowHandler.removeCallbacksAndMessages(null);
        }
        if (instance == this) {
            instance = null;
        }
        unregisterHomeKeyReceiver(this);
        // Release runs only when initNewsView actually obtained a View.
        releaseNewsView();
        CommanderManager.invokeCommand(1294369, null, 2);
    }

    private void releaseNewsView() {
        if (newsView != null) {
            CommanderManager.invokeCommand(1294368, null);
        }
    }

    public static void stopActivity() {
        AssistantLogger.d("CMAssisantHomeActivity", "stopActiviy");
        // Clears the reference at once so a following start sees no instance; onDestroy then finds
        // instance differs from this and leaves it.
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    public static void start(final Context context, final IAd infoFlowAd, final PhoneCallData phoneCallData, final int startFrom) {
        AssistantLogger.d("CMAssisantHomeActivity", "start");
        // With a screen already present nothing is launched and the ad is not stored; stat 3 and
        // report 12 record the refused request.
        if (instance != null) {
            AssistantLogger.d("CMAssisantHomeActivity", "mInsActivity not null");

            AssistantStats.record(3);
            AssistantReport.report(12, 0);
        } else {
            m_InfoFlowAd = infoFlowAd;
            startGuardActivity(context, phoneCallData, startFrom);
        }
    }

    public void refreshCloseTime() {
        AssistantLogger.d("CMAssisantHomeActivity", "refreshCloseTime");
        // Removing first keeps at most one message 1 pending; a stay of 10 seconds posts it 10000
        // ms from now, and 0 delivers it on the next loop pass.
        handler.removeMessages(1);
        int stayTime = AssistantConfig.getStaySeconds() * 1000;
        handler.sendEmptyMessageDelayed(1, stayTime);
    }

    public void removeCloseTime() {
        AssistantLogger.d("CMAssisantHomeActivity", "removeCloseTime");
        handler.removeMessages(1);
    }

    private static void startGuardActivity(final Context context,
                                           final PhoneCallData phoneCallData, final int startFrom) {
        try {
            AssistantLogger.d("CMAssisantHomeActivity", "startGuardActivity");
            AssistantReport.report(7, 0);
            // Set before the guard starts so onNewIntent can tell the launch went through a guard.
            guardStarted = true;
            GuardHelper.startGuard(context);

            // The no-argument Handler binds to the calling thread's Looper; if that thread has
            // none the exception is caught and printed and nothing is launched.
            new Handler().postDelayed(new StartActivityRunnable(context, startFrom, phoneCallData), 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void registerHomeKeyReceiver(Context context) {
        // ACTION_CLOSE_SYSTEM_DIALOGS is what the system sends when the home or recent-apps key
        // dismisses dialogs; the null check prevents a second registration.
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyWatcherReceiver(this);
            final IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(homeKeyReceiver, homeFilter);
        }
    }

    private void unregisterHomeKeyReceiver(Context context) {
        if (null != homeKeyReceiver) {
            context.unregisterReceiver(homeKeyReceiver);
        }
    }

    private void initNewsView() {
        AssistantLogger.d("CMAssisantHomeActivity", " initNewsView");
        if (m_InfoFlowAd == null) {
            AssistantLogger.i("CMAssisantHomeActivity", "initNewsView mInfoFlowAd is null");
        }
        IResultCallback listener = createResultCallback();
        Object newObj;
        // Non-call screens use command 1294362 and call screens 1294370, with the same arguments;
        // only entrance type 2 first sets show type 31 on the ad.
        if (phoneCallData == null) {
            if (AssistantConfig.getEntranceType() == 2 && m_InfoFlowAd != null) {
                m_InfoFlowAd.setShowType(31);
            }
            newObj = CommanderManager.invokeCommand(
                    1294362, null, this, 0,
                    listener, AssistantPrefCommonContants.getInstance().getRatioSettingsKeyString(), m_InfoFlowAd);
        } else {
            newObj = CommanderManager.invokeCommand(
                    1294370, null, this, 0,
                    listener, AssistantPrefCommonContants.getInstance().getRatioSettingsKeyString(), m_InfoFlowAd);
        }
        if (newObj == null) {
            AssistantLogger.d("CMAssisantHomeActivity", "initNewsView newObj is null");
        }
        // A null or non-View result leaves newsView null, so nothing is added and nothing is
        // released later.
        if (newObj instanceof View) {
            newsView = (View) newObj;
        }
        if (newsView != null) {
            newsView.setId(R.id.assistant_new_list_id);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            newsView.setLayoutParams(params);
            // A View can have only one parent, so it is detached first; removeAllViews clears
            // every child of that old parent, not just this view.
            if (newsView.getParent() != null) {
                if (newsView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) newsView.getParent()).removeAllViews();
                }
            }
            // Uses AbsListView layout params since this container is handed over as a list header,
            // spacer first, assistant view below.
            LinearLayout v = new LinearLayout(this);
            AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(p);
            v.setOrientation(LinearLayout.VERTICAL);
            v.addView(spacerView);

            v.addView(assistantView);
            CommanderManager.invokeCommand(
                    1294365, null, this,
                    v);
            newsContainer.addView(newsView);
            // consumes clicks on the container
            newsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
    
    private IResultCallback createResultCallback() {
        // Wraps this activity in a HomeResultCallback for the list-creation commands.
        IResultCallback listener = new HomeResultCallback(this);
        return listener;

    }

}
