/*
 * Moves a header, a content view and a footer together as the finger drags: pulling down triggers
 * a refresh and pulling up triggers a load of more items. dispatchTouchEvent turns finger travel
 * into pullDownDistance or pullUpDistance, using a damping that grows with the distance. It moves
 * the state between INIT, RELEASE_TO_REFRESH, RELEASE_TO_LOAD and OVER_PULL, and on release calls
 * the RefreshListener. onLayout offsets all three children by the sum of the two distances. After
 * release, startUpdate keeps scheduling steps while keepUpdating is true, and UpdateHandler moves
 * the distances back to zero or holds them at the refresh or load distance. AutoRefreshAndLoadTask
 * and ResetHandler change the same package-visible fields outside a touch.
 */
package com.cmcm.newsviewsdk.ui.pulllayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.AnimRes;
import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.cmcm.newsviewsdk.ui.ChannelModeHelper;
import com.cmcm.newsviewsdk.util.DensityUtil;
import com.cmcm.newsviewsdk.util.NetworkUtil;
import com.cmcm.newsviewsdk.util.TimeUtils;

/**
 * 继承自ViewGroup的一个布局 包含下拉头和上拉头 可以通过手指滑动，带动内容一起移动
 * 手指停止滑动之后，还会自动移动一小段距离，然后自动定住，显示正在刷新的状态
 * 当刷新或者加载完成之后，显示刷新结果，然后让整个View自动恢复到最初的状态，以供下一次使用
 * 该类使用的时候，需要注意的是：
 * 1.只能有三个孩子，也就是下拉头，内容Layout和上拉头
 * 2.下拉头必须是第一个，内容Layout必须是第二个，上拉头必须是第三个
 * 3.内容Layout必须实现Pullable接口
 * 4.自动刷新可以使用autoRefresh方法
 */
public class PullToRefreshLayout extends RelativeLayout {

    // 下拉头部回滚的速度
    public float moveSpeed = 8;
    /**
     * Y of the previous event, so each ACTION_MOVE adds only the travel since then.
     */
    private float lastTouchY;
    /**
     * Y at ACTION_DOWN; ACTION_UP compares against it to report the overall drag direction to
     * pullListener.
     */
    private float touchDownY;
    /**
     * 0 means the next move counts; -1 after a second pointer goes down or up, so the next move
     * only resets lastTouchY and the pointer switch does not jump the distance.
     */
    private int pointerIgnored;
    /**
     * Per-gesture gates reset by updateCanPull on ACTION_DOWN; when a drag pushes back through
     * zero they swap, so the same gesture can go on to pull the other end.
     */
    private boolean canPullDownFlag = true;
    private boolean canPullUpFlag = true;
    // 下拉的距离
    public float pullDownDistance = 0;
    /**
     * Footer pull in pixels, zero or negative; positive values are clamped to zero.
     */
    float pullUpDistance = 0;
    // 初始状态
    static final int INIT = 0;
    // 释放刷新
    static final int RELEASE_TO_REFRESH = 1;
    // 刷新完毕
    static final int REFRESHED = 6;
    // 正在刷新
    static final int REFRESHING = 2;
    // 释放加载
    static final int RELEASE_TO_LOAD = 3;
    // 正在加载-ing
    static final int LOADING = 4;
    // 超出最大下拉距离
    static final int OVER_PULL = 5;
    /**
     * One of the constants above; UpdateHandler reads it, and changes go through changeState so
     * the header and footer views follow.
     */
    int state = INIT;
    /**
     * Defaults until the first layout, which replaces them with values based on the header and
     * footer heights.
     */
    float refreshDistance = 100;
    float loadMoreDistance = 200;
    private float maxPullDistance = 400;
    // 下拉超过最大距离时是否进入OVER_PULL状态
    private boolean loadingEnabled;
    /**
     * Makes onLayout compute the pull distances only once, on the first layout pass.
     */
    private boolean inited = false;
    // 刷新回调接口
    RefreshListener refreshListener;
    private PullListener pullListener;
    /**
     * Set when the user drags while REFRESHING or LOADING. UpdateHandler holds the header or
     * footer at its resting distance only while this is false.
     */
    boolean isTouch = false;
    // 手指滑动距离与下拉头的滑动距离比，中间会随正切函数变化
    private float damping = 2.0f;

