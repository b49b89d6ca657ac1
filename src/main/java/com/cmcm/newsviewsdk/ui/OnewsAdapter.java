/*
 * Shows a list of feed items in a RecyclerView, with an optional header row at position 0 and an
 * optional load-more footer as the last row. Each item's type code picks a holder: a tab layout by
 * default, or a card layout when the ChannelListener reports MODE_CARD. Binding tags each row's
 * view with its item and holder, and onClick reads those tags back to mark news read, open the
 * detail page for types 1 to 3 and then notify the listener. getItemCount, getItemViewType,
 * onBindViewHolder and onViewAttachedToWindow all subtract the same header offset, so the header
 * and footer flags must change only through the setters and load-state methods, which notify
 * RecyclerView.
 */
package com.cmcm.newsviewsdk.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.AdFeedItem;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.ImageItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.gags.adapter.VideoEventListener;
import com.cmcm.newsviewsdk.gags.adapter.VideoPlayerManager;
import com.cmcm.newsviewsdk.gags.adapter.GagsNewsItemView;
import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.ui.holder.EmptyNewsHolder;
import com.cmcm.newsviewsdk.ui.holder.GagsItemViewHolder;
import com.cmcm.newsviewsdk.ui.holder.HeaderViewHolder;
import com.cmcm.newsviewsdk.ui.holder.IItemHolder;
import com.cmcm.newsviewsdk.ui.holder.LoadMoreHolder;
import com.cmcm.newsviewsdk.ui.holder.NewADBigImageHolder;
import com.cmcm.newsviewsdk.ui.holder.NewADVideoHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsCardReaderBannerHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsCardSmallAdHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsCardThreePicHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsCardTitleHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsGdtAdCardHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsGdtAdVideoHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsRefreshTipsHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsSmallAdHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsThreePicHolder;
import com.cmcm.newsviewsdk.ui.holder.NewsTitleHolder;
import com.cmcm.newsviewsdk.ui.news.NativeDetailView;
import com.cmcm.newsviewsdk.ui.news.NewsDetailRequest;
import com.cmcm.newsviewsdk.ui.news.NewsNavigator;
import com.cmcm.newsviewsdk.ui.news.NewsViewController;
import com.cmcm.newsviewsdk.util.ScenarioUtil;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the click listener for every row view it creates, so one onClick handles all rows.
 */
