/*
 * Lays out a title and a count text side by side on one line, both centred vertically. The count
 * is measured first at its natural size, and the title gets the width that remains. onMeasure also
 * records whether the title starts with a right-to-left character; onLayout uses that to put the
 * count at the right edge with the title before it. Otherwise the title starts at the left and the
 * count follows it.
 */
package com.pelvinex.core.ui.cover.message2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class TitleAndCountLayout extends ViewGroup {

    private TextView titleView, countView;

    /**
     * Set in onMeasure and read in onLayout, so layout depends on a measure having run first.
     */
    private boolean isRtl = false;

    public TitleAndCountLayout(Context context) {
        super(context);
    }

    public TitleAndCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleAndCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up by id after inflation; measure and layout need both to be
        // present.
        titleView = (TextView) this.findViewById(R.id.vr);
        countView = (TextView) this.findViewById(R.id.vs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // The count is measured with no width used, so it takes its natural size.
        this.measureChildWithMargins(countView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams countParams = (MarginLayoutParams) countView.getLayoutParams();
        // Space the title must leave for the count: count width plus both count margins. A 300 px
        // row with a 40 px count and 8 px margins leaves the title 244 px minus its own margins.
        int titleWidthSpace = countParams.leftMargin + countParams.rightMargin;

        titleWidthSpace += countView.getMeasuredWidth();
        this.measureChildWithMargins(titleView, widthMeasureSpec, titleWidthSpace, heightMeasureSpec, 0);

        this.isRtl = isRtlText(titleView.getText().toString());

        // Width is always the full spec size; height is the taller child's measured height, with
        // no padding or margins added.
        this.setMeasuredDimension(measuredWidth, Math.max(titleView.getMeasuredHeight(), countView.getMeasuredHeight()));
    }

    /**
     * Only the first character decides. Empty or null text gives false, and a Hebrew or Arabic
     * first letter gives true.
     */
    private static boolean isRtlText(String text) {
        boolean isRtl = false;
        if (!TextUtils.isEmpty(text)) {
            byte directionality = Character.getDirectionality(text.charAt(0));
            if (Character.DIRECTIONALITY_RIGHT_TO_LEFT == directionality || Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC == directionality || Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING == directionality || Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE == directionality) {
                isRtl = true;
            } else {
                isRtl = false;
            }
        }
        return isRtl;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // Right-to-left: the count sits just inside its right margin at the right edge. The title
        // ends before the count's left margin and its own right margin.
        if (this.isRtl) {
            MarginLayoutParams countParams = (MarginLayoutParams) countView.getLayoutParams();
            int countTop = height - countView.getMeasuredHeight();
            int countLeft = width - countParams.rightMargin - countView.getMeasuredWidth();
            // Each child is centred vertically as half of the height left over.
            countTop = countTop / 2;
            countView.layout(countLeft, countTop, countLeft + countView.getMeasuredWidth(), countTop + countView.getMeasuredHeight());
            countLeft -= countParams.leftMargin;

            MarginLayoutParams titleParams = (MarginLayoutParams) titleView.getLayoutParams();
            int titleTop = height - titleView.getMeasuredHeight();
            int titleLeft = countLeft - titleParams.rightMargin - titleView.getMeasuredWidth();
            titleTop = titleTop / 2;
            titleView.layout(titleLeft, titleTop, titleLeft + titleView.getMeasuredWidth(), titleTop + titleView.getMeasuredHeight());
        } else {
            // Left-to-right: the title starts at its left margin, and the count follows after the
            // title's right margin and its own left margin. With left 8, width 100, right margin 4
            // and count left margin 6, the count starts at 118.
            MarginLayoutParams titleParams = (MarginLayoutParams) titleView.getLayoutParams();
            int titleLeft = titleParams.leftMargin;
            int titleTop = height - titleView.getMeasuredHeight();
            titleTop = titleTop / 2;
            titleView.layout(titleLeft, titleTop, titleLeft + titleView.getMeasuredWidth(), titleTop + titleView.getMeasuredHeight());

            int countLeft = titleLeft + titleView.getMeasuredWidth();
            countLeft += titleParams.rightMargin;

            MarginLayoutParams countParams = (MarginLayoutParams) countView.getLayoutParams();
            int countTop = height - countView.getMeasuredHeight();
            countTop = countTop / 2;
            countLeft += countParams.leftMargin;
            countView.layout(countLeft, countTop, countLeft + countView.getMeasuredWidth(), countTop + countView.getMeasuredHeight());
        }
    }

    /**
     * MarginLayoutParams is needed because measureChildWithMargins and onLayout cast each child's
     * params to it.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