    private Context context;
    /**
     * Rotation animations loaded from resources; rotateDown spins the arrow during refresh and the
     * footer's load view during loading.
     */
    private RotateAnimation rotateDown, rotateUp;

    // 下拉头
    private View headView;
    private View progressView;
    ImageView arrowImage;
    TextView titleText;
    private View contentView;

    // 上拉头
    private View footView;
    private View footProgressView;
    private TextView footText;
    private View loadMoreView;

    public PullToRefreshLayout(Context context) {
        super(context);
        initAnimations(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initAnimations(context);
    }

    public void setPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    private void initAnimations(Context context) {
        this.context = context;
        rotateUp = (RotateAnimation) AnimationUtils.loadAnimation(context, AnimRes.rotateUp);
        rotateDown = (RotateAnimation) AnimationUtils.loadAnimation(context, AnimRes.rotateDown);

        // A linear interpolator makes each rotation turn at constant speed instead of easing.
        LinearInterpolator lir = new LinearInterpolator();
        rotateUp.setInterpolator(lir);
        rotateDown.setInterpolator(lir);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is fixed: index 0 is the header, 1 the content and 2 the footer; the content
        // is cast to Pullable on every move.
        headView = getChildAt(0);
        contentView = getChildAt(1);
        footView = getChildAt(2);
        initViews();
    }

    // 调试日志，当前不输出任何内容
    final void logDebug(String message) {
    }

    /**
     * 开始更新
     */
    final void startUpdate() {
        // Sets the flag UpdateHandler checks before scheduling its next step, then posts an
        // UpdateTickTask after 5 ms.
        keepUpdating = true;
        // new Handler() needs a Looper on the current thread, so one is prepared when the caller's
        // thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        new Handler().postDelayed(new UpdateTickTask(this), 5);
    }

    boolean keepUpdating = true;

    /**
     * Created when the layout is constructed, so it is bound to that thread's Looper.
     */
    Handler updateHandler = new UpdateHandler(this);

    /**
     * 停止移动视图
     */
    final void stopUpdate() {
        // Only clears the flag; UpdateHandler then does not call startUpdate again after its
        // current step.
        keepUpdating = false;
    }

    /**
     * 刷新完毕
     */
    public void refreshComplete(int type) {
        // Type 0 with a count of 0 leaves the header text and icon unchanged and only starts the
        // reset.
        refreshCompleteWithText(type, 0);
    }

    /**
     * @param type      刷新完成之后的类型
     * @param refreshed 刷新的条数
     */
    public void refreshCompleteWithText(int type, int refreshed) {
        refreshCompleteWithState(type, refreshed, null, 0);
    }

    /**
     * 当列表刷新完成之后进行的操作
     *
     * @param type      0 显示刷新的条数，1 显示刷新失败的提示
     * @param refreshed 刷新的条数
     * @param keyWord   失败时显示的文字，为null时按网络状态显示默认文字
     * @param pullUp    失败时显示的图标资源，为0时使用默认图标
     */
    public void refreshCompleteWithState(int type, int refreshed, String keyWord, int pullUp) {
        // Does nothing until onFinishInflate has found the header views.
        if (arrowImage != null) {
            arrowImage.clearAnimation();
            switch (type) {
                case 0:
                    // Only a positive count changes the header, e.g. 5 fills the count format
                    // string with 5 and shows the success icon.
                    if (refreshed > 0) {
                        titleText.setText(getContext().getString(StringRes.refreshCountFormat, refreshed));
                        arrowImage.setImageResource(DrawableIds.successIcon);
                    }
                    break;
                case 1:
                    if (keyWord != null) {
                        titleText.setText(keyWord);
                    } else {
                        // With no custom text, network availability picks between the success text
                        // and the network error text.
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            titleText.setText(StringRes.refreshSuccess);
                        } else {
                            titleText.setText(StringRes.networkError);
                        }
                    }
                    if (pullUp != 0) {
                        arrowImage.setImageResource(pullUp);
                    } else {
                        arrowImage.setImageResource(DrawableIds.defaultIcon);
                    }
                    break;
                default:
                    break;
            }
            // While the header is still shown, ResetHandler waits one second so the result stays
            // visible, then marks REFRESHED and starts the retraction; otherwise that happens at
            // once.
            if (pullDownDistance > 0) {
                ResetHandler mResetHandler = new ResetHandler(this);
                mResetHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                changeState(REFRESHED);
                startUpdate();
            }
        }
    }

