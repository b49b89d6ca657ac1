/*
 * Animates an automatic pull-down on a PullToRefreshLayout. doInBackground raises the owner's
 * pullDownDistance by moveSpeed every params[0] ms until it reaches refreshDistance, publishing
 * each step so the UI thread can lay out again. When it finishes, onPostExecute puts the owner in
 * REFRESHING, calls the refresh listener and starts the owner's update loop.
 */
package com.cmcm.newsviewsdk.ui.pulllayout;

import android.os.AsyncTask;

class AutoRefreshAndLoadTask extends AsyncTask<Integer, Float, String> {
    final PullToRefreshLayout owner;

    AutoRefreshAndLoadTask(PullToRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Integer... params) {
        // An optional second parameter sets the starting distance. autoRefresh passes
        // refreshDistance + 1 (101 with the default 100), so the loop below is skipped and the
        // task goes straight to onPostExecute.
        if (params.length > 1) {
            owner.pullDownDistance = params[1];
        }
        while (owner.pullDownDistance < owner.refreshDistance) {
            owner.pullDownDistance += owner.moveSpeed;
            publishProgress((float) owner.pullDownDistance);
            try {
                // The first parameter is the pause between steps in milliseconds; an interrupt
                // only prints the trace and the loop goes on.
                Thread.sleep(params[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 这里是刚开始刷新结束时回调
    @Override
    protected void onPostExecute(String result) {
        owner.changeState(PullToRefreshLayout.REFRESHING);
        if (owner.refreshListener != null) {
            owner.refreshListener.onRefresh(owner);
        }
        owner.startUpdate();
    }

    // 刷新时
    @Override
    protected void onProgressUpdate(Float... values) {
        // Runs on the UI thread for each published step; past refreshDistance the header shows its
        // release state, and the layout is redone to move the views.
        if (owner.pullDownDistance > owner.refreshDistance) {
            owner.changeState(PullToRefreshLayout.RELEASE_TO_REFRESH);
        }
        owner.requestLayout();
    }

}