public class OnewsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The ChannelListener's getViewMode returns one of these; any value other than MODE_CARD falls
     * back to the tab layouts.
     */
    public static final int MODE_TAB = 1;
    public static final int MODE_CARD = 2;

    private static final String TAG = "INewsItemAdapter";

    /**
     * Negative, so they cannot clash with the positive item-type codes that the holder switches
     * handle.
     */
    private static final int STYLE_HEADER = -2;
    private static final int STYLE_MORE = -1;

    /**
     * When true, getItemCount adds one footer row after the data.
     */
    private boolean hasLoadMoreItem = true;
    private boolean markTitleWhite = false;
    private int mLastMarkPosition = 0;
    private VideoPlayerManager mEventListener = null;
    private NewsViewController mNewsSingleViewController = NewsViewController.getInstance();
    private List<FeedItem> cachedClickedList = new ArrayList<FeedItem>();
    private List<FeedItem> showedlist = new ArrayList<FeedItem>();
    private View mHeaderView;
    private LoadMoreHolder mLoadMoreHolder;
    /**
     * Footer state code, reapplied whenever the footer holder is created or bound: 1002 from
     * setLoading, 1001 from setNoMoreData, 1003 from loadMoreError.
     */
    private int mLoadMoreState = 1002;
    private ChannelListener mCallback;
    private List<FeedItem> mList = new ArrayList<FeedItem>();
    private String mChannelId;
    private ONewsScenario mScenario;
    /**
     * Data positions at which a refresh-tips holder was bound; the linked set keeps first-seen
     * order and ignores repeats.
     */
    private Set<Integer> mRefreshTipsMark = new LinkedHashSet<Integer>();
    private LoadMoreBindListener mMoreBindListener;

    /**
     * The scenario is fixed once here from the SDK config and reused for every detail request
     * opened by onClick.
     */
    public OnewsAdapter() {
        initScenario();
    }


    public ONewsScenario getScenario() {
        return mScenario;
    }


    public List<FeedItem> getList() {
        return mList;
    }

    public List<FeedItem> getShowedlist() {
        return showedlist;
    }

    /**
     * Replaces all rows; the incoming list itself is edited to drop every refresh tip after the
     * first, and newsCount is reset only for non-empty input.
     */
    public void initList(List<FeedItem> list) {
        mList.clear();
        if (isEmptyList(list)) {
            notifyDataSetChanged();
        } else {
            removeRefreshTipsItem(list, false);
            mList.addAll(list);
            notifyDataSetChanged();
            mNewsSingleViewController.newsCount = 0;
        }
    }

    public void setHasLoadMoreItem(boolean hasLoadMoreItem) {
        this.hasLoadMoreItem = hasLoadMoreItem;
    }

    public void markTitleWhite(boolean markTitleWhite) {
        this.markTitleWhite = markTitleWhite;
    }

    public void setHeader(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Prepends a new batch; every refresh tip already in mList is removed first, while tips inside
     * the new batch are kept, so at most one batch's tips stay on screen.
     */
    public void updateList(List<FeedItem> list) {
        if (!isEmptyList(list)) {
            synchronized (mList) {
                removeRefreshTipsItem(mList, true);
                mList.addAll(0, list);
                notifyDataSetChanged();
            }
            mNewsSingleViewController.newsCount = 0;
        }
    }

    // Removes refresh-tip items; the first one is kept unless linkforce is set.
    private void removeRefreshTipsItem(List<FeedItem> list, boolean linkforce) {
        // i holds the index of the first tip seen; removing at e and stepping e back keeps the
        // next element from being skipped. The bound e <= list.size() - 1 stops the loop once
        // removals shrink the list below the captured listSize. With types [5,1,5,5] and linkforce
        // false, the result is [5,1]; with linkforce true it is [1].
        if (list != null && (list.size() > 0)) {
            int listSize = list.size();
            int i = -1;
            for (int e = 0; e < listSize && e <= list.size() - 1; e++) {
                FeedItem item = list.get(e);
                if (item instanceof NewsItem && ((NewsItem) item)
                        .getItemType() == 5) {

                    if (i < 0) {
                        i = e;
                    }
                    if (i != e || linkforce) {
                        list.remove(e);
                        e--;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Appends at the bottom after stripping all refresh tips from the incoming batch, so new tips
     * never appear mid-list.
     */
    public void appendBottomItemList(List<FeedItem> list) {
        if (!isEmptyList(list)) {
            removeRefreshTipsItem(list, true);
            mList.addAll(list);

            notifyDataSetChanged();
            mNewsSingleViewController.newsCount = 0;
        }
    }

    /**
     * Returns null until a video listener is set or a video row is bound, because both of those
     * create the manager lazily.
     */
    public GGYouTubePlayerView getCurPlayer() {
        if (mEventListener != null) {
            return mEventListener.getCurrentPlayer();
        }
        return null;
    }

    private boolean isEmptyList(List list) {
        return (list == null || list.isEmpty());
    }

    public void setOnItemClickListener(ChannelListener callback) {
        mCallback = callback;
    }

    /**
     * This and onHandleBindVideoViewHolder share one lazily created manager, so the listener
     * survives whichever one runs first.
     */
    public void setVideoViewEventListener(VideoEventListener listener) {
        if (mEventListener == null) {
            mEventListener = new VideoPlayerManager();
        }
        mEventListener.setListener(listener);
    }

    /**
     * With a header, a footer and three items, the count is 5: position 0 is the header, position
     * 4 is the footer, and positions 1 to 3 read mList[0..2]. Items of any other FeedItem class
     * keep type 0, which the switches send to their default title holder.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0 && mHeaderView != null) {
            viewType = STYLE_HEADER;
        } else if (hasLoadMoreItem && position == getItemCount() - 1) {
            viewType = STYLE_MORE;
        } else {
            int headerOff = mHeaderView == null ? 0 : 1;
            FeedItem displayItem = mList.get(position - headerOff);
            if (displayItem instanceof NewsItem) {
                viewType = ((NewsItem) displayItem).getItemType();
            } else if (displayItem instanceof AdFeedItem) {
                viewType = ((AdFeedItem) displayItem).getItemType();
            } else if (displayItem instanceof ImageItem) {
                viewType = ((ImageItem) displayItem).getItemType();
            }
        }
        return viewType;
    }

    /**
     * The mode is read when each holder is created, so changing it later affects only newly
     * created holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int mode = MODE_TAB;
        if (mCallback != null) {
            mode = mCallback.getViewMode();
        }
        if (MODE_CARD == mode) {
            return onCardCreateViewHolder(parent, viewType);
        } else {
            return onTabCreateViewHolder(parent, viewType);
        }
    }

    private RecyclerView.ViewHolder onTabCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = null;
        switch (viewType) {
            case STYLE_HEADER:
                // A View can have only one parent, so the header is detached from any earlier
                // parent before RecyclerView attaches it again.
                ViewParent vp = mHeaderView.getParent();
                if (vp != null && vp instanceof ViewGroup) {
                    ((ViewGroup) vp).removeView(mHeaderView);
                }
                viewHolder = new HeaderViewHolder(mHeaderView);
                break;
            case STYLE_MORE:
                // Only one footer holder is kept and reused, so later state changes can reach the
                // instance on screen.
                if (mLoadMoreHolder == null) {
                    view = LoadMoreHolder.getView(parent);
                    mLoadMoreHolder = new LoadMoreHolder(view);
                    mLoadMoreHolder.setState(mLoadMoreState);
                }
                viewHolder = mLoadMoreHolder;
                break;
            case 1:
                // newsCount rises once per holder creation, not per bind, so recycled holders are
                // not counted twice; the list-loading methods reset it to 0.
                if (mNewsSingleViewController.shouldCountChannel(mChannelId)) {
                    mNewsSingleViewController.newsCount++;
                }
                view = NewsTitleHolder.getView(parent);
                viewHolder = new NewsTitleHolder(view);
                break;
            case 2:
                if (mNewsSingleViewController.shouldCountChannel(mChannelId)) {
                    mNewsSingleViewController.newsCount++;
                }
                view = NewsSmallAdHolder.getView(parent);
                viewHolder = new NewsSmallAdHolder(view);
                break;
            case 3:
                // For channels the controller counts, type 3 uses the small-ad layout instead of
                // the three-picture one.
                if (mNewsSingleViewController.shouldCountChannel(mChannelId)) {
                    view = NewsSmallAdHolder.getView(parent);
                    viewHolder = new NewsSmallAdHolder(view);
                    mNewsSingleViewController.newsCount++;
                } else {
                    view = NewsThreePicHolder.getView(parent);
                    viewHolder = new NewsThreePicHolder(view);
                }
                break;
            case 4:
                view = NewADBigImageHolder.getView(parent);
                viewHolder = new NewADBigImageHolder(view);
                break;
            case 5:
                view = NewsRefreshTipsHolder.getView(parent);
                viewHolder = new NewsRefreshTipsHolder(view);
                break;
            case 8:
                // Type 8 rows must be GagsItemViewHolder, because onBindViewHolder sends them to
                // the video path only when the holder has that class.
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.gagsNewsItem,
                        parent, false);
                viewHolder = new com.cmcm.newsviewsdk.ui.holder.GagsItemViewHolder(view);
                break;
            case 13:
                view = NewADVideoHolder.getView(parent);
                viewHolder = new NewADVideoHolder(view);
                break;
            case 14:
                view = NewsGdtAdVideoHolder.getView(parent);
                viewHolder = new NewsGdtAdVideoHolder(view);
                break;
            case 15:
                view = NewsGdtAdCardHolder.getView(parent);
                viewHolder = new NewsGdtAdCardHolder(view);
                break;
            case 21:
                view = EmptyNewsHolder.getView(parent);
                viewHolder = new EmptyNewsHolder(view);
                break;
            // Any unknown code, including 0 for unrecognised item classes, falls back to the plain
            // title layout.
            default:
                view = NewsTitleHolder.getView(parent);
                viewHolder = new NewsTitleHolder(view);
                break;
        }
        // The header case leaves view null, so the header view gets no listener from this adapter.
        if (view != null) {
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Card mode has distinct layouts only for codes 1 to 3; every other code, including the header
     * and footer types, gets a card title holder.
     */
    private RecyclerView.ViewHolder onCardCreateViewHolder(ViewGroup parent, int viewType) {
        IItemHolder viewHolder;
        View view = null;
        switch (viewType) {
            case 1:
                view = NewsCardTitleHolder.getView(parent);
                viewHolder = new NewsCardTitleHolder(view);
                break;

            case 2:
                view = NewsCardSmallAdHolder.getView(parent);
                viewHolder = new NewsCardSmallAdHolder(view);
                break;

            case 3:
                view = NewsCardThreePicHolder.getView(parent);
                viewHolder = new NewsCardThreePicHolder(view);
                break;

            default:
                view = NewsCardTitleHolder.getView(parent);
                viewHolder = new NewsCardTitleHolder(view);
                break;
        }

        if (view != null) {
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branches run in this order: header and banner holders first, then the footer, then
        // data rows.
        if (holder instanceof HeaderViewHolder || holder instanceof NewsCardReaderBannerHolder) {
            // header and banner holders need no binding
        } else if (holder instanceof LoadMoreHolder) {
            // The bound footer is stored so that setNoMoreData, loadMoreError and setLoading can
            // update it directly.
            mLoadMoreHolder = (LoadMoreHolder) holder;
            ((LoadMoreHolder) holder).setState(mLoadMoreState);
            if (mMoreBindListener != null) {
                mMoreBindListener.onBind();
            }
        } else {
            int pos = mHeaderView == null ? 0 : 1;
            int dataPos = position - pos;
            // The refresh-tip position is recorded before the range check below, so it is recorded
            // even if dataPos falls outside mList.
            if (holder instanceof NewsRefreshTipsHolder && mRefreshTipsMark != null) {
                mRefreshTipsMark.add(dataPos);
            }

            // Skips rows whose position does not map into mList, such as a footer that was given a
            // non-footer holder.
            if (dataPos >= 0 && getList().size() > dataPos) {
                FeedItem item = mList.get(dataPos);
                if (item instanceof NewsItem) {
                    // Type 8 goes to the video path only with a matching holder; every other news
                    // row is cast to IItemHolder.
                    if (((NewsItem) item).getItemType() == 8
                            && holder instanceof GagsItemViewHolder) {
                        onHandleBindVideoViewHolder(holder, (NewsItem) item);
                    } else {
                        onHandleBindNewsViewHolder((IItemHolder) holder, (NewsItem) item);
                    }
                } else if (item instanceof AdFeedItem) {
                    bindADViewHolder((IItemHolder) holder, (AdFeedItem) item);
                } else if (item instanceof ImageItem) {
                    bindNewADViewHolder((IItemHolder) holder, (ImageItem) item);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, with a header, the footer enabled and 10 items, the count is 12.
        int headerOff = mHeaderView == null ? 0 : 1;
        int loadMoreOff = hasLoadMoreItem ? 1 : 0;
        return mList.size() + headerOff + loadMoreOff;
    }


    private void initScenario() {
        int scencf;
        // The scenario code depends only on whether the configured position type is 5.
        if (NewsViewSdk.getInstance().getConfig().getPosType() == 5) {
            scencf = 32;
        } else {
            scencf = 11;
        }
        mScenario = ScenarioUtil.getScenario(scencf);
    }

    private boolean isChargeScenario() {
        return NewsViewSdk.getInstance().getConfig().getPosType() == 2;
    }


    /**
     * The item and holder tags set here are the ones onClick reads back; the read state is applied
     * after bind so bind cannot overwrite it.
     */
    private void onHandleBindNewsViewHolder(IItemHolder holder, NewsItem item) {
        holder.mContainer.setTag(item);
        holder.mContainer.setTag(IdRes.item_holder, holder);
        holder.bind(item);
        holder.setLineHasPadding(true);
        int mode = MODE_TAB;
        if (mCallback != null) {
            mode = mCallback.getViewMode();
        }
        if (MODE_CARD == mode) {
            holder.setCardRead(item.isRead());
        } else {
            holder.setTabRead(item.isRead());
        }
    }

    private void onHandleBindVideoViewHolder(RecyclerView.ViewHolder holder, NewsItem item) {
        if (mEventListener == null) {
            mEventListener = new VideoPlayerManager();
        }
        com.cmcm.newsviewsdk.ui.holder.GagsItemViewHolder vieHolder =
                (com.cmcm.newsviewsdk.ui.holder.GagsItemViewHolder) holder;
        final ONews news = item.getNews();
        // mChannelId must be a numeric string before any video row is bound; a null or non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        int channel = Integer.valueOf(mChannelId).intValue();
        vieHolder.getItemViewHolder().setChannelId(channel);
        vieHolder.getItemViewHolder()
                .setEventListener(mEventListener);
        vieHolder.getItemViewHolder().setNews(news);
    }

    /**
     * reportShown runs on every bind, so scrolling an ad off screen and back reports it again.
     */
    public void bindADViewHolder(IItemHolder holder, final AdFeedItem item) {
        holder.mContainer.setTag(item);
        holder.mContainer.setTag(IdRes.item_holder, holder);
        holder.bind(item);
        item.reportShown();
    }

    /**
     * Only the item tag is set; onClick needs the holder tag only for NewsItem rows.
     */
    public void bindNewADViewHolder(IItemHolder holder, ImageItem item) {
        holder.mContainer.setTag(item);
        holder.bind(item);
    }

    /**
     * Takes effect only while the footer exists. Once the flag is cleared, getItemCount equals the
     * removed footer's old position: three items plus a header give 4, which is where the footer
     * sat. Dropping the holder makes the next footer row build a fresh one.
     */
    public void setNoMoreData() {
        if (hasLoadMoreItem) {
            hasLoadMoreItem = false;

            mLoadMoreState = 1001;

            if (mLoadMoreHolder != null) {
                mLoadMoreHolder.setState(1001);
            }
            mLoadMoreHolder = null;
            notifyItemRemoved(getItemCount());
        }

    }

    /**
     * Same steps as setNoMoreData, but it records the error state 1003.
     */
    public void loadMoreError() {
        if (hasLoadMoreItem) {
            hasLoadMoreItem = false;

            mLoadMoreState = 1003;

            if (mLoadMoreHolder != null) {
                mLoadMoreHolder.setState(1003);
            }
            mLoadMoreHolder = null;
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Brings the footer back only if it was removed; a full refresh is used because the footer row
     * reappears at the end.
     */
    public void setLoading() {
        if (!hasLoadMoreItem) {
            hasLoadMoreItem = true;

            mLoadMoreState = 1002;

            if (mLoadMoreHolder != null) {
                mLoadMoreHolder.setState(1002);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set during binding, so it is null for views never bound with an item, such
        // as the footer.
        FeedItem item = (FeedItem) v.getTag();
        if (item instanceof NewsItem) {
            IItemHolder itemHolder = (IItemHolder) v.getTag(IdRes.item_holder);
            // Marks the news and its holder as read only on the first click, so later clicks do
            // not repeat the markRead call.
            if ((((NewsItem) item).isRead() == false)) {
                if (((NewsItem) item).getNews() != null) {
                    ((NewsItem) item).getNews().isread(1);
                }
                itemHolder.markRead();
            }

            // Only types 1 to 3 open the native detail view, and scenarioMode is reset to 0 before
            // each request.
            if (((NewsItem) item).getItemType() == 1 ||
                    ((NewsItem) item).getItemType() == 2 ||
                    ((NewsItem) item).getItemType() == 3) {
                if (NewsNavigator.clickCacheEnabled) {
                    cachedClickedList.add(item);
                }
                NewsDetailRequest request;
                NativeDetailView.scenarioMode = 0;
                request = new NewsDetailRequest(((NewsItem) item).getNews(),
                        mScenario);
                NewsNavigator.open(mScenario, request);
            }
        }
        // The listener is called for every click, including rows that are not news and views whose
        // tag is null.
        if (mCallback != null) {
            mCallback.onItemClick(mChannelId, v, item);
        }
    }

    private boolean needClickCache(NewsItem item) {
        if (item.getNews().x_ctimes() <= 0) {
            return true;
        }
        return false;
    }


    public void setBindListener(LoadMoreBindListener loadMoreBindListener) {
        this.mMoreBindListener = loadMoreBindListener;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // getAdapterPosition can return -1 while a position is pending; the pos >= 0 check drops
        // that case and the header, and len > pos drops the footer.
        int pos = holder.getAdapterPosition() - (mHeaderView == null ? 0 : 1);
        int len = mList == null ? 0 : mList.size();

        if (mCallback != null && pos >= 0 && len > pos && mList != null) {
            mCallback.onItemAttached(mList.get(pos));
        }
    }

}
