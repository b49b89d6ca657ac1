/*
 * A vertical scrolling picker of strings that highlights the row in the middle of a five-row
 * window. setItems pads the list with two blank rows at each end and builds one TextView per row.
 * The first row measured fixes the row height and the view height. Scrolling recolours the rows
 * around the centre, and ACTION_UP schedules a delayed check through scheduleScrollCheck. The
 * background is always replaced by a DividerDrawable, and touches ask parentGroup not to intercept
 * so that the wheel keeps the drag.
 */
package com.pelvinex.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.core.util.ResourceUtil;
import com.pelvinex.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public static final String TAG = WheelView.class.getSimpleName();

    private Context activityContext;
    List<String> items;
    int visibleItems;
    /**
     * Blank rows added at each end so the first and last real items can reach the centre row.
     */
    int paddingItems = 2;
    private OnWheelChangeListener selectListener;

    /**
     * An index into the padded list, so selecting the first real item gives 2.
     */
    int selectedIndex = 1;
    private LinearLayout itemContainer;
    int scrollDelay = 50;
    Runnable scrollCheckRunnable;
    int lastScrollY;
    int itemHeight = 0;
    int[] itemBounds;
    Paint linePaint;
    int screenWidth;
    /**
     * Optional ancestor that is asked on every touch not to intercept, so the wheel keeps vertical
     * drags.
     */
    private ViewGroup parentGroup;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public void setParentGroup(ViewGroup group) {
        parentGroup = group;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public WheelView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public WheelView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * The given list is copied, so later changes to it do not affect the wheel. For example, [A,
     * B, C] becomes ["", "", A, B, C, "", ""] before the views are rebuilt.
     */
    public void setItems(List<String> items) {
        if (this.items == null) {
            this.items = new ArrayList<String>();
        }
        this.items.clear();
        this.items.addAll(items);
        // Add blank
        for (int i = 0; i < paddingItems; i++) {
            this.items.add(0, "");
            this.items.add("");
        }
        buildItems();
    }

    /**
     * Matches against the padded list and scrolls to the first match only. The scroll is posted so
     * that it runs after layout.
     */
    public void scrollToItem(String item) {
        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
            if (items.get(itemIndex).equals(item)) {
                post(new ScrollToIndexRunnable(this, itemIndex));
                break;
            }
        }
    }

    private void init(Context context) {
        activityContext = context;
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer);
        scrollCheckRunnable = new ScrollCheckRunnable(this);
    }

    /**
     * Records the scroll position now so the delayed runnable can compare it with the position 50
     * ms later.
     */
    public void scheduleScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollCheckRunnable, scrollDelay);
    }

    private void buildItems() {
        // The window is 2 × 2 + 1 = 5 rows tall, with the selected row in the middle.
        visibleItems = paddingItems * 2 + 1;
        itemContainer.removeAllViews();
        // Register views
        for (String item : items) {
            itemContainer.addView(createItemView(item));
        }
        updateItemColors(0);
    }

    /**
     * Create a new item view
     */
    private TextView createItemView(String text) {
        TextView txt = new TextView(activityContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        txt.setLayoutParams(lp);
        txt.setSingleLine(true);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txt.setText(text);
        txt.setMaxEms(8);
        txt.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        txt.setGravity(Gravity.CENTER);

        int padding = ScreenUtils.dpToPx(activityContext, 8);
        txt.setPadding(padding, padding, padding, padding);

        // Only the first view created is measured. Its height sets both the container and the
        // wheel to 5 row heights, for example 5 × 40 = 200 px. This cast needs the wheel's layout
        // params to be LinearLayout params.
        if (itemHeight == 0) {
            itemHeight = ResourceUtil.measureHeight(txt);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(-1,
                    itemHeight * visibleItems));
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) getLayoutParams();
            setLayoutParams(new LinearLayout.LayoutParams(lps.width,
                    itemHeight * visibleItems));
        }
        return txt;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        updateItemColors(y);
    }

    private void updateItemColors(int y) {
        // The centre row is the row index at the top plus paddingItems, moved down one when more
        // than half a row has scrolled past. With 40 px rows, y = 90 has offset 10 and picks row
        // 4, while y = 110 has offset 30 and picks row 5.
        int centerIndex = y / itemHeight + paddingItems;
        int offset = y % itemHeight;
        int offsetIndex = y / itemHeight;
        int realCenterIndex = centerIndex;
        if (offset == 0) {
            realCenterIndex = offsetIndex + paddingItems;
        } else if (offset > itemHeight / 2) {
            realCenterIndex = offsetIndex + paddingItems + 1;
        }

        int childSizes = itemContainer.getChildCount();
        for (int i = 0; i < childSizes; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (null == itemView) {
                // Stops recolouring entirely at the first missing child instead of skipping it.
                return;
            }
            if (realCenterIndex == i) {
                itemView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                itemView.setTextColor(Color.argb(50, 187, 187, 187));
            }
        }
    }

    /**
     * Computed once: the top and bottom edges of the centre row, for example [80, 120] for 40 px
     * rows. A later change to the row height does not update it.
     */
    final int[] getItemBounds() {
        if (itemBounds == null) {
            itemBounds = new int[2];
            itemBounds[0] = itemHeight * paddingItems;
            itemBounds[1] = itemHeight * (paddingItems + 1);
        }
        return itemBounds;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {

        if (screenWidth == 0) {
            screenWidth = ((Activity) activityContext).getWindowManager()
                    .getDefaultDisplay().getWidth();
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#FFFFFF"));
            linePaint.setAlpha(100);
            linePaint.setStrokeWidth(ScreenUtils.dpToPx(activityContext, 0.1f));
        }

        Drawable newBg = new DividerDrawable(this);

        super.setBackgroundDrawable(newBg);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the new width instead of the display width, then reinstalls the divider background
        // so it matches the new size.
        screenWidth = w;
        setBackgroundDrawable(null);
    }

    /**
     * Reports the padded-list index and its text, so the blank padding rows can also be reported.
     */
    final void notifySelected() {
        if (selectedIndex >= 0 && selectListener != null) {
            selectListener.onWheelChanged(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public void fling(int velocityY) {
        int realY = velocityY;
        // Slows flings to a third, for example 3000 px/s becomes 1000 px/s.
        realY = realY / 3;
        super.fling(realY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }

        // Only the finger lift starts the settle check; the fling that follows is caught by
        // comparing scroll positions later.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scheduleScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSelectListener(OnWheelChangeListener selectListener) {
        this.selectListener = selectListener;
    }
}
