/*
 * Decorative group of six star images that twinkle together. Each constructor inflates the star
 * layout into this view, and onFinishInflate looks up the six ImageViews. startAnimations shows
 * each star and runs its own copy of one animation after a random short delay. stopAnimations
 * clears the animations, and release stops them and drops the references, so later start or stop
 * calls do nothing.
 */
package com.pelvinex.core.guide;

import android.content.Context;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cms.plugin.locker.R;

public class LockerGuideStarsView extends RelativeLayout {
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private ImageView star6;

    public LockerGuideStarsView(Context context) {
        super(context);
        initView();
    }

    public LockerGuideStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LockerGuideStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout's views become children of this view, which is where the findViewById lookups
        // search.
        inflate(getContext(), R.layout.gu, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If an id is not found, its field stays null, and both animation methods then skip all
        // six stars.
        star1 = (ImageView)findViewById(R.id.a3_);
        star2 = (ImageView)findViewById(R.id.a3a);
        star3 = (ImageView)findViewById(R.id.a3b);
        star4 = (ImageView)findViewById(R.id.a3c);
        star5 = (ImageView)findViewById(R.id.a3d);
        star6 = (ImageView)findViewById(R.id.a3e);
    }

    public void release() {
        // Stops first, because once the fields are nulled stopAnimations returns without clearing
        // anything.
        stopAnimations();
        star1 = null;
        star2 = null;
        star3 = null;
        star4 = null;
        star5 = null;
        star6 = null;
    }

    @UiThread
    public void startAnimations() {
        // All-or-nothing guard: one null star, for example after release, means no star is
        // animated.
        if (null == star1 || null == star2 || null == star3
                || null == star4 || null == star5 || null == star6) {
            return;
        }
        star1.setVisibility(View.VISIBLE);
        // Each star loads its own AnimationSet so it can hold its own start offset.
        AnimationSet as1 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.a2);
        // Math.random() is in [0,1), so after truncation the delay is 0 to 99 ms; for example,
        // 0.537 gives 53 ms.
        as1.setStartOffset((long) (100 * Math.random()));
        star1.startAnimation(as1);

        star2.setVisibility(View.VISIBLE);
        AnimationSet as2 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.a2);
        as2.setStartOffset((long) (100 * Math.random()));
        star2.startAnimation(as2);

        star3.setVisibility(View.VISIBLE);
        AnimationSet as3 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.a2);
        as3.setStartOffset((long) (100 * Math.random()));
        star3.startAnimation(as3);

        star4.setVisibility(View.VISIBLE);
        AnimationSet as4 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.a2);
        as4.setStartOffset((long) (100 * Math.random()));
        star4.startAnimation(as4);

        star5.setVisibility(View.VISIBLE);
        AnimationSet as5 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.a2);
        as5.setStartOffset((long) (100 * Math.random()));
        star5.startAnimation(as5);

        star6.setVisibility(View.VISIBLE);
        AnimationSet as6 = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.a2);
        as6.setStartOffset((long) (100 * Math.random()));
        star6.startAnimation(as6);
    }

    public void stopAnimations() {
        if (null == star1 || null == star2 || null == star3
                || null == star4 || null == star5 || null == star6) {
            return;
        }
        star1.clearAnimation();
        star2.clearAnimation();
        star3.clearAnimation();
        star4.clearAnimation();
        star5.clearAnimation();
        star6.clearAnimation();
    }
}
