package com.pelvinex.core.ui.news;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.pelvinex.core.ui.extrascreen.ICardView;
import com.cms.plugin.locker.R;

import java.util.ArrayList;

/**
 * 数据适配器
 */
class SideMainListPluginView$MainListAdapter extends BaseAdapter {
  /**
   * Cards are only ever appended; callers must notify the adapter after adding.
   */
  final SideMainListPluginView pluginView;
  private ArrayList<ICardView> cards = new ArrayList<>();

  public SideMainListPluginView$MainListAdapter(SideMainListPluginView pluginView) {
    this.pluginView = pluginView;
  }

  /**
   * No duplicate check. A card added twice occupies two rows, and bindCard moves its single view
   * between them.
   */
  public void addCard(ICardView card) {
    this.cards.add(card);
  }

  @Override
  public int getCount() {
    return this.cards.size();
  }

  @Override
  public Object getItem(int position) {
    // Out-of-range positions yield null, which callers check for.
    if ((position >= 0) && (position < this.cards.size())) {
      return this.cards.get(position);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Position serves as the id; it stays stable because cards are only appended.
    return position;
  }

  @Override
  public View getView(int position, View container, ViewGroup parent) {
    View itemView;
    // New rows are FrameLayouts on the application context. A recycled row first tells its
    // previously bound card that it is hidden.
    if (container == null) {
      itemView = new FrameLayout(this.pluginView.context.getApplicationContext());
    } else {
      ICardView lastVisibleCard = (ICardView) container.getTag();
      if (lastVisibleCard != null) {
        lastVisibleCard.onHide();
      }
      itemView = container;
    }
    FrameLayout wrapper = (FrameLayout) itemView;
    wrapper.removeAllViews();
    bindCard(position, this.cards.get(position), wrapper);
    return itemView;
  }

  private void bindCard(int position, ICardView cardView, ViewGroup wrapper) {
    wrapper.removeAllViews();
    // 复用ICardView作为View.Taget
    View cardView2 = cardView.getView();
    if (cardView2 != null) {
    // 从Card原有容器中移除
      ViewGroup parentView = (ViewGroup)cardView2.getParent();
      if (parentView != null) {
        parentView.removeView(cardView2);
      }
      // 放入列表容器
      wrapper.addView(cardView2);
      // The tag is how the scroll and show-report code finds the card behind a row.
      wrapper.setTag(cardView);
      applyCardBackground(wrapper, position);
      cardView.onShow();
    }
  }

  private void applyCardBackground(ViewGroup cardContainer, int position) {
    Resources resource = this.pluginView.context.getResources();
    Drawable background = resource.getDrawable(R.drawable.ag);
    // The first visible row gets a flat color; every other row gets the drawable.
    if (cardContainer.getVisibility() == View.VISIBLE && position == 0) {
      cardContainer.setBackgroundColor(resource.getColor(R.color.ix));
    } else {
      // setBackground exists from API 16; older versions use setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= 16) {
        cardContainer.setBackground(background);
      } else {
        cardContainer.setBackgroundDrawable(background);
      }
    }
  }
}
