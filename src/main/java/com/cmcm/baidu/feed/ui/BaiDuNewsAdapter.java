/*
 * Adapts a list of feed items to RecyclerView rows, with an optional load-more footer as the last
 * row. Each item supplies its own view type (a news type or an ad show type), and 7 is reserved
 * for the footer. Each type maps to a holder class in onCreateViewHolder and to a matching cast in
 * onBindViewHolder. The footer holder is created once and reused, and its state follows
 * mLoadMoreState, which loadMoreError and setLoading switch while removing or re-adding the footer
 * row.
 */
package com.cmcm.baidu.feed.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.baidu.feed.platform.IAdItem;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;
import com.cmcm.baidu.feed.platform.INewsItem;
import com.cmcm.baidu.feed.ui.holder.FeedBigAdHolder;
import com.cmcm.baidu.feed.ui.holder.FeedSingleAdHolder;
import com.cmcm.baidu.feed.ui.holder.FeedTextNewsHolder;
import com.cmcm.baidu.feed.ui.holder.FeedThreeAdHolder;
import com.cmcm.baidu.feed.ui.holder.FeedThreeNewsHolder;
import com.cmcm.baidu.feed.ui.holder.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

public class BaiDuNewsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context mContext;
    public List<IFeedNewsItem> mDataList;

    public List<IFeedNewsItem> mHasShowedList = new ArrayList<>();


    /**
     * When true, getItemCount adds one row past the data for the footer.
     */
    private boolean hasLoadMoreItem = true; //是否加载更多
    //加载更多的状态码
    private int mLoadMoreState = 1002;

    public BaiDuNewsAdapter(Context context) {

        this.mContext = context;
        this.mDataList = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The footer check runs first. With 3 items and the footer on, the count is 4, so position
        // 3 gets type 7 before the data list is consulted.
        if (hasLoadMoreItem && position == getItemCount() - 1) {
            Log.e("dev","创建加载更多布局");
            type = 7;
        } else if (getList().size() > position) {
            IFeedNewsItem feedDataInfo = mDataList.get(position);
            if (feedDataInfo instanceof INewsItem) {
                type = ((INewsItem) feedDataInfo).getType();
            } else if (feedDataInfo instanceof IAdItem) {
                type = ((IAdItem) feedDataInfo).getAdShowType();
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Types 0 and 1 both use the text-news holder.
            case 0: {
                View view = FeedTextNewsHolder.getView(viewGroup);
                holder = new FeedTextNewsHolder(view);
            }
            break;
            case 1: {
                View view = FeedTextNewsHolder.getView(viewGroup);
                holder = new FeedTextNewsHolder(view);
            }
            break;
            case 7: {
                // Only one footer holder is built. Later requests for type 7 return the same
                // instance with its current state.
                if (null == mLoadMoreHolder) {
                    View view = LoadMoreHolder.getView(viewGroup);
                    mLoadMoreHolder = new LoadMoreHolder(view);
                    mLoadMoreHolder.setState(mLoadMoreState);
                }
                holder = mLoadMoreHolder;
            }
            break;
            case 2: {
                View view = FeedThreeNewsHolder.getView(viewGroup);
                holder = new FeedThreeNewsHolder(view);
            }
            break;
            case 3: {
                View view = FeedSingleAdHolder.getView(viewGroup);
                holder = new FeedSingleAdHolder(view);
            }
            break;
            case 4: {
                View view = FeedBigAdHolder.getView(viewGroup);
                holder = new FeedBigAdHolder(view);
            }
            break;
            case 5: {
                View view = FeedThreeAdHolder.getView(viewGroup);
                holder = new FeedThreeAdHolder(view);
            }
            break;
            default:
                break;
        }
        return holder;
    }

    private LoadMoreHolder mLoadMoreHolder;


    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Keeps a reference to whichever footer holder is bound, so later state changes reach it.
        if (holder instanceof LoadMoreHolder) {
            mLoadMoreHolder = (LoadMoreHolder) holder;
            ((LoadMoreHolder) holder).setState(mLoadMoreState);
        }


        // The footer position lies past the end of mDataList, so only data rows reach the casts
        // below. Each cast relies on getItemViewType having chosen the matching holder for that
        // type.
        if (getList().size() > position) {
            IFeedNewsItem data = mDataList.get(position);
            if (data instanceof INewsItem) {
                if (((INewsItem) data).getType() == 2) {
                    ((FeedThreeNewsHolder) holder).bind(data);
                } else if (((INewsItem) data).getType() == 0) {
                    ((FeedTextNewsHolder) holder).bind(data);
                }
            } else if (data instanceof IAdItem) {
                if (((IAdItem) data).getAdShowType() == 4) {

                    FeedBigAdHolder feedBigAdHolder = (FeedBigAdHolder) holder;
                    // The ad item is stored as the container's tag on every bind, so a recycled
                    // holder's tag follows its current row.
                    feedBigAdHolder.mContainer.setTag(data);
                    feedBigAdHolder.bind(data);
                } else if (((IAdItem) data).getAdShowType() == 5) {
                    FeedThreeAdHolder feedThreeAdHolder = (FeedThreeAdHolder) holder;
                    feedThreeAdHolder.mContainer.setTag(data);
                    feedThreeAdHolder.bind(data);
                } else if (((IAdItem) data).getAdShowType() == 3) {

                    FeedSingleAdHolder feedSingleAdHolder = (FeedSingleAdHolder) holder;
                    feedSingleAdHolder.mContainer.setTag(data);
                    feedSingleAdHolder.bind(data);
                }
            }
        }


    }


    @Override
    public int getItemCount() {
        return mDataList.size() + (hasLoadMoreItem ? 1 : 0);
    }

    /**
     * Clears only the data and sends no notification, so the RecyclerView is not refreshed until
     * the caller notifies it.
     */
    public void clear() {
        if (null != mDataList) {
            mDataList.clear();
        }
    }

    public List<IFeedNewsItem> getList() {
        return mDataList;
    }

    public List<IFeedNewsItem> getShowedList() {
        return mHasShowedList;
    }

    private IMoreBindListener mMoreBindListener;

    //加载更多消耗器
    public static interface IMoreBindListener {
        void onLoadMoreBind();
    }

    public void setBindListener(IMoreBindListener listener) {
        mMoreBindListener = listener;
    }


    public void loadMoreError() {

        // Runs only while the footer is present, so repeated errors remove it just once.
        if (hasLoadMoreItem) {
            hasLoadMoreItem = false;
            mLoadMoreState = 1003;
            if (mLoadMoreHolder != null) {
                mLoadMoreHolder.setState(mLoadMoreState);
            }
            // The holder is dropped so that the next type-7 request builds a fresh footer.
            mLoadMoreHolder = null;
            // Once hasLoadMoreItem is cleared, getItemCount equals the data size, which is the
            // footer's former position. With 5 items, position 5 is reported as removed.
            notifyItemRemoved(getItemCount());
        }
    }



    public void setLoading() {
        // Re-adds the footer in the loading state. notifyDataSetChanged rebinds every row rather
        // than inserting one.
        if (!hasLoadMoreItem) {
            hasLoadMoreItem = true;
            mLoadMoreState = 1002;
            if (mLoadMoreHolder != null) {
                mLoadMoreHolder.setState(mLoadMoreState);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * 把数据追加到列表尾部
     *
     * @param dataInfo   需要插入的数据列表
     * @param needAllRef 为true时先清空原有数据
     */
    public void insertTailData(List<IFeedNewsItem> dataInfo, boolean needAllRef) {
        if (needAllRef) {
            mDataList.clear();
        }

        if (dataInfo != null) {
            mDataList.addAll(dataInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * 把数据插入到列表头部
     *
     * @param dataInfo   需要插入的数据列表
     * @param needAllRef 为true时先清空原有数据
     */
    public void insertHeadData(List<IFeedNewsItem> dataInfo, boolean needAllRef) {
        // With needAllRef false, the new items go before the existing ones and keep their own
        // order. Existing [A, B] plus new [C, D] gives [C, D, A, B].
        if (needAllRef) {
            mDataList.clear();
        }

        if (dataInfo != null) {
            mDataList.addAll(0, dataInfo);
        }

        notifyDataSetChanged();
    }

}