    /**
     * 切换状态，并更新下拉头和上拉头的显示
     *
     * @param state
     */
    final void changeState(int state) {
        logDebug("changeState->" + state);
        this.state = state;
        // Only INIT, REFRESHING, RELEASE_TO_LOAD, LOADING and OVER_PULL change the views;
        // RELEASE_TO_REFRESH and REFRESHED only record the state.
        switch (this.state) {
            case INIT:
                // INIT resets the arrow and its background, shows the last update time, hides the
                // footer progress and load spinner, and resets the footer text.
                arrowImage.setImageResource(DrawableIds.arrowIcon);
                arrowImage.setBackgroundResource(DrawableIds.arrowBackground);
                titleText.setText(TimeUtils.getLastUpdateText(getContext()));
                footProgressView.setVisibility(View.GONE);
                loadMoreView.clearAnimation();
                loadMoreView.setVisibility(View.GONE);
                footText.setText(StringRes.pullToRefresh);
                break;
            case RELEASE_TO_REFRESH:
                break;
            case REFRESHING:
                footProgressView.setVisibility(View.GONE);
                titleText.setText(TimeUtils.getLastUpdateText(getContext()));
                arrowImage.setImageResource(DrawableIds.arrowIcon);
                arrowImage.startAnimation(rotateDown);
                break;
            case RELEASE_TO_LOAD:
                footText.setText(StringRes.releaseToLoad);
                break;
            case LOADING:
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.startAnimation(rotateDown);
                footText.setText(StringRes.loading);
                break;
            case OVER_PULL:
                arrowImage.setImageResource(DrawableIds.overPullIcon);
                arrowImage.setBackgroundResource(DrawableIds.overPullBackground);
                titleText.setText(StringRes.overPullText);
                break;
            case REFRESHED:
                break;
        }
    }

    private void updateCanPull() {
        // Both directions are allowed unless a config exists, the channel mode is 1 and the config
        // turns pulling off. A null config or mode 2 gives true; mode 1 with pulling disabled
        // gives false.
        if (NewsViewSdk.getInstance().getConfig() == null || ChannelModeHelper.getMode() != 1) {
            canPullDownFlag = true;
            canPullUpFlag = true;
        } else if (NewsViewSdk.getInstance().getConfig().isPullEnabled()) {
            canPullDownFlag = true;
            canPullUpFlag = true;
        } else {
            canPullDownFlag = false;
            canPullUpFlag = false;
        }
    }

