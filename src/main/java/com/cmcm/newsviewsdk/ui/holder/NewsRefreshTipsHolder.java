/*
 * Shows a tip row in the feed that reports a formatted time. The constructor hides the divider,
 * bottom line and close button once, so every later bind reuses that trimmed layout. bindData sets
 * the tip layout to 53 dp and visible, then, for a NewsItem, parses its publish time as a long,
 * formats it with TimeUtils and inserts the result into the REFRESH_TIPS_FORMAT string resource.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.util.DensityUtil;
import com.cmcm.newsviewsdk.util.TimeUtils;

public class NewsRefreshTipsHolder extends IItemHolder {
  private TextView tvRefreshTips;
  private RelativeLayout rlLayout;

  public NewsRefreshTipsHolder(View v) {
    super(v);
    tvRefreshTips = (TextView) v.findViewById(IdRes.REFRESH_TIPS_TEXT);
    rlLayout = (RelativeLayout) v.findViewById(IdRes.REFRESH_TIPS_LAYOUT);
    // These views are hidden only here, at construction, and nothing in bindData shows them again.
    itemView.findViewById(IdRes.ITEM_DIVIDER).setVisibility(View.GONE);
    itemView.findViewById(IdRes.TIPS_BOTTOM_LINE).setVisibility(View.GONE);
    itemView.findViewById(IdRes.TIPS_CLOSE).setVisibility(View.GONE);
  }

  @Override
  public void setLineHasPadding(boolean hasPadding) {

  }

  @Override
  protected void bindData(FeedItem item) {
    // Height and visibility are set on every bind, so whatever they were before, the row is 53 dp
    // and visible after binding, even for items that are not NewsItem.
    rlLayout.getLayoutParams().height = DensityUtil.dp(53);
    rlLayout.setVisibility(View.VISIBLE);
    if (item instanceof NewsItem) {
      // The publish time must be a decimal number string; a null or non-numeric value makes
      // Long.parseLong throw NumberFormatException.
      long time = Long.parseLong(((NewsItem) item).getPublishTime());
      Context context = tvRefreshTips.getContext();
      String timeformat = TimeUtils.formatTime(context, time);
      // The formatted time fills the format argument of the resource string, giving the text shown
      // in the tip.
      String refreshTime =
          context.getResources().getString(StringRes.REFRESH_TIPS_FORMAT, timeformat);
      tvRefreshTips.setText(refreshTime);
    }
  }

  public static View getView(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return inflater.inflate(LayoutRes.NEWS_REFRESH_TIPS, parent, false);
  }
}
