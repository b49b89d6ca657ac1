/*
 * Draws an animated sunshine layer of rays, glints and a glow built from three loaded bitmaps.
 * load() must succeed before start() does anything. start() runs an animator set in which all ray
 * animators begin after 250 ms and a 2000 ms fade-in of glow and glint alpha begins at 1000 ms.
 * When that set ends, handler messages chain a forward animator that moves offset toward
 * upperOffset and a backward one that moves it back to lowerOffset; each posts the other after a
 * 2500 ms pause, so the drift repeats until stop(). The listener classes share this object's
 * package-private fields offset, baseOffset, alpha, host and handler.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obsarel.weather.env.AppEnvironment;
import com.obsarel.weather.util.BitmapLoader2;
import com.obsarel.weather.util.BitmapRecycler;
import com.obsarel.weather.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SunshineAnim implements AnimationLayer {
    private Bitmap glowBitmap;
    Bitmap glintBitmap;
    Bitmap rayBitmap;

    Glow glow;
    List<Glint> glints;
    private List<Ray> rays;

    private boolean ready;
    private boolean started;

    AnimationHost host;
    Paint paint;

    /**
     * offset is rewritten on every drift frame as baseOffset plus a fraction of the delta;
     * baseOffset changes only when a drift ends or on reset.
     */
    float offset;
    float upperOffset;
    float lowerOffset;
    float baseOffset;

    /**
     * Upper bound for the fade-in; SunshineAlphaListener multiplies the animated fraction by it.
     */
    int alpha=255;

    private int tick;

    private GradientDrawable gradient;

    private int height;
    int width;

    private int layer;

    private Animator mainAnimator;
    Animator forwardAnimator;
    Animator backwardAnimator;

    /**
     * Runs on the main looper, so animators are created and started on the main thread; message
     * 2012 replaces any forward animator and 2013 any backward one.
     */
    Handler handler=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch(message.what) {
                case 2012:
                    if(forwardAnimator!=null)
                        forwardAnimator.cancel();
                    forwardAnimator=createForwardAnimator();
                    forwardAnimator.start();
                    break;

                case 2013:
                    if(backwardAnimator!=null)
                        backwardAnimator.cancel();
                    backwardAnimator=createBackwardAnimator();
                    backwardAnimator.start();
                    break;
            }
            super.handleMessage(message);
        }
    };

    public SunshineAnim(AnimationHost animationHost, int level) {
        host=animationHost;
        layer=level;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint=new Paint(1);
        rays=new ArrayList<Ray>();
        glints=new ArrayList<Glint>();
        // The offset drift swings between these bounds, and their difference of 25 is the span
        // that maps to 8000 ms in the drift animators.
        upperOffset=25F;
        lowerOffset=0.0F;
        width=ScreenMetrics.getScreenWidth();
        height=ScreenMetrics.getScreenHeight();
        gradient=new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {-16733696, 0x80005500, 0});
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The gradient covers the full width and the top 80% of the screen height.
        gradient.setBounds(0, 0, width, (int)((float)height * 0.8F));

    }

    @Override
    @TargetApi(11)
    public void start() {
        Log.d("SunshineAnim", new StringBuilder().append("start mIsStart ").append(started).append(" !mReady ").append(!ready).toString());
        // Does nothing until load() has set ready, and a second call while started is ignored;
        // stop() clears mainAnimator, so a later start builds a fresh set.
        if(!started && ready) {
            started=true;
            if(mainAnimator==null) {
                mainAnimator=buildAnimator();
            }
            if(!mainAnimator.isRunning()) {
                mainAnimator.start();
            }
        }
    }

    @TargetApi(11)
    final Animator buildAnimator() {
        AnimatorSet animatorset=new AnimatorSet();
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators= new ArrayList<Animator>();
        Ray ray;
        for(Iterator iterator = rays.iterator(); iterator.hasNext(); ) {
            ray = null;
            try {
                ray = (Ray)iterator.next();
            }catch (Exception ex){}
            if(ray != null) {
                animators.add(ray.createAnimator());
            }
        }
        // The fade-in waits 750 ms beyond this 250 ms ray delay, so it starts at 1000 ms; the
        // outer set ends only when both the rays and the fade-in are done, and that end triggers
        // SunshineCycleEndListener.
        set.setStartDelay(250L);
        set.playTogether(animators);
        ValueAnimator valueanimator=ValueAnimator.ofFloat(0.0F, 1.0F);
        valueanimator.setDuration(2000L);
        valueanimator.setStartDelay(750L + set.getStartDelay());
        // A null interpolator makes the fade linear.
        valueanimator.setInterpolator(null);
        valueanimator.addUpdateListener(new SunshineAlphaListener(this));
        animatorset.playTogether(set, valueanimator);
        animatorset.addListener(new SunshineCycleEndListener(this));
        return animatorset;
    }

    @Override
    @TargetApi(11)
    public void stop(boolean tellRaysStop) {
        started=false;
        if(mainAnimator!=null) {
            mainAnimator.cancel();
            mainAnimator=null;
        }
        if(forwardAnimator!=null) {
            forwardAnimator.cancel();
            forwardAnimator=null;
        }
        if(backwardAnimator!=null) {
            backwardAnimator.cancel();
            backwardAnimator=null;
        }
        // Puts baseOffset back to 0, so a restarted forward drift spans the full range in 8000 ms.
        reset();
        // Removed after the cancels because cancelling runs end listeners that post these
        // messages; without this the drift loop would start again after stop().
        handler.removeMessages(2012);
        handler.removeMessages(2013);
        host.invalidate();
    }

    /**
     * Zeroes the offsets and tick and resets the glow and every non-null ray and glint; it does
     * not touch the animators or the started flag.
     */
    public void reset() {
        offset=0.0F;
        baseOffset=0.0F;
        tick=0;
        if(glow!=null) {
            glow.reset();
        }
        Ray ray;
        for(Iterator iterator=rays.iterator(); iterator.hasNext(); ) {
            ray=(Ray)iterator.next();
            if(ray!=null) {
                ray.reset();
            }
        }

        Glint glint;
        for(Iterator iterator1=glints.iterator(); iterator1.hasNext(); ) {
            glint=(Glint)iterator1.next();
            if(glint!=null) {
                glint.reset();
            }
        }

    }

    @Override
    public void draw(Canvas canvas, long currentTimeMillis) {
        // Draws nothing unless started; the glow is painted last, over the rays and glints.
        if(started) {
            drawRays(canvas);
            drawGlints(canvas);
            drawGlow(canvas);
        }
    }

    private void drawGlow(Canvas canvas) {
        if (glow != null) {
            glow.draw(canvas);
        }
    }

    private void drawRays(Canvas canvas) {
        Ray ray;
        for(Iterator iterator=rays.iterator(); iterator.hasNext(); ) {
            ray=(Ray)iterator.next();
            if(ray!=null) {
                // Every ray's angle is set to 45 on each frame before it draws.
                ray.setAngle(45F);
                ray.draw(canvas);
            }
        }

    }

    private void drawGlints(Canvas canvas) {
        Glint glint;
        for(Iterator iterator=glints.iterator(); iterator.hasNext(); ) {
            glint=(Glint)iterator.next();
            if(glint!=null) {
                glint.draw(canvas);
            }
        }

    }

    @TargetApi(11)
    final ValueAnimator createForwardAnimator() {
        // Duration grows with the distance still to travel: from base 0 the delta is 25 and takes
        // 8000 ms, while from base 25 it is 0 and takes 0 ms.
        float deltaY=upperOffset-baseOffset;
        long time=(long)((Math.abs(deltaY)/(upperOffset-lowerOffset))*8000F);
        ValueAnimator valueanimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueanimator.setDuration(time);
        valueanimator.setInterpolator(null);
        valueanimator.addUpdateListener(new SunshineForwardListener(this, deltaY));
        valueanimator.addListener(new SunshineForwardEndListener(this));
        return valueanimator;
    }

    @TargetApi(11)
    final ValueAnimator createBackwardAnimator() {
        // Signed delta back to lowerOffset: from base 25 it is -25 over 8000 ms, and the listener
        // adds it to the base, so offset falls from 25 to 0.
        float deltaY=lowerOffset-baseOffset;
        long l=(long)((Math.abs(deltaY)/(upperOffset-lowerOffset))*8000F);
        ValueAnimator valueanimator=ValueAnimator.ofFloat(0.0F, 1.0F);
        valueanimator.setDuration(l);
        valueanimator.setInterpolator(null);
        valueanimator.addUpdateListener(new SunshineBackwardListener(this, deltaY));
        valueanimator.addListener(new SunshineBackwardEndListener(this));
        return valueanimator;
    }

    @Override
    public void load() {
        Context context = AppEnvironment.getInstance().getContext();
        glowBitmap = BitmapLoader2.loadBitmap(context, "key_sunshine_anim_pic", "sunshine_0001.png");
        glintBitmap = BitmapLoader2.loadBitmap(context, "key_sunshine_anim_pic", "sunshine_0002.png");
        rayBitmap = BitmapLoader2.loadBitmap(context, "key_sunshine_anim_pic", "sunshine_0003.png");
        // ready is set only when all three bitmaps loaded, and any exception while building the
        // pieces clears it again so start() stays a no-op; glints and rays are built before the
        // glow.
        if(glowBitmap!=null && glintBitmap!=null && rayBitmap!=null) {
            ready=true;
            baseOffset=0F;

            try {
                createGlints();
                createRays();
                createGlow();
            } catch(Exception exception1) {
                ready=false;
            }
        }
    }

    private void createGlow() {
        glow = new Glow(this, glowBitmap);
    }

    private void createGlints() {
        Glint glint;
        // Four glints share one bitmap and differ only in the value passed in: 345, 15, 45 or 75.
        glint = new Glint(this, glintBitmap, 345F);
        glints.add(glint);
        glint = new Glint(this, glintBitmap, 15F);
        glints.add(glint);
        glint = new Glint(this, glintBitmap, 45F);
        glints.add(glint);
        glint = new Glint(this, glintBitmap, 75F);
        glints.add(glint);

    }

    private void createRays() {
        // Ray bitmaps are scaled so a ratio of 1 draws them 40dp wide; e.g. a 120px target over a
        // 60px bitmap gives 2.
        float ratio=ScreenMetrics.dpToPx(40F)*1.0f/(float)rayBitmap.getWidth();
        float rayStartY=ScreenMetrics.dpToPx(130F);

        // Rays are stacked downward from 130dp: the second at 153dp, the third at 179dp, the
        // fourth at 138dp measured from the second, then 234, 262, 267 and 302dp.
        Ray ray=new Ray(this, rayBitmap, 0.86F*ratio, 90F, rayStartY);
        ray.setDuration(1600L);
        ray.setStartDelay(0L);
        ray.setClamped(false);
        ray.setOffsetX(-30);
        ray.setDistance(ScreenMetrics.dpToPx(80F));
        ray.setFactor(0.03F);
        rays.add(ray);

        rayStartY=rayStartY+ScreenMetrics.dpToPx(23F);
        // the fourth ray is placed relative to this one
        float secondRayY=rayStartY;
        ray=new Ray(this, rayBitmap, ratio, 180F, rayStartY);
        ray.setDuration(2200L);
        ray.setStartDelay(0L);
        ray.setOffsetX(-50);
        ray.setDistance(ScreenMetrics.dpToPx(23F));
        ray.setFactor(0.02F);
        rays.add(ray);

        rayStartY=rayStartY+ScreenMetrics.dpToPx(26F);
        ray=new Ray(this, rayBitmap, ratio, 180F, rayStartY);
        ray.setDuration(2200L);
        ray.setStartDelay(0L);
        ray.setOffsetX(0);
        ray.setDistance(ScreenMetrics.dpToPx(28F));
        ray.setFactor(0.02F);
        rays.add(ray);

        float wideRayY=secondRayY+ScreenMetrics.dpToPx(-15F);
        ray=new Ray(this, rayBitmap, ratio*2.5f, 50F, wideRayY);
        ray.setDuration(2500L);
        ray.setStartDelay(0L);
        ray.setOffsetX(5);
        ray.setDistance(ScreenMetrics.dpToPx(200F));
        ray.setFactor(0.2F);
        rays.add(ray);

        rayStartY=rayStartY+ScreenMetrics.dpToPx(55F);
        ray=new Ray(this, rayBitmap, ratio*0.5f, 100F, rayStartY);
        ray.setDuration(2000L);
        ray.setStartDelay(400L);
        ray.setOffsetX(40);
        ray.setDistance(ScreenMetrics.dpToPx(30F));
        ray.setFactor(0.04F);
        rays.add(ray);

        rayStartY=rayStartY+ScreenMetrics.dpToPx(28F);
        ray=new Ray(this, rayBitmap, ratio*0.7f, 90F, rayStartY);
        ray.setDuration(2000L);
        ray.setStartDelay(400L);
        ray.setOffsetX(-60);
        ray.setDistance(ScreenMetrics.dpToPx(160F));
        ray.setFactor(0.1F);
        rays.add(ray);

        rayStartY=rayStartY+ScreenMetrics.dpToPx(5F);
        ray=new Ray(this, rayBitmap, ratio*1.5f, 30F, rayStartY);
        ray.setDuration(2000L);
        ray.setStartDelay(500L);
        ray.setOffsetX(100);
        ray.setDistance(ScreenMetrics.dpToPx(170F));
        ray.setFactor(0F);
        rays.add(ray);

        rayStartY=rayStartY+ScreenMetrics.dpToPx(35F);
        ray=new Ray(this, rayBitmap, ratio, 30F, rayStartY);
        ray.setDuration(2000L);
        ray.setStartDelay(500L);
        ray.setOffsetX(100);
        ray.setDistance(ScreenMetrics.dpToPx(60F));
        ray.setFactor(0.15F);
        rays.add(ray);
    }

    @Override
    public void setAlpha(int newAlpha) {

    }

    @Override
    public void release() {
        // Recycles the three source bitmaps and clears these fields; the glow, glints and rays
        // already built are kept.
        BitmapRecycler.recycle(glowBitmap);
        BitmapRecycler.recycle(glintBitmap);
        BitmapRecycler.recycle(rayBitmap);
        glowBitmap = null;
        glintBitmap = null;
        rayBitmap = null;
    }

    @Override
    public int getLayer() {
        return layer;
    }
}
