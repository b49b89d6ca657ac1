/*
 * Runs one step of the pull animation for a PullToRefreshLayout. Each message recomputes
 * moveSpeed. When the user is not dragging, it holds the header at refreshDistance while
 * REFRESHING or the footer at loadMoreDistance while LOADING; otherwise it moves the active
 * distance one step toward zero. On reaching zero it snaps the distance there, returns to INIT
 * unless a refresh or load is running, and relayouts. It schedules the next step through
 * startUpdate only while keepUpdating is true, and each stop condition clears that flag.
 */
package com.cmcm.newsviewsdk.ui.pulllayout;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class UpdateHandler extends Handler {
    final PullToRefreshLayout owner;

    UpdateHandler(PullToRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.logDebug("updateHandler handleMessage,pullDownY=" + owner.pullDownDistance + ",isTouch=" + owner.isTouch);
        // Speed grows with the pull: 2·(8 + 5·tan(π/2 · pull / height)) gives 16 px per step at
        // rest and 26 px at half the layout height, so long pulls snap back faster.
        owner.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / owner.getMeasuredHeight() * (owner.pullDownDistance + Math.abs(owner.pullUpDistance))));
        owner.moveSpeed *= 2;

        if (!owner.isTouch) {
            // 正在刷新，且没有往上推的话则悬停，显示"正在刷新..."
            if (owner.state == PullToRefreshLayout.REFRESHING && owner.pullDownDistance <= owner.refreshDistance) {
                owner.pullDownDistance = owner.refreshDistance;
                owner.stopUpdate();
                owner.logDebug("updateHandler handleMessage--cancel1");

            } else if (owner.state == PullToRefreshLayout.LOADING
                    && -owner.pullUpDistance <= owner.loadMoreDistance) {
                // 正在加载，且没有往上推的话则悬停，显示"正在加载..."
                owner.pullUpDistance = -owner.loadMoreDistance;
                owner.stopUpdate();
                owner.logDebug("updateHandler handleMessage--cancel2");

            }
        }

        // Only one end moves per step, and the header has priority.
        if (owner.pullDownDistance > 0) {
            owner.pullDownDistance -= owner.moveSpeed;

        } else if (owner.pullUpDistance < 0) {
            owner.pullUpDistance += owner.moveSpeed;

        }

        // A step that overshoots past zero is snapped back to zero, and the header text and arrow
        // are hidden again.
        if (owner.pullDownDistance < 0) {
            // 已完成回弹
            owner.logDebug("updateHandler handleMessage--xxxxx");
            owner.pullDownDistance = 0;
            // 隐藏下拉头时有可能还在刷新，只有当前状态不是正在刷新时才改变状态
            if (owner.state != PullToRefreshLayout.REFRESHING
                    && owner.state != PullToRefreshLayout.LOADING) {
                owner.changeState(PullToRefreshLayout.INIT);
            }
            owner.stopUpdate();
            owner.requestLayout();
            if (owner.titleText.getVisibility() == View.VISIBLE) {
                owner.titleText.setVisibility(View.INVISIBLE);
                owner.arrowImage.setVisibility(View.INVISIBLE);
            }

        }
        // Same snap for the footer: a positive value means it has fully returned.
        if (owner.pullUpDistance > 0) {
            // 已完成回弹
            owner.logDebug("updateHandler handleMessage--yyyy");
            owner.pullUpDistance = 0;
            // 隐藏上拉头时有可能还在刷新，只有当前状态不是正在刷新时才改变状态
            if (owner.state != PullToRefreshLayout.REFRESHING
                    && owner.state != PullToRefreshLayout.LOADING)
                owner.changeState(PullToRefreshLayout.INIT);
            owner.stopUpdate();
            owner.requestLayout();
        }
        Log.d("handle", "handle");
        owner.requestLayout();

        // With both distances at zero there is nothing left to move, so the loop stops.
        if ((owner.pullDownDistance + Math.abs(owner.pullUpDistance)) == 0) {
            owner.logDebug("updateHandler handleMessage--zzz");
            owner.stopUpdate();
        }
        // The next step is scheduled only while no stop condition above has cleared the flag.
        if (owner.keepUpdating) {
            owner.startUpdate();
        }
    }
}
