/*
 * Lays out two children from an inflated layout in one row: the tips view on the left and the
 * arrow right after it, each centered vertically. The arrow is measured first so the tips view
 * gets only the width left over, and the group always takes the full width it is offered.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cms.plugin.locker.R;

public class MessageSlideTips extends ViewGroup {
    private View tipsView;
    private View arrowView;

    public MessageSlideTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageSlideTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.lk_layout_message_arrow_tip, this);
        tipsView = findViewById(R.id.message_tips);
        arrowView = findViewById(R.id.slide_arrow);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //measure arrow view
        measureChildWithMargins(arrowView, widthMeasureSpec, 0, heightMeasureSpec, 0);

        int usedWidth = 0;
        MarginLayoutParams arrowParams = (MarginLayoutParams) arrowView.getLayoutParams();
        // The arrow's width plus its side margins is passed as used width, so the tips view is
        // measured within what remains.
        usedWidth += arrowParams.leftMargin + arrowParams.rightMargin + arrowView.getMeasuredWidth();


        //measure tips view
        measureChildWithMargins(tipsView, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);


        // Height is the taller child; child vertical margins are not added.
        final int wantedHeight = Math.max(arrowView.getMeasuredHeight(), tipsView.getMeasuredHeight());

        setMeasuredDimension(widthSize, wantedHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;

        MarginLayoutParams tipViewParams = (MarginLayoutParams) tipsView.getLayoutParams();
        int current = tipViewParams.leftMargin;
        // Centers the tips view vertically, so a height of 40 and a child of 20 give a top of 10;
        // its top margin is ignored.
        int top = (height - tipsView.getMeasuredHeight()) / 2;
        tipsView.layout(current, top, current + tipsView.getMeasuredWidth(), top + tipsView.getMeasuredHeight());

        current += tipsView.getMeasuredWidth() + tipViewParams.rightMargin;

        MarginLayoutParams arrowViewParams = (MarginLayoutParams)arrowView.getLayoutParams();
        // The arrow is centered too, then shifted down by its top margin.
        top = (height - arrowView.getMeasuredHeight()) / 2 + arrowViewParams.topMargin;
        current += arrowViewParams.leftMargin;
        arrowView.layout(current, top, current + arrowView.getMeasuredWidth(), top + arrowView.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because onMeasure and onLayout cast each child's params to
        // MarginLayoutParams.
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
