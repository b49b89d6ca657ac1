/*
 * Drives the lock-screen message list: it fills a DynamicListView's adapter from
 * KMessageManagerWrapper, applies change events to it, handles swipes and decides when to show,
 * hide or light the screen. onEnter must run first, because it is where loadMessages assigns
 * messageManager and sets the adapter; hasUnreadMessages, onItemSwiped and onPause call
 * messageManager without a null check. Change events reach the adapter through onMessageChanged,
 * keyed by change type, while swipes go through onItemSwiped into the manager. Visibility is
 * driven by delayedShowTask and delayedHideTask posted on listView, and the list's translationY
 * above 10 px is read as "pulled down". onPause empties the adapter, onResume refills it from the
 * manager, and onDestroy unregisters everything so that onEnter can set up again.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationData;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.cmcm.notificationlib.util.NotificationPoster;
import com.pelvinex.AppLog;
import com.pelvinex.core.common.LockerStatus;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.MessageDataListener;
import com.pelvinex.core.cover.data.kmessage.MessageDispatcher;
import com.pelvinex.core.cover.data.kmessage.MessageWrapperItem;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;
import com.pelvinex.core.cover.data.kmessage.provider.MessageProviderHelper;
import com.pelvinex.core.ui.cover.MessageClickHandler;
import com.pelvinex.core.ui.cover.ScreenLightHelper;
import com.pelvinex.core.ui.cover.animationlist.AdapterListener;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.animationlist.MessageAdapter;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismissCallback;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeListener;
import android.support.v7.widget.LinearLayoutManager;
import com.pelvinex.core.ui.cover.action.MessageActionListener;
import com.pelvinex.core.ui.cover.message2.MessageCellView;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.ResourceUtil;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MessageWidget implements ViewGroup.OnHierarchyChangeListener, SwipeDismissCallback,
        Positionable, Hostable {

    /**
     * Receives visibility changes through notifyVisibilityChanged; when it is null those
     * notifications are dropped.
     */
    GuideHost scrollListener;
    DynamicListView listView;
    /**
     * Assigned only in loadMessages and reused by later calls.
     */
    private KMessageManagerWrapper messageManager;

    /**
     * While non-null, isShown reports true even if the list is GONE; cancelHideRunnable removes it
     * from the queue and clears it.
     */
    HideRunnable hideRunnable;
    MessageActionListener messageActionListener;
    /**
     * Set to the current time when a local-type message is inserted or removed, and zeroed on
     * destroy and after swiping a MessageTypeItem.
     */
    long lastShowTime;
    long lastPauseTime;
    boolean paused;
    private Context context;

    /**
     * Set by onEnter and cleared by onDestroy, so the full setup in onEnter runs once per attach
     * unless the adapter is missing.
     */
    boolean attached;

    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Hash of the first MessageTypeItem captured in onResume; zeroed whenever lastShowTime is
     * reset.
     */
    private int lastMessageHash;
    private long lastUpdateTime = 0;
    ScrollHelper scrollHelper;
    /**
     * Static, so one instance setting it true in lightScreenForMessage is seen by all instances.
     */
    public static boolean lightScreenShown = false;
    AdapterListener adapterListener = new AdapterListenerImpl(this);
    SwipeListener swipeListener = new SwipeListenerImpl(this);


    /**
     * Posted on listView by postDelayedTask; callers remove any pending copy first, so only one
     * run stays queued.
     */
    Runnable delayedShowTask = new ShowRunnable(this);

    Runnable delayedHideTask = new HideTaskRunnable(this);

    MessageDataListener messageDataListener = new MessageDataListenerImpl(this);

    /**
     * Cancels an animator kept under tag R.id.k, so a running animation cannot overwrite a
     * translation set directly afterwards.
     */
    private void cancelViewAnimator(View view) {
        Object animator = view.getTag(R.id.k);
        if (animator instanceof Animator) {
            ((Animator) animator).cancel();
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    public void cancelHideRunnable() {
        listView.removeCallbacks(hideRunnable);
        hideRunnable = null;
    }

    private void setViewTranslationY(View view, float transY) {
        cancelViewAnimator(view);
        ViewHelper.setTranslationY(view, transY);
    }

    /**
     * The condition holds whenever the list's translation is 10 px or less; the list is then
     * snapped to computeTopOffset, scrolling is locked and a scroll update is posted.
     */
    public void updateListPosition() {
        if (!isListScrolledDown() || ViewHelper.getTranslationY(listView) <= 2.0f) {
            int offset = computeTopOffset();
            setViewTranslationY(listView, offset);
            scrollHelper.setScrollLocked(true);
            postScrollUpdate();
        }
    }

    /**
     * With several items, or one item that is not local-type, the offset is 0; otherwise, for
     * example, a max offset of 300 and a top margin of 40 give 260, and a margin of 350 gives 0
     * through the max.
     */
    final int computeTopOffset() {
        int offset;
        if (!isSingleMessage()) {
            offset = 0;
        } else {
            int listMargin = ((RelativeLayout.LayoutParams) listView.getLayoutParams()).topMargin;
            offset = Math.max(scrollHelper.getMaxOffset() - listMargin, 0);
        }
        return offset;
    }

    /**
     * Cancels both pending tasks and schedules only a show, 20 ms later.
     */
    public void resetDelayedTasks() {
        removeTask(delayedHideTask);
        removeTask(delayedShowTask);
        postDelayedTask(delayedShowTask, 20);
    }

    /**
     * Positions outside the adapter are ignored. A left swipe records exposure 2 and runs the
     * click handler, then removes the message or, if it is not removable, schedules a delayed
     * redraw. A right swipe records exposure 1, executes the message action with 1 and removes it
     * through handleMessageAdded.
     */
    @Override
    public void onItemSwiped(ViewGroup listView, int position, boolean swipedToLeft) {
        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();
        if (adapter != null && position <= adapter.size() - 1 && position >= 0) {

            NotificationInfo message = adapter.getItem(position);

            // Type 10 messages also make the provider helper refresh, on either swipe direction.
            if (message.getType() == 10) {
                MessageProviderHelper.getInstance().refresh();
            }

            if (swipedToLeft) {
                messageManager.trackExposure(2, position, message, adapter.size());
                new MessageClickHandler(message, messageActionListener).handleClick();

                if (message.isRemovable()) {
                    messageManager.removeMessageAt(position);
                } else {
                    // The message stays in the manager, so the adapter is only redrawn after a
                    // delay.
                    notifyDataSetChangedDelayed(position, adapter.size());
                }
            } else {
                messageManager.trackExposure(1, position, message, adapter.size());
                // Returning here also skips the MessageTypeItem reset and recordActivityTime
                // below.
                if (!messageManager.isInitialized()) {
                    return;
                }
                NotificationAction action = message.getAction();
                if (action != null) {
                    action.execute(1);
                }
                handleMessageAdded(position, message);
            }
            if (message instanceof MessageTypeItem) {
                lastShowTime = 0;
                lastMessageHash = 0;
            }
            recordActivityTime();
        }
    }

    /**
     * Removes the message from the manager; on API 18 and above, every data entry the dispatcher
     * reports as shown zero times is then posted as a system notification through
     * NotificationPoster.
     */
    private void handleMessageAdded(int position, NotificationInfo message) {
        messageManager.removeMessageAt(position);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 18) {
            java.util.List<NotificationData> messages = message.getDataList();
            for (NotificationData notificationData : messages) {
                if (MessageDispatcher.getInstance().getShowCount(notificationData) == 0) {
                    Context appContext = LockerPlatformManager.getInstance()
                            .getApplicationContext();
                    NotificationPoster.post(appContext, notificationData.getPackageName(),
                            notificationData.getTitle(), notificationData.getIcon(),
                            notificationData.getContent());
                }
            }
        }
    }

    /**
     * Does nothing when there is no adapter, the count is 0 or the view has no handler, which
     * getHandler returns when the view is not attached; otherwise LayoutRunnable runs 100 ms later
     * with the count and position.
     */
    private void notifyDataSetChangedDelayed(int pos, int count) {
        AppLog.log("adapter.notifyDataSetChanged count=" + count + " ADAPTER="
                + (listView.getAdapter() != null));
        if (listView.getAdapter() != null && count != 0) {
            Handler handler = listView.getHandler();
            if (null != handler) {
                handler.postDelayed(new LayoutRunnable(this, count, pos), 100);
            }
        }
    }

    /**
     * Unchecked cast of whatever adapter the list holds; null until setupAdapter has run.
     */
    final MessageAdapter<NotificationInfo> getMessageAdapter() {
        return (MessageAdapter<NotificationInfo>) listView.getAdapter();
    }

    private void setupAdapter() {
        List<NotificationInfo> messages = loadMessages();
        MessageListAdapter adapter = new MessageListAdapter(context, messages);
        AppLog.log("setAdapter");
        listView.setAdapter(adapter);
    }

    /**
     * pushObserver registers messageDataListener with the manager and returns the list that seeds
     * the adapter.
     */
    private List<NotificationInfo> loadMessages() {
        messageManager = KMessageManagerWrapper.getInstance();
        return messageManager.pushObserver(messageDataListener);
    }

    /**
     * Posted rather than run directly, so ScrollRunnable executes on a later pass of the view's
     * message queue.
     */
    final void postScrollUpdate() {
        listView.post(new ScrollRunnable(this));
    }

    private void updateVisibleMessageViews() {
        if (null != listView) {
            for (int i = 0; i < listView.getAdapter().getItemCount(); i++) {
                MessageCellView cellView = (MessageCellView) listView.getItemViewAt(i);
            }
        }
    }

    /**
     * Applies one change from the manager. Type 1 inserts the message and reschedules showing:
     * immediately for local types, after 400 ms for others, unless already shown. Types 0 and 2
     * remove or reset the item and may light the screen. Type -1 removes the item and, once the
     * list is empty and shown, schedules a hide after 400 ms.
     */
    private void onMessageChanged(int changeType, NotificationInfo message, int index) {
        AppLog.log("changeType=" + changeType + " message="
                + (message != null ? message.getClass().getSimpleName() : "NULL") + " index=" + index);
        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();
        if (adapter != null) {
            // Any running scroll is stopped before the adapter is changed below.
            if (listView.isScrolling()) {
                listView.stopScroll();
            }

            switch (changeType) {
                case 0:
                    updateHideTask(adapter);
                    if (isMessageTypeLocal(message)) {
                        lastMessageHash = 0;
                        lastShowTime = System.currentTimeMillis();
                        adapter.removeItem(index);
                        adjustListPosition(adapter);
                    } else {
                        if (shouldShowMessage(message)) {
                            lightScreenForMessage(changeType, message);
                        }
                        adapter.removeItem(index);
                    }
                    if (index == 0) {
                        scrollToFirstItem();
                    }
                    break;
                case 1:
                    // getMessageUnused returns false, so the insert branch is the one taken.
                    if (!getMessageUnused(message)) {
                        adapter.insertItem(index, message);
                        removeTask(delayedShowTask);
                        removeTask(delayedHideTask);

                        if (isMessageTypeLocal(message)) {
                            lastMessageHash = 0;
                            lastShowTime = System.currentTimeMillis();
                        }
                        // Not shown yet: local-type messages show at once and others after 400 ms.
                        // Already shown and pulled down: swipe handling is attached again.
                        // Otherwise the list is kept at its top item.
                        if (!isShown()) {
                            if (isMessageTypeLocal(message)) {
                                postDelayedTask(delayedShowTask, 0);
                            } else {
                                postDelayedTask(delayedShowTask, 400);
                            }
                            AppLog.log("NotShow Delay=400");
                        } else if (isListScrolledDown()) {
                            swipeListener.attachList(listView);
                            updateVisibleMessageViews();
                        } else {
                            scrollToFirstItem();
                        }

                        if (shouldShowMessage(message)) {
                            AppLog.log("LightScreenMessage");
                            lightScreenForMessage(changeType, message);
                        }
                    } else {
                        return;
                    }
                    break;
                case 2:
                    if (shouldShowMessage(message)) {
                        lightScreenForMessage(changeType, message);
                    }
                    if (isMessageTypeLocal(message)) {
                        lastMessageHash = 0;
                        lastShowTime = System.currentTimeMillis();
                        adapter.removeItem(index);
                        adjustListPosition(adapter);
                    } else {
                        updateHideTask(adapter);
                        // For type 2, a non-local message at a later index only has its offset
                        // reset to 0, while index 0 is removed.
                        if (index > 0) {
                            adapter.setItemOffset(index, 0);
                        } else {
                            adapter.removeItem(0);
                        }
                    }
                    scrollToFirstItem();
                    break;
                case -1:
                    if (index >= 0) {
                        adapter.removeItemAt(index);
                    }
                    boolean noMoreMessage = adapter.size() == 0;
                    removeTask(delayedHideTask);
                    removeTask(delayedShowTask);
                    if (noMoreMessage && isShown()) {
                        postDelayedTask(delayedHideTask, 400);
                    }
                    break;
            }

            if (listView.getHeaderView() != null) {

            }
            onMessageUpdated();
        }
    }

    /**
     * Once a single item remains and the list is still pulled down more than 10 px, the list snaps
     * back to computeTopOffset.
     */
    private void adjustListPosition(MessageAdapter<NotificationInfo> adapter) {
        if (adapter.size() == 1 && listView.getTranslationY() > 10.0f) {
            int offset = computeTopOffset();
            setViewTranslationY(listView, offset);
        }
    }

    /**
     * True only for a MessageTypeItem whose message type is 2 or 3; null and other classes give
     * false.
     */
    private boolean isMessageTypeLocal(NotificationInfo message) {
        boolean isLocal = false;
        if (message instanceof MessageTypeItem) {
            int messageType = ((MessageTypeItem) message).getMessageType();

            if (messageType == 2 || messageType == 3) {
                isLocal = true;
            }
        }
        return isLocal;
    }

    private Boolean getMessageUnused(NotificationInfo message) {
        return false;
    }

    /**
     * Local types, messages tagged "rcmd_locker", helper messages and messages that refuse to
     * light the screen are all excluded.
     */
    private boolean shouldShowMessage(NotificationInfo message) {
        return !isMessageTypeLocal(message) && !message.getSourceTag().equals("rcmd_locker")
                && !MessageProviderHelper.isHelperMessage(message)
                && message.canLightScreen();
    }

    /**
     * Lights the screen only if the adapter has items, the change type is not -1 and either the
     * device is charging with more than 20% battery or bright screen is enabled inside the
     * night-mode window. At exactly 20% while plugged in, the charging reason fails. A camera
     * stats report follows when the locker is not active.
     */
    private void lightScreenForMessage(int changeType, NotificationInfo message) {
        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();

        LockerSettings settings = LockerSettings.getInstance();
        boolean enableReason = ((BatteryStatusUtil.isPlugInWithoutUnlock() || LockerSettings.getInstance().isChargingMode()) && BatteryStatusUtil.getBatteryLevel() > 20)
                || (settings.isBrightScreenEnabled() && isNightModeActive());
        boolean hasMessages = adapter.getItemCount() > 0;

        if (enableReason && hasMessages && changeType != -1) {
            if (null != message) {
                if (LockerSettings.getInstance().isNightModeEnabled()) {
                    lightScreenShown = true;
                    ScreenLightHelper.getInstance().lightScreen();
                } else {
                    lightScreenShown = true;
                    ScreenLightHelper.getInstance().lightScreen();
                }
            }
            if (!LockerStatus.isActive(context)) {
                CameraStats.getInstance().report();
                CameraStats.getInstance().setFlag(1);
            }
        }
    }

    /**
     * Compares times of day as milliseconds since midnight and returns true when no window is
     * stored or start equals end. For 22:00 to 06:00, which wraps: 23:00 is inside, 03:00 is
     * inside because it is not after 06:00, and 12:00 is before the start and after the end, so it
     * gives false. For 08:00 to 18:00, 19:00 gives false.
     */
    public boolean isNightModeActive() {
        boolean bMatchNightModeTime = true;
        Date currentTime = new Date();
        long currTime = currentTime.getHours() * 60 * 60 * 1000
                + currentTime.getMinutes() * 60 * 1000;
        LockerSettings battInstance = LockerSettings.getInstance();
        Date startObj = battInstance.getStartTime("scm_bright_screen_night_mode_time_1032");

        if (startObj != null) {
            long startTime = startObj.getHours() * 60 * 60 * 1000
                    + startObj.getMinutes() * 60 * 1000;
            Date endDateObj = battInstance.getEndTime("scm_bright_screen_night_mode_time_1032");
            if (endDateObj != null) {
                long endTime = endDateObj.getHours() * 60 * 60 * 1000 + endDateObj.getMinutes() * 60
                        * 1000;
                if (startTime != endTime) {
                    if (endTime < startTime) {
                        // range wraps past midnight
                        if ((currTime < startTime || currTime > 24 * 60 * 60 * 1000) && currTime > endTime) {
                            bMatchNightModeTime = false;
                        }
                    } else if (currTime < startTime || currTime > endTime) {
                        bMatchNightModeTime = false;
                    }
                }
            }
        }

        return bMatchNightModeTime;
    }

    /**
     * Unlike removeTask, this does not check listView for null.
     */
    private void postDelayedTask(Runnable task, int delay) {
        listView.postDelayed(task, delay);
    }

    private void removeTask(Runnable task) {
        if (listView != null && task != null) {
            listView.removeCallbacks(task);
        }
    }

    /**
     * Acts only when the list is not pulled down and its first visible position is already 0,
     * scrolling to position 0 again so the top of the list stays at the start.
     */
    private void scrollToFirstItem() {
        if (!isListScrolledDown()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem == 0) {
                layoutManager.scrollToPosition(0);
            }
        }
    }

    /**
     * The 10 px threshold separates a resting list from one dragged down; updateListPosition and
     * adjustListPosition compare against the same value.
     */
    private boolean isListScrolledDown() {
        return listView.getTranslationY() > 10.0f;
    }

    private void updateScrollState() {
        if (hasUnreadMessages()) {
            notifyVisibilityChanged(true, true);
        } else {
            notifyVisibilityChanged(false, true);
        }
    }

    /**
     * True only when the manager is initialized and the adapter exists with at least one item;
     * messageManager must already be set.
     */
    public boolean hasUnreadMessages() {
        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();

        boolean hasUnreadMessage = false;
        if (messageManager.isInitialized() && adapter != null && adapter.size() > 0) {
            hasUnreadMessage = true;
        }

        return hasUnreadMessage;
    }

    @Override
    public void show() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        cancelHideRunnable();
        listView.setVisibility(View.GONE);
    }

    /**
     * A pending hideRunnable counts as shown, so a list scheduled to hide is still treated as
     * visible.
     */
    @Override
    public boolean isShown() {
        return listView.getVisibility() == View.VISIBLE || hideRunnable != null;
    }

    @Override
    public int getWidgetType() {
        return 10;
    }

    private void notifyVisibilityChanged(boolean isVisible, boolean animated) {
        if (scrollListener != null) {
            scrollListener.onVisibilityChanged(this, isVisible, animated);
        }
    }

    /**
     * Resets the translation to 0, installs the adapter and observer and reports the initial
     * visibility; the layout listener is added only when one has been set.
     */
    @Override
    public void onEnter(Intent intent) {
        if (!attached || listView.getAdapter() == null) {
            attached = true;
            setViewTranslationY(listView, 0.0f);
            setupAdapter();
            updateScrollState();
            if (layoutChangeListener != null) {
                listView.addOnLayoutChangeListener(layoutChangeListener);
            }
        }
    }

    /**
     * Only the adapter is cleared, so the messages stay in the manager for onResume to restore.
     */
    @Override
    public void onPause() {
        if (hasUnreadMessages()) {
            listView.scrollToPosition(0);
            getMessageAdapter().clear();
        }
        lastPauseTime = System.currentTimeMillis();
    }

    NotificationInfo findFirstMessageItem() {
        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();
        if (adapter != null) {
            for (NotificationInfo message : adapter.getItems()) {
                if (message instanceof MessageTypeItem) {
                    return (MessageTypeItem) message;
                }
            }
        }

        return null;
    }

    /**
     * If onPause emptied the adapter, it is refilled in the manager's order. A single local
     * message then gets a fresh delayed show, and the first MessageTypeItem's hash is stored.
     */
    @Override
    public void onResume() {
        AppLog.log("");
        paused = false;
        listView.resetSwipe();
        MessageAdapter<NotificationInfo> resumedAdapter = getMessageAdapter();
        if (resumedAdapter != null && resumedAdapter.size() == 0 && messageManager != null) {
            List<NotificationInfo> current = messageManager.getMessages();
            if (current != null) {
                for (int i = 0; i < current.size(); i++) {
                    resumedAdapter.insertItem(i, current.get(i));
                }
            }
        }
        if (isSingleMessage()) {
            resetDelayedTasks();
        }
        recordActivityTime();
        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();
        if (adapter != null) {
            if (adapter.size() > 0) {
                updateVisibleMessageViews();
            }
        }
        NotificationInfo firstMessageItem = findFirstMessageItem();
        if (firstMessageItem != null) {
            int height = (int) (computeMessageHeight() - listView.getTranslationY());
            lastMessageHash = firstMessageItem.hashCode();
        }
        lastPauseTime = 0;
    }

    /**
     * Clears state, unregisters the list listener, layout listener and data observer, passes the
     * reason to handleClear and reports hidden without animation before cancelling both delayed
     * tasks.
     */
    @Override
    public void onDestroy(int reason) {
        AppLog.log("");
        attached = false;
        lastMessageHash = 0;
        lastShowTime = 0;
        listView.clearAnimation();
        listView.clearDisappearingChildren();

        MessageAdapter<NotificationInfo> adapter = getMessageAdapter();
        if (adapter != null) {
            int adCount = adapter.size();
            for (int i = 0; i < adCount; i++) {
                NotificationInfo notification = (NotificationInfo) adapter.getItem(i);
                if (notification instanceof MessageTypeItem) {
                }
            }
        }
        recordActivityTime();
        if (listView != null) {
            listView.setListListener(null);
            listView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (messageManager != null) {
            messageManager.removeObserver(messageDataListener);
        }
        KMessageManagerWrapper.getInstance().handleClear(reason);
        notifyVisibilityChanged(false, false);
        removeTask(delayedShowTask);
        removeTask(delayedHideTask);
    }

    /**
     * Exactly one item that is local-type (message type 2 or 3).
     */
    public boolean isSingleMessage() {
        if (getMessageAdapter() == null || getMessageAdapter().size() != 1) {
            return false;
        }

        return isMessageTypeLocal((NotificationInfo) getMessageAdapter().getItem(0));
    }

    /**
     * Exactly one item that is a MessageTypeItem, whatever its message type.
     */
    public boolean isSingleSystemMessage() {
        if ((getMessageAdapter() == null || getMessageAdapter().size() != 1)) {
            return false;
        }
        return isMessageItem((NotificationData) getMessageAdapter().getItem(0));
    }

    public boolean isMessageItem(NotificationData item) {
        return item instanceof MessageTypeItem;
    }

    /**
     * With two or more items, or one non-local item, any pending task is replaced by a show after
     * 400 ms. For one local item the same reschedule happens through isSingleMessage, and an empty
     * adapter leaves the tasks as they are.
     */
    private void updateHideTask(MessageAdapter<NotificationInfo> adapter) {
        if (adapter != null) {
            int size = adapter.size();
            if (size >= 2 || (size == 1 && !isMessageTypeLocal(adapter.getItem(0)))) {
                removeTask(delayedShowTask);
                removeTask(delayedHideTask);
                postDelayedTask(delayedShowTask, 400);
            } else if (size == 1) {
                if (isSingleMessage()) {
                    removeTask(delayedHideTask);
                    removeTask(delayedShowTask);
                    postDelayedTask(delayedShowTask, 400);
                } else {
                    notifyVisibilityChanged(true, false);
                }
            }
        }
    }

    /**
     * For a single MessageTypeItem of type 1 a fixed dimension is used; for other types, at 3 px
     * per dp on a 1080 px screen, 186 + (1080 - 204) * 5 / 6 = 916. Otherwise the result is twice
     * h2 plus 150 plus (1080 - 48) / 2 = 516.
     */
    private int computeMessageHeight() {
        if (isSingleSystemMessage()) {
            int messageType = ((MessageTypeItem) getMessageAdapter().getItem(0)).getMessageType();
            if (messageType == 1) {
                return ResourceUtil.getDimenPixelSize(R.dimen.gb);
            } else {
                return DensityUtil.dpToPx(62.0f)
                        + (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(68.0f)) * 5 / 6;
            }
        } else {
            int singleLineHeight = listView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.h2);
            return singleLineHeight * 2 + DensityUtil.dpToPx(50.0f) + (int) ((DensityUtil
                    .getScreenWidth() - DensityUtil.dpToPx(16.0f)) / 2.0f);
        }
    }

    private void onMessageUpdated() {}

    /**
     * Records the current time only when the recorder already holds a time (not -1) and
     * hasAnyPendingMessage finds a qualifying message.
     */
    private void recordActivityTime() {
        ActivityTimeRecorder recorder = ActivityTimeRecorder.getInstance();
        if (recorder.getLastRecordTime() != -1) {
            boolean hasMessage = hasAnyPendingMessage();
            if (hasMessage) {
                recorder.recordTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Looks for a category-0 message that is not type 10, first among current messages and then
     * among delayed ones, skipping wrappers whose notification is null.
     */
    private boolean hasAnyPendingMessage() {
        KMessageManagerWrapper manager = KMessageManagerWrapper.getInstance();
        List<NotificationInfo> messages = manager.getMessages();

        if (messages != null) {
            for (NotificationInfo item : messages) {
                if (NotificationUtil.getCategory(item) == 0 && item.getType() != 10) {
                    return true;
                }
            }
        }

        List<MessageWrapperItem> delayedMessages = manager
                .getDelayedMessages();
        if (delayedMessages != null) {
            for (MessageWrapperItem item : delayedMessages) {
                NotificationData data = item.getNotification();
                if (data == null) {
                    continue;
                }

                if (NotificationUtil.getCategory(data) == 0 && data.getType() != 10) {
                    return true;
                }
            }
        }
        return false;
    }
}
