package com.cmcm.onews.pulltorefresh;

/**
 * New rows hide the footer.
 */
class AdapterWatcher implements AdapterWatcherListener {
    private final NewsListView list;

    AdapterWatcher(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onAdapterChanged() {
        list.postDelayed(new HideEmptyTask(list), 350L);
    }
}
