/*
 * Drives the card list on the locker cover. It builds an adapter from the messages that
 * KMessageManagerWrapper returns when this controller's observer is registered, binds it to a
 * DynamicListView from the ViewFactory, and applies change callbacks (-1 remove, 0 update, 1
 * insert, 2 move) to the adapter. Those changes also drive scrolling, screen lighting and the
 * delayed show/hide runnables posted on a main-looper Handler. Swipe-dismiss callbacks record
 * exposure and then act on, remove or re-post a message. Touch moves on the header card become a
 * vertical drag that is passed to a static list of WidgetRecord listeners and settled in
 * finishSwipe. The list is created lazily by getOrCreateListView, and onDestroy drops the adapter,
 * unregisters the observer and clears the shared listeners.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cm.plugin.locker.mipushsys.mi.MiPushManager;
import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationData;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.cmcm.notificationlib.util.NotificationPoster;
import com.pelvinex.AppLog;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.MessageDataListener;
import com.pelvinex.core.cover.data.kmessage.MessageDispatcher;
import com.pelvinex.core.cover.data.kmessage.MessageWrapperItem;
import com.pelvinex.core.cover.data.kmessage.card.AlertCardBuilder;
import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.cover.data.kmessage.model.EmptyMessage;
import com.pelvinex.core.cover.data.kmessage.model.MessageItem;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;
import com.pelvinex.core.cover.data.kmessage.model.NewsMessage;
import com.pelvinex.core.cover.data.kmessage.model.PendingNewsMessage;
import com.pelvinex.core.cover.data.kmessage.provider.KNormalNewsProvider;
import com.pelvinex.core.cover.data.kmessage.provider.MessageProviderHelper;
import com.pelvinex.core.helper.ActivityLauncher;
import com.pelvinex.core.display.StatusBarHelper;
import com.pelvinex.core.settings.control.ControlSettings;
import com.pelvinex.core.sync.binder.BinderProvider;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;
import com.pelvinex.core.ui.cover.MessageClickHandler;
import com.pelvinex.core.ui.cover.ScreenLightHelper;
import com.pelvinex.core.ui.cover.action.MessageActionListener;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.animationlist.ListScrollAdapter;
import com.pelvinex.core.ui.cover.animationlist.ListScrollListener;
import com.pelvinex.core.ui.cover.animationlist.SwipeStartNotifier;
import com.pelvinex.core.ui.cover.animationlist.MessageAdapter;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismissCallback;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismissListener;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import com.pelvinex.core.ui.cover.message2.MessageCardView;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.news.NewsManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MessageWidgetController implements ViewGroup.OnHierarchyChangeListener, SwipeDismissCallback, Positionable, Hostable {

    /**
     * Compared against DISPLAY_MODE_NORMAL (1) and DISPLAY_MODE_CAMERA (2); in camera mode
     * EmptyMessage changes are ignored, and so are inserts of several card types.
     */
    final int displayMode;
    /**
     * Set to the current time when a sticky message is inserted or updated; reset to 0 when such
     * an item is dismissed and on destroy.
     */
    long lastTimestamp = 0;
    DynamicListView listView;
    /**
     * Both runnables are posted on the main-looper handler, and callers remove both before
     * reposting, so at most one pending copy of each exists.
     */
    Runnable delayedHideTask = new DelayedHideRunnable(this);
    Runnable delayedShowTask = new DelayedShowRunnable(this);
    private Context context;
    private MessageListAdapter adapter;
    private ViewFactory viewFactory;
    private Handler handler;

    private KMessageManagerWrapper messageManager;
    /**
     * Registered with the manager in loadMessages through pushObserver and removed in onDestroy;
     * it forwards data changes into onMessageChanged.
     */
    MessageDataListener messageObserver = new MessageDataObserver(this);
    long lastShowTime;
    boolean isShowing;
    /**
     * Stamped in onStart and zeroed in onResume.
     */
    long lastResumeTime;
    private LinearLayoutManager layoutManager;
    private int lastDelayState;
    /**
     * Its tag is compared with headerTag in handleTouchMove to decide whether an upward drag may
     * begin; cleared by clearFadingEdge and onDestroy.
     */
    View pendingView;
    boolean isSwiping = false;
    private boolean isDismissEnabled;
    /**
     * Shared by every controller instance; listeners are added through addSwipeListener and
     * cleared in onDestroy.
     */
    private static List<WidgetRecord> sItemListeners = new ArrayList<WidgetRecord>();
    /**
     * Raw Y where the drag began; 0 means not yet captured, and finishSwipe zeroes it after every
     * gesture.
     */
    private float touchDownY;
    /**
     * Raw Y of the first move seen on the header view, also reset to 0 in finishSwipe.
     */
    private float touchStartY;
    private float dragDistance;
    /**
     * Fixed on the first drag move of a gesture; finishSwipe does nothing while it is still 0,
     * which avoids dividing by zero.
     */
    private float swipeThreshold = 0;
    private View topItemView;
    boolean hasStarted;
    /**
     * Once a release passes a third of the threshold this becomes true and blocks further drags
     * until setSwipeEnabled changes it.
     */
    private boolean isCancelled = false;
    private ViewGroup.MarginLayoutParams listLayoutParams;
    private String headerTag;
    private WidgetMainLayout mainLayout;
    /**
     * The four offsets below are read from dimension resources in setupListView and feed the swipe
     * threshold and the header trigger test.
     */
    private int topMarginOffset;
    private int bottomOffset;
    private int headerHeight;
    private int triggerOffset;
    ListScrollListener scrollListener = new ScrollListenerImpl(this);
    SwipeDismissListener dismissListener = new DismissListenerImpl(this);
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListenerImpl(this);
    MessageActionListener overlayHost;
    private static final int DISPLAY_MODE_NORMAL = 1;
    private static final int DISPLAY_MODE_CAMERA = 2;
    GuideHost stateListener;
    HeightProvider heightProvider;

    /**
     * The handler is bound to the main looper, so the delayed show and hide tasks run on the UI
     * thread; the manager is initialised before ensureAdapter because loadMessages registers the
     * observer with it.
     */
    public MessageWidgetController(Context context, final ViewFactory viewFactory, final int displayMode,final WidgetMainLayout widget) {
        this.displayMode = displayMode;
        this.context = context;
        this.viewFactory = viewFactory;
        handler = new Handler(Looper.getMainLooper());
        messageManager = KMessageManagerWrapper.getInstance();
        this.mainLayout = widget;
        messageManager.init();
        ensureAdapter();
    }

    /**
     * A running animator may be stored under tag R.id.k; cancelling it stops the animator from
     * overwriting a translation that is set directly afterwards.
     */
    private void clearTagAnimator(View view) {
        Object tag = view.getTag(R.id.k);
        if (tag instanceof Animator) {
            ((Animator)tag).cancel();
        }
    }
    public void setCoverVisible(boolean visible) {
    }
    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    /**
     * Returns 0 when there is no list or the list has no adapter yet.
     */
    private int getItemCount() {
        return listView == null || listView.getAdapter() == null ? 0 : listView.getAdapter().getItemCount();
    }

    private void setViewTranslationY(View view, float value) {
        clearTagAnimator(view);
        ViewHelper.setTranslationY(view, value);
    }

    /**
     * Only a lone sticky card is pushed down. The offset is the charging area height minus the
     * list's top margin, clamped at 0. For example, height 300 and margin 120 give 180, and margin
     * 400 gives 0. heightProvider must be set whenever a single sticky card can occur, and the
     * list's layout params must be RelativeLayout ones.
     */
    final int computeTopOffset() {
        int topOffset = 0;
        if (isSingleNewsCard()) {
            int frameLayoutTop = listView != null ? ((RelativeLayout.LayoutParams)(listView.getLayoutParams())).topMargin : 0;
            topOffset = Math.max(heightProvider.getChargingHeight() - frameLayoutTop, 0);
        }

        return topOffset;
    }

    /**
     * Cancels both pending tasks, then reposts only the show task after 20 ms.
     */
    public void refreshDelayedTasks() {
        removeTask(delayedHideTask);
        removeTask(delayedShowTask);
        postDelayed(delayedShowTask, 20);
    }

    @Override
    public void onItemDismissed(final ViewGroup listView, final int index, final boolean isRightOrBottomSwipe) {
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        if (adapter == null || index > adapter.getSize() - 1 || index < 0) {
            return;
        }
        NotificationInfo msg = adapter.getItem(index);

        // Type 10 messages ask the provider helper to refresh.
        if (msg.getType() == 10) {
            MessageProviderHelper.getInstance().refresh();
        }

        if (isRightOrBottomSwipe) {
            messageManager.trackExposure(2, index, msg, adapter.getSize());
            MessageClickHandler handler = new MessageClickHandler(msg, overlayHost);
            handler.handle();

            if (msg.isDismissible()) {
                messageManager.removeMessageAt(index);
            } else {
                scheduleScroll(index, adapter.getSize());
            }
        } else {
            messageManager.trackExposure(1, index, msg, adapter.getSize());
            if (!messageManager.isInitialized()) {
                return;
            }
            NotificationAction action = msg.getAction();
            if (action != null) {
                action.setStatus(1);
            }
            removeAndPostNotification(index, msg);
        }

        if (msg instanceof MessageTypeItem) {
            lastTimestamp = 0;
            lastDelayState = 0;
        }
        updateLastShowTime();
    }

    /**
     * The message is removed from the manager first. Then, on API 18 and above, each data entry
     * that the dispatcher reports as never shown is posted as a system notification, so that a
     * swiped-away card is not lost.
     */
    private void removeAndPostNotification(final int index, final NotificationInfo msg) {
        messageManager.removeMessageAt(index);

        if (Build.VERSION.SDK_INT >= 18) {
            for (NotificationData data : msg.getDataList()) {
                if (MessageDispatcher.getInstance().getShowCount(data) == 0) {
                    NotificationPoster.postNotification(LockerPlatformManager.getInstance().getApplicationContext(), data.getPkg(), data.getTitle(),
                            data.getIconId(), data.getAction());
                }
            }
        }
    }

    /**
     * Runs on the list's own handler; when the view is detached that handler is null and nothing
     * is scheduled.
     */
    private void scheduleScroll(final int index, final int count) {
        if (getCurrentAdapter() == null || count == 0) {
            return;
        }
        if (listView == null) {
            return;
        }
        Handler handler = listView.getHandler();
        if (handler == null) {
            return;
        }

        handler.postDelayed(new ScrollToMessageTask(this,count,index), 100);
    }

    /**
     * Prefers the adapter currently set on the list; the field is used only before a list exists.
     * After onDestroy the field is null while a list may still hold the old adapter.
     */
    final MessageAdapter<NotificationInfo> getCurrentAdapter() {
        return listView != null ? (MessageAdapter<NotificationInfo>)listView.getAdapter() : adapter;
    }

    /**
     * Builds the adapter only once per lifetime of the field; each build registers the observer
     * again through loadMessages.
     */
    public void ensureAdapter() {
        if (adapter == null) {
            List<NotificationInfo> messages = loadMessages();
            adapter = new MessageListAdapter(context, messages);
        }
    }

    /**
     * An empty adapter is not bound, so the list is not created for it.
     */
    public void bindAdapterToList() {
        if (adapter != null && adapter.getSize() > 0) {
            getOrCreateListView(true).setAdapter(adapter);
            AppLog.d("setAdapter");
        }
    }

    private List<NotificationInfo> loadMessages() {
        List<NotificationInfo> messages = messageManager.pushObserver(this.messageObserver);
        return messages;
    }


    /**
     * Sticky means a MessageTypeItem whose subtype is 2 or 3; these entries reset the show
     * timestamp and may force an immediate show.
     */
    private boolean isStickyMessage(NotificationInfo message) {
        if (message instanceof MessageTypeItem) {
            int subType = ((MessageTypeItem)message).getMessageType();
            return subType == 2 || subType == 3;
        }

        return false;
    }

    /**
     * Timed means a MessageTypeItem whose subtype is 5 or 6; a move of such an item only refreshes
     * it in place instead of reordering it.
     */
    private boolean isTimedMessage(final NotificationInfo message) {
        if (message != null && message instanceof MessageTypeItem) {
            int subType = ((MessageTypeItem)message).getMessageType();
            return subType == 5 || subType == 6;
        }

        return false;
    }

    /**
     * Posting to the view runs the check after the current layout pass has finished.
     */
    final void postPendingLayout() {
        if (listView != null) {
            listView.post(new CheckPendingTask(this));
        }
    }

    private void resetVisibleChildren() {
        if (listView != null) {
            for (int i = 0; i < listView.getAdapter().getItemCount(); i++) {
                MessageCardView view = (MessageCardView) listView.getChildAt(i);
            }
        }
    }

    /**
     * Linear search using isSameAs rather than equals; returns -1 when there is no adapter, the
     * list is empty or nothing matches.
     */
    private final int indexOfMessage(final NotificationInfo message) {
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        if (adapter == null) {
            return -1;
        }
        List<NotificationInfo> items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            NotificationInfo m = items.get(i);
            if (m.isSameAs(message)) {
                return i;
            }
        }

        return -1;
    }
    /**
     * Applies one data change to the adapter. changeType -1 removes, 0 updates, 1 inserts and 2
     * moves; other values do nothing. index is the position reported by the manager, while
     * realIndex is found again by identity in the adapter.
     */
    void onMessageChanged(int changeType, NotificationInfo message, int index) {
        AppLog.d("changeType=" + changeType + " message=" + (message != null ? message.getClass().getSimpleName() : "NULL") + " index=" + index);
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        // Stops any ongoing scroll when a layout pass is running, before the adapter is edited
        // below.
        if (listView != null && listView.isComputingLayout()) {
            listView.stopScroll();
        }
        // In camera mode, changes to EmptyMessage entries are dropped entirely.
        if(displayMode != DISPLAY_MODE_CAMERA || !(message instanceof EmptyMessage)) {
            int realIndex = indexOfMessage(message);

            switch(changeType) {
                // Removal. A removable message is also dropped from the manager's notification
                // set. When the adapter becomes empty and the list is visible, the list is hidden
                // after 400 ms.
                case -1:
                    if (NotificationUtil.isRemovable(message)) {
                        KMessageManagerWrapper.getInstance().removeNotification(message);
                    }
                    if (index >= 0) {
                        adapter.removeAt(index);
                        // When the EmptyMessage is removed in normal dismiss mode, the fading edge
                        // is cleared and the list jumps to its last position.
                        if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled && message instanceof EmptyMessage) {
                            clearFadingEdge();
                            scrollToLastMessage(true);
                        }
                    }
                    boolean delayHide = adapter.getSize() == 0;
                    removeTask(delayedHideTask);
                    removeTask(delayedShowTask);
                    if (delayHide && isVisible()) {
                        postDelayed(delayedHideTask, 400);
                    }
                    break;
                // Update. When an EmptyMessage changes and an EmptyMessage is already present, the
                // code only nudges the scroll and leaves the delayed tasks unchanged.
                case 0:
                    if (message instanceof EmptyMessage && hasRichCard()) {
                        if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled) {
                            scrollToLastMessage(false);
                        }
                        break;
                    }
                    updateDelayedTasks(adapter);
                    // A sticky update restarts the show timestamp and may pull a lone, shifted
                    // card back to its computed offset; other updates may light the screen.
                    if (isStickyMessage(message)) {
                        lastDelayState = 0;
                        lastTimestamp = System.currentTimeMillis();
                        adapter.notifyItemChanged(index);
                        resetListOffset(adapter);
                    } else {
                        if (shouldLightScreen(message)) {
                            tryLightScreen(changeType, message);
                        }
                        adapter.notifyItemChanged(index);
                    }
                    if (index == 0) {
                        if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled) {
                            scrollToLastMessage(false);
                        } else {
                            scrollToTopIfNeeded();
                        }
                    }
                    break;
                // Insert. Camera mode skips AlertCardBuilder, CardMessage and MessageItem
                // instances, and inserts are also skipped when the multi-news feature is on and
                // channel mode is 2 or 3.
                case 1:
                    if ((displayMode != DISPLAY_MODE_CAMERA || !(message instanceof AlertCardBuilder)) && (displayMode != DISPLAY_MODE_CAMERA || !(message instanceof CardMessage)) && (displayMode != DISPLAY_MODE_CAMERA || !(message instanceof MessageItem))) {
                        int index2 = com.cmcm.newsviewsdk.ui.ChannelModeHelper.getMode();
                        if (LockerConfiger.isMutiNewsCardFeatureOpened() && (index2 == 2 || index2 == 3)) {
                            break;
                        }

                        // The first insert creates and binds the list if none exists yet.
                        if (listView == null) {
                            listView = getOrCreateListView(true);
                            listView.setAdapter(adapter);
                        }

                        // Normal dismiss mode puts an EmptyMessage at position 0 and turns on the
                        // fading edge. Other messages are placed by priority when notifications
                        // exist, or appended otherwise. Other modes use the manager's index.
                        if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled) {
                            if (message instanceof EmptyMessage) {
                                if (adapter.getSize() <= 0) {
                                    adapter.addItem(message);
                                } else {
                                    adapter.insertItem(0, message);
                                }
                                applyFadingEdge();
                            } else if (KMessageManagerWrapper.getInstance().getNotificationCount() > 0) {
                                // The insert position is counted back from the message count. For
                                // example, 5 messages and a computed index of 2 give position 3;
                                // values outside 0 to count are dropped without inserting.
                                int num = KMessageManagerWrapper.getInstance().getMessageCount() - this.computeInsertIndex((NotificationData)message);
                                if (num >= 0 && num <= KMessageManagerWrapper.getInstance().getMessageCount()) {
                                    adapter.insertItem(num, message);
                                }
                            } else {
                                adapter.addItem(message);
                            }
                            scrollToLastMessage(true);
                        } else {
                            adapter.insertItem(index, message);
                        }

                        removeTask(delayedShowTask);
                        removeTask(delayedHideTask);
                        if (isStickyMessage(message)) {
                            lastDelayState = 0;
                            lastTimestamp = System.currentTimeMillis();
                        }
                        // A hidden list is shown at once for a sticky message and after 400 ms
                        // otherwise. A visible list that is shifted down is treated as swiped;
                        // otherwise it is kept at the top outside normal dismiss mode.
                        if (!isVisible()) {
                            if (isStickyMessage(message)) {
                                postDelayed(delayedShowTask, 0);
                            } else {
                                postDelayed(delayedShowTask, 400);
                            }
                            AppLog.d("NotShow Delay=400");
                        } else if (isListMoved()) {
                            dismissListener.onSwipe(listView);
                            resetVisibleChildren();
                        } else if (displayMode != DISPLAY_MODE_NORMAL || !isDismissEnabled) {
                            scrollToTopIfNeeded();
                        }

                        if (shouldLightScreen(message)) {
                            AppLog.d("LightScreenMessage");
                            tryLightScreen(changeType, message);
                        }

                        // Removable messages are also recorded in the manager's notification set,
                        // mirroring the removal case.
                        if (NotificationUtil.isRemovable(message)) {
                            KMessageManagerWrapper.getInstance().addNotification(message);
                        }
                    } else {
                        break;
                    }
                    break;
                // Move. Lighting is checked first, then ordinary messages are moved to a target
                // slot while sticky and timed ones are only refreshed where they are.
                case 2:
                    if (shouldLightScreen(message)) {
                        tryLightScreen(changeType, message);
                    }
                    if (!isStickyMessage(message) && !isTimedMessage(message)) {
                        updateDelayedTasks(adapter);
                        // The target is 0 outside normal dismiss mode. Inside it, the target is
                        // the last index minus the notification count. For example, 6 items and 2
                        // notifications give 3, and 6 items with none give 5.
                        int num2 = 0;
                        if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled) {
                            int num3 = KMessageManagerWrapper.getInstance().getNotificationCount();
                            if (num3 > 0) {
                                num2 = adapter.getCount() - 1 - num3;
                            } else {
                                num2 = adapter.getCount() - 1;
                            }
                        }

                        if (index != num2) {
                            adapter.moveItem(index, num2);
                        } else {
                            adapter.notifyItemChanged(num2);
                        }
                    } else {
                        // Both branches leave num4 equal to realIndex, the position found by
                        // isSameAs rather than the reported index.
                        int num4 = realIndex;
                        if (realIndex == index) {
                            num4 = index;
                        }

                        lastDelayState = 0;
                        lastTimestamp = System.currentTimeMillis();
                        adapter.notifyItemChanged(num4);
                        resetListOffset(adapter);
                    }

                    if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled) {
                        scrollToLastMessage(true);
                    } else {
                        scrollToTopIfNeeded();
                    }
            }
        }
    }

    /**
     * Ranks removable data against the current notifications. Each existing entry with an equal or
     * lower rank adds 1, and each higher one subtracts 1. For example, new rank 2 against existing
     * ranks 1, 3 and 2 gives +1 -1 +1 = 1. Non-removable data counts every notification.
     */
    private int computeInsertIndex(NotificationData data) {
        int maxIndex = 0;
        int rank;
        if (NotificationUtil.isRemovable(data)) {
            rank = NotificationUtil.toRank(NotificationUtil.getPriority(data));
            Iterator<NotificationData> notifications =
                    KMessageManagerWrapper.getInstance().getNotifications().iterator();
            maxIndex = 0;
            while (notifications.hasNext()) {
                NotificationData data2 = notifications.next();
                int rank2 = NotificationUtil.toRank(NotificationUtil.getPriority(data2));
                if (rank >= rank2) {
                    ++maxIndex;
                } else {
                    --maxIndex;
                }
            }
        } else {
            maxIndex = KMessageManagerWrapper.getInstance().getNotificationCount();
        }

        // A negative running total, from many higher-ranked notifications, is clamped to 0.
        if (maxIndex >= 0) {
        } else {
            maxIndex = 0;
        }

        return maxIndex;
    }

    /**
     * The edge length comes from dimension d3 and is set only while an EmptyMessage card is
     * present in normal dismiss mode.
     */
    private void applyFadingEdge() {
        if (listView != null) {
            int length = (int)context.getResources().getDimension(R.dimen.d3);
            listView.setFadingEdgeLength(length);
        }
    }

    /**
     * Besides removing the edge, this forgets the header view and swipe flag, so the next drag
     * must start afresh.
     */
    private void clearFadingEdge() {
        if (listView != null) {
            listView.setFadingEdgeLength(0);
        }
        this.pendingView = null;
        isSwiping = false;
    }

    /**
     * Acts only when exactly one item remains and the list has been shifted more than 10 px, the
     * same threshold that isListMoved uses.
     */
    private void resetListOffset(MessageAdapter<NotificationInfo> adapter) {
        if (adapter.getSize() == 1 && listView != null && listView.getTranslationY() > 10.0f) {
            int v = computeTopOffset();
            setViewTranslationY(listView, (float)v);
        }
    }

    /**
     * Requires cover enabled, a non-sticky message, a source other than "rcmd_locker" and a
     * non-provider message; only then does the message's own light-screen flag decide.
     */
    private boolean shouldLightScreen(NotificationInfo message) {
        return ControlSettings.isCoverEnabled() && !isStickyMessage(message) &&
                !message.getSource().equals("rcmd_locker") && !MessageProviderHelper.isProviderMessage(message) ? message.isLightScreenEnabled() : false;
    }

    /**
     * The && binds tighter than ||, so the screen may light when plugged in or screen light is on
     * with battery above 20, or when night mode is enabled and inside its window.
     */
    private void tryLightScreen(int changeType, NotificationInfo message) {
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        LockerSettings settings = LockerSettings.getInstance();
        // Charging or screen-light setting needs more than 20% battery; night mode only inside its time window
        boolean isAllowed = (BatteryStatusUtil.isPlugInWithoutUnlock() ||
                LockerSettings.getInstance().isScreenLightEnabled()) && BatteryStatusUtil.getBatteryLevel() > 20 ||
                settings.isNightModeEnabled() && this.isNightModeActive();
        // Assumes the current adapter is non-null.
        boolean hasMessage = adapter.getCount() > 0;

        // Removals (-1) never light the screen; camera stats are flushed and reported only when
        // the locker activity is not active.
        if (isAllowed && hasMessage && changeType != -1) {
            if (message != null) {
                ScreenLightHelper.getInstance().lightUp();
            }
            if (!ActivityLauncher.isLockerActive(context)) {
                CameraStats.getInstance().flush();
                CameraStats.getInstance().report(1);
            }
        }
    }

    /**
     * Converts the local time of day to milliseconds since midnight and tests it against the
     * configured window. For example, with start 22:00 (79,200,000) and end 06:00 (21,600,000),
     * 23:30 (84,600,000) is inside and 12:00 (43,200,000) is outside. It returns true when either
     * bound is missing or the two are equal.
     */
    public boolean isNightModeActive() {
        Date now = new Date();
        long time = (long)(now.getHours() * 60 * 60 * 1000);
        long fromTime = time + (long)(now.getMinutes() * 60 * 1000);
        LockerSettings settings = LockerSettings.getInstance();
        Date time1 = settings.getStartTime("scm_bright_screen_night_mode_time_1032");
        if (time1 != null) {
            long startTime = time1.getHours() * 60 * 60 * 1000 + (long)(time1.getMinutes() * 60 * 1000);
            Date time2 = settings.getEndTime("scm_bright_screen_night_mode_time_1032");
            if (time2 != null) {
                long toTime = time2.getHours() * 60 * 60 * 1000 + (long)(time2.getMinutes() * 60 * 1000);
                if (startTime != toTime) {
                    // A window ending before it starts wraps past midnight
                    if (toTime < startTime) {
                        return fromTime >= startTime && fromTime <= 86400000L || fromTime <= toTime;
                    }
                    return fromTime >= startTime && fromTime <= toTime;
                }
            }
        }
        return true;
    }

    public RecyclerView getRecyclerView() {
        return listView;
    }
    /**
     * The spacing decoration is told whether the multi-news-card feature is on when the list is
     * set up.
     */
    public ItemDecoration createItemDecoration() {
        boolean isMutiChannelEnabled = LockerConfiger.isMutiNewsCardFeatureOpened();
        ItemDecoration itemDecoration = new MessageCardSpacing(this, isMutiChannelEnabled);
        return itemDecoration;
    }

    /**
     * Scans the adapter until the first MessageTypeItem is found; the loop stops there whether or
     * not a matching child view exists.
     */
    final void checkPendingMessages() {
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        if (adapter != null) {
            for(int i = 0; i < adapter.getSize(); i++) {
                NotificationInfo message = adapter.getItem(i);
                if (message != null && message instanceof MessageTypeItem) {
                    View item = listView != null ? listView.getChildAt(i) : null;
                    if (item == null) {
                        return;
                    }
                    return;
                }
            }
        }
    }

    public void setOverlayHost(MessageActionListener host) {
        overlayHost = host;
    }

    /**
     * All delayed work goes through the main-looper handler created in the constructor.
     */
    private void postDelayed(Runnable task, int delayTime) {
        handler.postDelayed(task, delayTime);
    }

    /**
     * Tolerates a null task or handler.
     */
    private void removeTask(Runnable task) {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Skipped while the list is shifted; when the first visible item is already 0, the list snaps
     * exactly to position 0.
     */
    private void scrollToTopIfNeeded() {
        if (!isListMoved() && listView != null) {
            LinearLayoutManager layout = (LinearLayoutManager)listView.getLayoutManager();
            if (layout.findFirstVisibleItemPosition() == 0) {
                layout.scrollToPosition(0);
            }
        }
    }

    /**
     * A burst trigger jumps to the last position when notifications exist, or scrolls smoothly
     * there otherwise. A non-burst trigger scrolls only when the last item is already visible, so
     * a reader looking at other items is not moved.
     */
    private void scrollToLastMessage(boolean isBurstEventTrigger) {
        if (listView != null) {
            if (isBurstEventTrigger) {
                int desIndex = getCurrentAdapter().getCount() - 1;
                if (desIndex >= 0) {
                    if (KMessageManagerWrapper.getInstance().getNotificationCount() > 0) {
                        listView.scrollToPosition(desIndex);
                    } else {
                        listView.smoothScrollToPosition(desIndex);
                    }
                }
            } else {
                int lastVisiblePosition = ((LinearLayoutManager) listView.getLayoutManager()).findLastVisibleItemPosition();
                int desIndex = getCurrentAdapter().getCount() - 1;
                if (lastVisiblePosition == desIndex) {
                    listView.smoothScrollToPosition(desIndex);
                }
            }
        }
    }

    /**
     * A downward shift of more than 10 px counts as moved.
     */
    private boolean isListMoved() {
        return listView != null && listView.getTranslationY() > 10.0f;
    }

    /**
     * The listener is called with whether unread messages exist, plus true.
     */
    private void updateCoverState() {
        if (hasUnreadMessages()) {
            notifyStateListener(true, true);
        } else {
            notifyStateListener(false, true);
        }
    }

    /**
     * Needs an initialised manager and at least one adapter item.
     */
    public boolean hasUnreadMessages() {
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        return messageManager.isInitialized() && adapter != null && adapter.getSize() > 0;
    }

    /**
     * Creates the list if needed and always binds the field adapter, which is null after
     * onDestroy.
     */
    @Override
    public void onShow() {
        getOrCreateListView(true);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisible() {
        return listView != null && listView.getVisibility() == View.VISIBLE;
    }

    /**
     * A fixed priority of 10 is reported to the host.
     */
    @Override
    public int getPriority() {
        return 10;
    }

    private void notifyStateListener(boolean isEvent, boolean z) {
        if (stateListener != null) {
            stateListener.onStateChanged(this, isEvent, z);
        }
    }

    public void setStateListener(GuideHost listener) {
        this.stateListener = listener;
    }

    /**
     * Runs when the controller is not showing or the list or its adapter is missing. It resets the
     * list's translation, publishes the cover state and adds the layout listener; otherwise the
     * intent is ignored.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (!isShowing || listView == null || listView.getAdapter() == null) {
            isShowing = true;
            if (listView != null) {
                setViewTranslationY(listView, 0.0f);
            }
            updateCoverState();
            if (listView != null) {
                listView.addOnLayoutChangeListener(layoutChangeListener);
            }
        }
    }

    /**
     * With unread messages and no lone sticky card, it refreshes the data and scrolls to the last
     * position in normal dismiss mode or to position 0 otherwise. Each PendingNewsMessage then
     * triggers showPendingNews, and each NewsMessage clears pending pushes.
     */
    @Override
    public void onStart() {
        hasStarted = true;
        AppLog.d("");
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        lastResumeTime = System.currentTimeMillis();

        if (adapter != null) {
            if (hasUnreadMessages()) {
                AppLog.d("hasMessage");
                if (!isSingleNewsCard()) {
                    AppLog.d("adapter.notifyDataSetChanged");
                    if (listView != null) {
                        adapter.notifyDataSetChanged();
                        if (displayMode == DISPLAY_MODE_NORMAL && isDismissEnabled) {
                            listView.scrollToPosition(adapter.getSize() - 1);
                        } else {
                            listView.scrollToPosition(0);
                        }
                    }
                }
            }

            int size = adapter.getSize();
            for (int i = 0; i < size; i++) {
                NotificationInfo msg = adapter.getItem(i);
                if (msg instanceof PendingNewsMessage) {
                    KNormalNewsProvider.getInstance().showPendingNews();
                } else if (msg instanceof NewsMessage) {
                    MiPushManager.getInstance().clearPending();
                }
            }
        }
    }

    /**
     * Records the show time, revisits visible children when there are items, and clears the stamp
     * that onStart set.
     */
    @Override
    public void onResume() {
        AppLog.d("");

        updateLastShowTime();
        MessageAdapter<NotificationInfo> adapter = getCurrentAdapter();
        if (adapter != null && adapter.getSize() > 0) {
            resetVisibleChildren();
        }
        lastResumeTime = 0;
    }


    /**
     * Resets swipe and sticky state, stops list animations and records the show time before the
     * observer is removed. Nulling the adapter means a later ensureAdapter builds a new one.
     * Clearing the static listeners affects every instance.
     */
    @Override
    public void onDestroy(int reason) {
        this.pendingView = null;
        this.isSwiping = false;
        AppLog.d("");
        isShowing = false;
        lastDelayState = 0;
        lastTimestamp = 0;
        if (listView != null) {
            listView.clearAnimation();
            listView.clearDisappearingChildren();
        }

        updateLastShowTime();
        if (listView != null) {
            listView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        adapter = null;
        messageManager.removeObserver(messageObserver);
        KMessageManagerWrapper.getInstance().handleClear(reason);

        NewsManager.getInstance().clearCache();
        notifyStateListener(false, false);
        removeTask(delayedShowTask);
        removeTask(delayedHideTask);
        sItemListeners.clear();
    }

    /**
     * True only when the current adapter holds exactly one item and that item is sticky.
     */
    public boolean isSingleNewsCard() {
        return getCurrentAdapter() != null && getCurrentAdapter().getSize() == 1 && isStickyMessage(getCurrentAdapter().getItem(0));
    }

    /**
     * Two or more items, or one non-sticky item, repost the show task after 400 ms. One sticky
     * item does the same when isSingleNewsCard agrees on the current adapter, and otherwise only
     * notifies the listener. An empty adapter does nothing.
     */
    private void updateDelayedTasks(MessageAdapter<NotificationInfo> adapter) {
        if (adapter != null) {
            int size = adapter.getSize();
            if (size < 2 && (size != 1 || isStickyMessage(adapter.getItem(0)))) {
                if (size == 1) {
                    if (isSingleNewsCard()) {
                        removeTask(delayedHideTask);
                        removeTask(delayedShowTask);
                        postDelayed(delayedShowTask, 400);
                    } else {
                        notifyStateListener(true, false);
                    }
                }
            } else {
                this.removeTask(this.delayedShowTask);
                this.removeTask(this.delayedHideTask);
                this.postDelayed(this.delayedShowTask, 400);
            }
        }
    }

    public void checkBinder(BinderProvider binders) {
        if (binders.getService(CoverIpcBinderImpl.class) == null) {
        }
    }

    /**
     * Records the current time only when the recorder already has a record (not -1) and a
     * priority-0 message exists.
     */
    private void updateLastShowTime() {
        ActivityTimeRecorder recorder = ActivityTimeRecorder.getInstance();
        if (recorder.getLastRecordTime() != -1 && hasPendingMessage()) {
            recorder.recordTime(System.currentTimeMillis());
        }
    }

    /**
     * Looks for any priority-0 message whose type is not 10, first among active messages, then
     * among delayed ones.
     */
    private boolean hasPendingMessage() {
        List<NotificationInfo> messages = KMessageManagerWrapper.getInstance().getMessages();

        if(messages != null) {
            Iterator<NotificationInfo> msgIterator = messages.iterator();
            while(msgIterator.hasNext()) {
                NotificationInfo message = msgIterator.next();
                if(NotificationUtil.getPriority(message) == 0) {
                    if(message.getType() != 10) {
                        return true;
                    }
                }
            }
        }

        List<MessageWrapperItem> delayedNotifications = KMessageManagerWrapper.getInstance().getDelayedMessages();

        if(messages != null) {
            // Delayed entries wrap their notification data, and entries without data are skipped.
            Iterator<MessageWrapperItem> msgIterator = delayedNotifications.iterator();
            while(msgIterator.hasNext()) {
                NotificationData data = msgIterator.next().getNotification();
                if(data != null && NotificationUtil.getPriority(data) == 0) {
                    if(data.getType() != 10) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void setHeightProvider(HeightProvider heightProvider) {
        this.heightProvider = heightProvider;
    }

    public boolean hasItems() {
        return getItemCount() != 0;
    }

    /**
     * Passing false never creates a list; it only returns the existing one, which may be null.
     */
    public DynamicListView getOrCreateListView(boolean isTaskDirectly) {
        if (listView == null && isTaskDirectly) {
            listView = this.viewFactory.getListView();
            setupListView();
        }

        return listView;
    }

    /**
     * triggerOffset is frame height minus list top offset minus status bar height plus 5; for
     * example, 400 - 100 - 24 + 5 = 281. The layout manager is vertical with reverseLayout true,
     * so position 0 is laid out at the bottom, which is why normal mode scrolls to the last index
     * for the top card.
     */
    private void setupListView() {
        this.listLayoutParams = (ViewGroup.MarginLayoutParams)listView.getLayoutParams();
        listView.setLockType(this.displayMode);
        int frameHeight = context.getResources().getDimensionPixelOffset(R.dimen.f);
        int listTopOffset = context.getResources().getDimensionPixelOffset(R.dimen.a5);
        bottomOffset = context.getResources().getDimensionPixelOffset(R.dimen.a6);
        triggerOffset = frameHeight - listTopOffset - getStatusBarHeight() + 5;
        topMarginOffset = context.getResources().getDimensionPixelOffset(R.dimen.d4);
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.eq);
        headerTag = context.getResources().getString(R.string.tr);
        listView.enableSwipeToDismiss(this);
        listView.addOnScrollListener(new ListScrollAdapter(scrollListener));
        listView.addOnItemTouchListener(new ItemClickListener(this));
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(true);
        listView.addOnScrollListener(new ItemChangeListener(this));
        // Set before the layout manager is built, which reads it; until setupListView runs, every
        // normal-dismiss branch is skipped.
        isDismissEnabled = true;
        layoutManager = new LinearLayoutManager(context, 1,
                isDismissEnabled);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(createItemDecoration());
        listView.setOnHierarchyChangeListener(this);
        listView.setNotifyGuideGesture(new SwipeStartNotifier(listView, dismissListener));
        listView.setOnTouchListener(new TouchListenerImpl(this));
        listView.setRecyclerListener(new RecyclerScrollListener(this));
    }

    /**
     * Tells every shared listener to reset, then clears the local swipe flag.
     */
    final void resetSwipeState() {
        for(WidgetRecord recorder : sItemListeners) {
            recorder.reset();
        }

        isSwiping = false;
    }

    /**
     * First, an upward move on the header view starts a swipe once the header's top is at or below
     * triggerOffset. Then the first drag move fixes the threshold and anchor and sets channel mode
     * 3. Upward distances go to the listeners with a ratio capped at 1. For example, threshold 300
     * and drag -150 give ratio 0.5, and -450 gives -300 with ratio 1. Downward drags are not
     * forwarded.
     */
    void handleTouchMove(MotionEvent event) {
        if (pendingView != null) {
            String viewTag = (String)pendingView.getTag();
            if (touchStartY == 0) {
                touchStartY = event.getRawY();
            }

            float moveY = event.getRawY() - touchStartY;
            if (viewTag != null && !viewTag.isEmpty() && viewTag.equalsIgnoreCase(headerTag)) {
                int distanceY = pendingView.getTop();
                if (!isSwiping && moveY < 0 && distanceY <= triggerOffset) {
                    isSwiping = true;
                }
            }
        }
        if (isSwiping && !isCancelled) {
            if (touchDownY == 0) {
                if (mainLayout == null) {
                    swipeThreshold = context.getResources().getDimensionPixelOffset(R.dimen.d2);
                } else {
                    // With a main layout, the threshold is its top minus the margin offset plus
                    // the header height; without one, it falls back to dimension d2.
                    swipeThreshold  = mainLayout.getTop() - topMarginOffset + headerHeight;
                }

                touchDownY = event.getRawY();
                com.cmcm.newsviewsdk.ui.ChannelModeHelper.setMode(3);
            }
            this.dragDistance = event.getRawY() - touchDownY;
            if (sItemListeners == null) {
                return;
            }
            if (dragDistance < 0) {

                    float dragRatio = Math.abs(dragDistance) / swipeThreshold;
                    float topElementDistance = dragDistance;
                    if (dragRatio > 1) {
                        topElementDistance = -this.swipeThreshold;
                        dragRatio = 1;
                    }

                    for(WidgetRecord recorder : sItemListeners) {
                        recorder.onDrag(topElementDistance, dragRatio);
                    }
                }
        }
    }

    /**
     * Distance is capped at the threshold. With threshold 300, a drag of -120 exceeds 100 and
     * releases with ratio 0.4, sets isCancelled and switches channel mode to 2. A drag of -80
     * cancels with ratio about 0.27, and any downward drag cancels with 0.
     */
    final void finishSwipe() {
        if (sItemListeners != null && isSwiping && !isCancelled && swipeThreshold != 0) {
            float distance = Math.min(Math.abs(dragDistance), swipeThreshold);
            float dragRatio;

            if (distance > swipeThreshold / 3 && dragDistance < 0) {
                dragRatio = distance / swipeThreshold;

                for(WidgetRecord recorder : sItemListeners) {
                    recorder.onRelease(dragDistance, dragRatio);
                }
                isCancelled = true;
                com.cmcm.newsviewsdk.ui.ChannelModeHelper.setMode(2);
            } else {
                dragRatio = 0;
                for(WidgetRecord recorder : sItemListeners) {
                    if (dragDistance > 0) {
                        dragRatio = 0;
                    } else {
                        dragRatio = distance / swipeThreshold;
                    }

                    recorder.onCancel(dragDistance, dragRatio);
                }

                // After a cancel, a top item left partly above the list is scrolled by its top
                // offset to bring it back into line.
                if (topItemView != null && topItemView.getTop() < 0) {
                    listView.scrollBy(0, topItemView.getTop());
                }
            }
            isSwiping = false;
        }

        // The anchors are cleared after every gesture, even one that never became a swipe.
        touchDownY = 0;
        touchStartY = 0;
    }

    /**
     * Both flags take the same value. true leaves drags blocked through isCancelled, and false
     * lets a new header gesture start a swipe.
     */
    public void setSwipeEnabled(boolean enabled) {
        this.isCancelled = enabled;
        this.touchDownY = 0;
        this.isSwiping = enabled;
    }

    /**
     * Listeners receive onDrag, onRelease and onCancel from handleTouchMove and finishSwipe.
     */
    public static void addSwipeListener(WidgetRecord listener) {
        sItemListeners.add(listener);
    }

    /**
     * Checks the field adapter rather than the list's adapter for any EmptyMessage; a null adapter
     * gives false.
     */
    private Boolean hasRichCard() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof EmptyMessage) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Counts the status bar only on API 19 and above, otherwise 0; the result lowers
     * triggerOffset.
     */
    private int getStatusBarHeight() {
        return Build.VERSION.SDK_INT >= 19 ? StatusBarHelper
                .getStatusBarHeight(LockerApplication.getContext()) : 0;
    }

}
