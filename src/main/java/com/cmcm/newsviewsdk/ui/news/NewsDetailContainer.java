/*
 * A container that hosts one detail view at a time on top of a status layer showing a loading
 * spinner or a tappable error title. showDetail replaces the current detail view, pushes its
 * DetailData onto a back stack and starts its timer. openDetail closes the timer on the previous
 * entry before pushing the new one. onBackPressed first offers the key to the detail view. If the
 * view does not handle it, the method pops and reports the top entry and shows the one below it
 * again. The detail view calls back through DetailCallback: onTitleChanged switches to the error
 * title, and onDetailChanged hides the status layer.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.AnimRes;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.report.ReportFlusher;
import com.cmcm.newsviewsdk.report.StayReport;
import com.cmcm.newsviewsdk.util.ViewHelper;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.util.Stack;

public class NewsDetailContainer extends FrameLayout implements View.OnClickListener, DetailCallback {
    private View contentView;
    private TextView titleView;
    private View loadingView;
    private Animation loadingAnimation;
    /**
     * The top of the stack is the entry on screen, and each showDetail call pushes one entry.
     */
    private Stack<DetailData> dataStack = new Stack<DetailData>();
    private DetailData currentData;
    private long attachTime;

    public NewsDetailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingAnimation = AnimationUtils.loadAnimation(context, AnimRes.loading);
        contentView = inflate(context, LayoutRes.news_detail_status, null);
        titleView = (TextView) contentView.findViewById(IdRes.title);
        loadingView = contentView.findViewById(IdRes.loading);
        titleView.setOnClickListener(this);
        // The status layer is added first, so detail views added later draw on top of it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public NewsDetailContainer(Context context) {
        this(context, null);
    }

    public void sendEvent(ContainerCallback callback){
        // This reaches only the current detail view and does nothing before the first showDetail
        // call.
        if (detailView!=null) {
            detailView.setContainerCallback(callback);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachTime = System.currentTimeMillis();
        NewsNavigator.attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When keepDetail is set, detaching drops only the current data and leaves the back stack
        // unchanged.
        if (NewsNavigator.keepDetail) {
            currentData = null;
        }
        NewsNavigator.attached = false;
    }

    private ContainerListener listener = new DefaultDetailListener(this);

    public void setListener(ContainerListener listener) {
        this.listener = listener;
    }

    private NativeDetailView detailView;

    public void showDetail(DetailData data) {
        removeDetailView();
        currentData = data;

        detailView= new NativeDetailView(getContext());
        detailView.initHandler();
        detailView.setListener((DetailCallback) this);

        // setData runs before the view is added and before the push. If the data is missing news
        // or a scenario, it throws before the bad entry reaches the hierarchy or the stack, but
        // the previous view has already been removed by then.
        detailView.setData(data);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(detailView, params);

        // Loading stays on screen until the detail view calls onTitleChanged for an error or
        // onDetailChanged for content.
        showLoading();

        dataStack.add(data);

        // Restarting the timer on an entry that is shown again keeps adding to its earlier stay
        // seconds.
        data.startTimer();
        ViewHelper.trackView(detailView);

        if (listener != null) {
            listener.onDetailShown();
        }
    }

    public void refreshDetail() {
        if (detailView != null) {
            detailView.onDataLoaded();
        }
    }

    private void setDetailVisible(boolean visible) {
        BaseDetailView view = findDetailView();
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void showLoading() {
        setDetailVisible(false);
        contentView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingView.startAnimation(loadingAnimation);
    }

    private void showError() {
        setDetailVisible(false);
        contentView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
    }


    private void showDetailOnly() {
        setDetailVisible(true);
        loadingView.clearAnimation();
        contentView.setVisibility(GONE);
    }

    private void removeDetailView() {
        BaseDetailView view = findDetailView();
        if (view != null) {
            removeView(view);
            // This destroys the view held in the field, which is the one showDetail created last.
            detailView.onDestroy();
        }
    }

    private BaseDetailView findDetailView() {
        BaseDetailView detailView = null;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof BaseDetailView) {
                detailView = (BaseDetailView) child;
                break;
            }
        }
        return detailView;
    }

    @Override
    public void onClick(View v) {
        // Tapping the error title retries: it shows loading again and reruns the detail view's
        // data load.
        if (v == titleView) {
            showLoading();
            BaseDetailView detailView = findDetailView();
            if (detailView != null) {
                detailView.onDataLoaded();
            }
        }
    }

    @Override
    public void openDetail(ONews news, ONewsScenario scenario) {
        DetailData data = new DetailData();
        DetailData preData = null;
        // With an empty stack nothing opens, so openDetail works only from a detail that is
        // already shown.
        if (dataStack.size() > 0) {
            preData = dataStack.peek();
        }
        if (preData != null) {
            data.news = news;
            data.scenario = scenario;

            // Pending reports are flushed first. The previous entry's timer then stops and the
            // entry is marked reported, but it stays on the stack under the new one for back
            // navigation.
            ReportFlusher.flush();

            preData.stopTimer();
            preData.markReported();

            showDetail(data);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        final Resources res = getResources();
        if (title == null) {
            // A null title falls back to the default string, and any title callback puts the
            // container in its error state.
            title = res.getString(com.cmcm.newsviewsdk.StringRes.default_title);
        }
        titleView.setText(title);
        showError();
    }

    @Override
    public void onDetailChanged(BaseDetailView newsDetailView) {
        showDetailOnly();
    }

    public void clearStack() {
        if (dataStack == null || dataStack.isEmpty()) {
            return;
        }
        // Pops and reports from the top down, and stops at the first null entry. clear then
        // discards anything left without reporting it.
        while (!dataStack.isEmpty()) {
            DetailData data = dataStack.pop();
            if (data == null) {
                break;
            }
            reportStay(data);
        }
        dataStack.clear();
    }
    /**
     * 从栈中把详情页弹出来显示，所有的详情页都弹完，那么就把detail view 从 container 中移除
     * @return true => 详情页自己处理了返回键，或者有栈中的详情页需要弹出显示
     *          false => 没有剩余可弹出显示的详情页，或者没有任何详情页在做显示，进而控制器做相应的事情（比如关闭Activity，或者移除lockerView）
     */
    public boolean onBackPressed() {
        // The first detail view that consumes back ends handling here. A view that does not
        // consume it is removed and destroyed before the stack is checked.
        int count = getChildCount();
        for(int i=0; i<count; i++) {
            View child = getChildAt(i);
            if(child instanceof  BaseDetailView) {
                if(((BaseDetailView) child).consumeBackPress()) {
                    return true;
                } else {
                    try {
                        removeView(child);
                        detailView.onDestroy();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        // Zero or one entry: the remaining entry is reported and false is returned, so the caller
        // can close the screen.
        if (dataStack.size() <= 1) {
            // ** empty stack ** only top entry ** multi entries
            if (dataStack.size() == 1) {
                DetailData top = dataStack.pop();
                reportStay(top);
            }
            dataStack.clear();
            return false;
        }

        // Two or more entries: the top is reported and the previous entry is popped and passed to
        // showDetail, which pushes it back. For example, [A,B,C] becomes [A,B] with C reported and
        // B shown.
        DetailData top = dataStack.pop();
        reportStay(top);

        DetailData data = dataStack.pop();
        showDetail(data);

        return true;
    }

    private void reportStay(DetailData data) {
        try {
            // Stopping the timer first counts any running interval in staySeconds.
            data.stopTimer();
            StayReport stayReport = new StayReport();
            // Only one kind is reported, in priority order: liked, then finished, then ended.
            if (data.isLiked()) {
                stayReport.reportLiked();
            } else if (data.isFinished()) {
                stayReport.reportFinished();
            } else {
                stayReport.reportEnded();
            }
            stayReport.scrolled(data.isScrolled())
                    .ended(data.isEnded())
                    .reported(data.isReported())
                    .contentId(data.news.contentid())
                    .staySeconds(data.getStaySeconds())
                    .send();
        } catch (Exception e) {
            // Exceptions are swallowed so that a failed report cannot interrupt back navigation or
            // clearing the stack.
            e.printStackTrace();
        }
    }
}