    /**
     * Updates the pull state on every event before passing it to the children through super, and
     * always returns true so this layout keeps getting the rest of the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                logDebug("ACTION_DOWN");
                touchDownY = ev.getY();
                lastTouchY = touchDownY;

                // A new touch stops the return loop so the finger takes over at the current
                // distance, and resets the pointer flag and the direction gates.
                stopUpdate();
                pointerIgnored = 0;
                updateCanPull();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                pointerIgnored = -1;
                logDebug("ACTION_POINTER_UP|ACTION_POINTER_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                // 多指按下或抬起后的第一次移动不计入拉动距离
                if (pointerIgnored == 0) {
                    // Header text and arrow reappear once the pull passes 55 dp, and hide again
                    // when it is back at zero.
                    if (pullDownDistance > DensityUtil.dp(55) && titleText.getVisibility() == View.INVISIBLE) {
                        titleText.setVisibility(View.VISIBLE);
                        arrowImage.setVisibility(View.VISIBLE);
                    }
                    if (pullDownDistance == 0 && titleText.getVisibility() == View.VISIBLE) {
                        titleText.setVisibility(View.INVISIBLE);
                        arrowImage.setVisibility(View.INVISIBLE);
                    }
                    // The header branch runs while the header is already out, or when the content
                    // is at its top, pulling down is allowed and no load is running. The footer
                    // branch below mirrors it.
                    if (pullDownDistance > 0
                            || (((Pullable) contentView).canPullDown()
                            && canPullDownFlag && state != LOADING)) {

                        // Finger travel is divided by the damping, e.g. 30 px of travel with
                        // damping 2 moves the header 15 px.
                        pullDownDistance += (ev.getY() - lastTouchY) / damping;
                        // Pushing back past zero clamps to zero and swaps the gates, so the rest
                        // of this drag can pull the footer instead.
                        if (pullDownDistance < 0) {
                            pullDownDistance = 0;
                            canPullDownFlag = false;
                            canPullUpFlag = true;
                        }
                        // The header can never be pulled farther than this layout is tall.
                        if (pullDownDistance > getMeasuredHeight()) {
                            pullDownDistance = getMeasuredHeight();
                        }

                        if (state == REFRESHING) {
                            isTouch = true;
                        }
                    } else if (pullUpDistance < 0
                            || (((Pullable) contentView).canPullUp()
                            && canPullUpFlag && state != REFRESHING)) {
                        pullUpDistance += (ev.getY() - lastTouchY) / damping;

                        // Mirror of the header case: dragging the footer back past zero clamps it
                        // and lets the same drag pull the header.
                        if (pullUpDistance > 0) {
                            pullUpDistance = 0;
                            canPullDownFlag = true;
                            canPullUpFlag = false;
                        }
                        // The footer pull is limited to the layout height, as a negative value.
                        if (pullUpDistance < -getMeasuredHeight()) {
                            pullUpDistance = -getMeasuredHeight();
                        }
                        if (state == LOADING) {
                            isTouch = true;
                        }
                    } else {
                        // Neither end can be pulled, so the gates go back to the config defaults
                        // for the next move.
                        updateCanPull();
                    }
                } else {
                    pointerIgnored = 0;
                }
                // Updated even for an ignored move, so the next move measures from here. The
                // damping that follows is 2 + 2·tan(π/2 · total pull / height): 2 at rest, 4 at
                // half the height, and rising steeply near the full height, so the views move less
                // the farther they are pulled.
                lastTouchY = ev.getY();
                // 根据下拉距离改变比例
                damping = (float) (2.0 + 2.0 * Math.tan(Math.PI / 2
                        / getMeasuredHeight()
                        * (pullDownDistance + Math.abs(pullUpDistance))));
                // Relayout happens only while something is pulled out; otherwise the views are
                // already at rest.
                if (pullDownDistance > 0 || pullUpDistance < 0) {
                    requestLayout();
                }

                if (pullDownDistance > 0) {
                    Log.d("PullRefresh", "pullDownY=" + pullDownDistance + ",refreshDist=" + refreshDistance + ",state=" + state);
                    // Falling back under refreshDistance returns RELEASE_TO_REFRESH or REFRESHED
                    // to INIT, and crossing it from INIT arms the refresh, e.g. with
                    // refreshDistance 90 a pull to 95 arms it and going back to 80 disarms it.
                    if (pullDownDistance <= refreshDistance
                            && (state == RELEASE_TO_REFRESH || state == REFRESHED)) {
//					自己可以把这个注释，看一下效果，哈哈
                        // 未处于刷新状态，更新箭头
                        changeState(INIT);
                    }
                    if (pullDownDistance >= refreshDistance && state == INIT) {
                        // 释放刷新
                        changeState(RELEASE_TO_REFRESH);
                    } else if (pullDownDistance >= maxPullDistance && loadingEnabled) {
                        changeState(OVER_PULL);
                    }
                } else if (pullUpDistance < 0) {
                    Log.d("PullRefresh", "11111");
                    // Same arming rule for the footer, using the size of the negative distance
                    // against loadMoreDistance.
                    if (-pullUpDistance <= loadMoreDistance
                            && (state == RELEASE_TO_LOAD || state == REFRESHED)) {
                        //自己可以把这个注释，看一下效果，哈哈
                        Log.d("PullRefresh", "2222");
                        changeState(INIT);
                    }
                    if (-pullUpDistance >= loadMoreDistance && state == INIT) {
                        // 释放加载
                        Log.d("PullRefresh", "3333");
                        changeState(RELEASE_TO_LOAD);
                    }
                }
                // 因为刷新和加载操作不能同时进行，所以pullDownDistance和pullUpDistance不会同时不为0，因此这里用(pullDownDistance +
                // Math.abs(pullUpDistance))就可以不对当前状态作区分了
                if ((pullDownDistance + Math.abs(pullUpDistance)) > 8) {
                    // 防止下拉过程中误触发长按事件
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                logDebug("ACTION_UP");
                // The direction is taken from the whole gesture, down point to release; a release
                // at the same Y reports nothing.
                if (pullListener != null && ev.getY() - touchDownY < 0) {
                    pullListener.onPullUp();
                } else if (pullListener != null && ev.getY() - touchDownY > 0) {
                    pullListener.onPullDown();
                }
                // isTouch is cleared only when the release is beyond refreshDistance,
                // loadMoreDistance or maxPullDistance; a shorter pull leaves it as the move set
                // it.
                if (pullDownDistance > refreshDistance
                        || -pullUpDistance > loadMoreDistance
                        || pullDownDistance > maxPullDistance) {
                    // 正在刷新时往下拉，释放后下拉头不隐藏
                    isTouch = false;
                }
                // The armed state decides the action on release; OVER_PULL calls onRefreshAndLoad
                // without changing state.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    // 刷新操作
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    // 加载操作
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                } else if (state == OVER_PULL) {
                    if (refreshListener != null) {
                        refreshListener.onRefreshAndLoad(this);
                    }
                }
                // Each release starts the update loop, which either retracts the views or holds
                // them at the refresh or load position.
                startUpdate();
                break;
            default:
                break;
        }
        // Children get the event after the pull logic; once the total pull passes 8 px it arrives
        // as ACTION_CANCEL.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Steps every 20 ms, starting just past the refresh distance, e.g. 101 for the default
        // 100.
        new AutoRefreshAndLoadTask(this).execute(20, (int) refreshDistance + 1);
    }

    public float getPullDownDistance() {
        return pullDownDistance;
    }

    public float getPullUpDistance() {
        return pullUpDistance;
    }

    private void initViews() {
        titleText = (TextView) headView.findViewById(IdRes.titleText);
        arrowImage = (ImageView) headView.findViewById(IdRes.arrowImage);
        progressView = headView.findViewById(IdRes.progressView);
        footText = (TextView) footView.findViewById(IdRes.footText);
        loadMoreView = footView.findViewById(IdRes.loadMoreView);
        footProgressView = footView.findViewById(IdRes.footProgressView);
    }

    /**
     * 第一次布局时根据下拉头和上拉头的高度计算刷新距离和加载距离
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int w, int h) {
        // The distances come from the first child of the header and footer, so both must be
        // ViewGroups with at least one child. A 120 px header child gives refreshDistance 90 and
        // maxPullDistance 144; loadMoreDistance is the footer child's height.
        if (!inited) {
            inited = true;
            // 计算释放刷新或释放加载逻辑
            ViewGroup view = (ViewGroup) headView;
            View hv = view.getChildAt(0);
            int height = hv.getMeasuredHeight();
            refreshDistance = height * 0.75f;
            maxPullDistance = height * 1.2f;
            ViewGroup fview = (ViewGroup) footView;
            loadMoreDistance = fview.getChildAt(0).getMeasuredHeight();
        }

        // 改变子控件的布局，这样既可以改变其位置，也可以改变其大小
        if (isRefreshEnabled()) {
            // With pulling enabled the header sits 55 dp lower, its bottom at the pull offset plus
            // 55 dp, so that much of it shows even at rest.
            headView.layout(0, (int) (pullDownDistance + pullUpDistance)
                    - headView.getMeasuredHeight() + DensityUtil.dp(55), headView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance + DensityUtil.dp(55)));
        } else {
            headView.layout(0, (int) (pullDownDistance + pullUpDistance)
                    - headView.getMeasuredHeight(), headView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
        }

        // Content top follows the combined offset, e.g. 60 px when pulled down 60 and -40 when
        // pulled up 40; the footer is placed directly below the content.
        contentView.layout(0, (int) (pullDownDistance + pullUpDistance),
                contentView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance)
                        + contentView.getMeasuredHeight());
        footView.layout(0,
                (int) (pullDownDistance + pullUpDistance)
                        + contentView.getMeasuredHeight(), footView.getMeasuredWidth(),
                (int) (pullDownDistance + pullUpDistance)
                        + contentView.getMeasuredHeight()
                        + footView.getMeasuredHeight());
    }

    private boolean isRefreshEnabled() {
        // Without a config, pulling counts as disabled, which places the header fully above the
        // content.
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config == null) {
            return false;
        } else {
            return config.isPullEnabled();
        }
    }

    public void showViews() {
        // Null checks let this run before onFinishInflate has found the header views.
        if (titleText != null) {
            titleText.setVisibility(VISIBLE);
        }
        if (arrowImage != null) {
            arrowImage.setVisibility(VISIBLE);
        }
    }
}
