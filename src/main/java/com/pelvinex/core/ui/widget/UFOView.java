/*
 * Draws a timed UFO-style animation on a custom View: an image flies in from the right and hovers
 * over a filled cone and oval, tracked bitmaps drift up toward it, a percentage counter runs from
 * 0 to 100, and then everything shrinks away. start() stores the process list and bounds, and
 * setupAnimation runs once onSizeChanged has also run; it computes the icon, cone and ring
 * rectangles and starts an AutoRefreshTask thread. Each onDraw reads one clock, elapsed(), which
 * is latched on the first frame, and each draw method picks its phase from fixed millisecond marks
 * held in fields. The listener gets onFinishing 300 ms before the end, and onCancel when a start
 * is refused or the view is hidden.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UFOView extends View {
    /**
     * May be null. It gets onCancel from stop() and from refused start() calls, and gets
     * onFinishing once per run from onDraw.
     */
    UFOListener listener;
    private final int ringSteps = 10;
    /**
     * Set by start() and left true, so later start() calls are refused with onCancel until
     * setDataReady(false) clears it.
     */
    private boolean dataReady = false;
    /**
     * Set by the first onSizeChanged and never cleared here, so a later start() sets up at once.
     */
    private Boolean sizeReady = false;
    private Bitmap ufoBitmap;
    private Thread initThread;
    /**
     * Makes onFinishing fire once per run; start() clears it.
     */
    private boolean endNotified = false;
    RectF ufoRect;
    Rect iconRect;          // app图标边框
    /**
     * Six ripple ovals for the wave phase; they stay null until setupAnimation fills them, and
     * drawUfo skips null entries.
     */
    private RingWave[] rings = new RingWave[6];
    /**
     * Zero means no frame has run yet; elapsed() latches the clock on its first read.
     */
    long startTime;         // 开始时间
    
    private Rect bounds;            // 全部绘制区域
    private Matrix bitmapMatrix;
    private Matrix iconMatrix;
    private Camera  camera;
    private Camera  iconCamera;
    private Paint   bitmapPaint;
    private Paint   iconPaint;
    private Paint   fillPaint;      // 填充UFO
    private Paint   ringStrokePaint;// 画圈线条
    private Paint   ringPaint;      // 画圈填充
    private TextPaint textPaint;
    private int     bitmapWidth;
    private int     bitmapHeight;
    private int     ringWidth;
    private int     ringHeight;
    private Path    ufoPath;
    private int flyStartX;
    private int flyStartY;
    private int viewWidth;
    private int viewHeight;
    
    int centerX;

    
    /**
     * Holds a copy of the list passed to start(); release() clears it.
     */
    ArrayList<ProcessModel> processes = new ArrayList<ProcessModel>();;
    /**
     * Per-bitmap state read by drawRings: icon, startTime, swing, offsetX, offsetY and threshold.
     */
    List<ExposureTracker> exposures = new ArrayList<ExposureTracker>();
    /* ==== 下面是各种阶段的时间   =====*/
    private long tFlyInStart = 0;       // 飞入开始
    /**
     * All marks are milliseconds from the first drawn frame, chained from 0: fly-in ends at 200,
     * orbit ends and rise starts at 450, rise ends at 750, exposure runs 900 to 1600, waves end at
     * 1900, shrink ends at 2100, drop starts at 2300 and the run ends at 2600.
     */
    private long tFlyInEnd = tFlyInStart + 200;
    private long tOrbitEnd = tFlyInEnd + 250;
    private long tRiseStart = tOrbitEnd;
    private long tRiseEnd = tRiseStart + 300;
    long tExposeStart = tRiseEnd + 150;
    long tExposeEnd = tExposeStart + 700;           // 结束
    private long tWaveEnd = tExposeEnd + 300;
    private long tShrinkEnd = tWaveEnd + 200;
    private long tDropStart = tShrinkEnd + 200;
    private long tHold = tDropStart + 100;
    private long tEnd = tHold + 200;
    /**
     * With these chains the counter fades in from 550 to 750, counts from 750 to 2000, then holds
     * 100 and fades out until 2100.
     */
    private long tPercentStart = tRiseStart + 100;
    private long tPercentMid = tRiseEnd;
    private long tPercentMax = tWaveEnd + 100;
    private long tPercentEnd = tShrinkEnd;
    /**
     * onDraw compares the time left against this mark to decide when to send onFinishing.
     */
    long tFinish = tEnd;
    
    final Random random = new Random();
    /**
     * Paint alphas on the 0 to 255 scale; 76 is about 30 percent and 179 about 70 percent opacity.
     */
    private int     fillAlpha  = 76;    // 填充区域透明度
    private int     strokeAlpha= 179;   // 线的透明度
    private int     waveAlpha  = 200;   // 涟漪透明度
    
    /**
     * Measured at the 35sp counter size in init; drawPercent uses them to right-align the number.
     */
    private float   width100    = 0;    // 百分比宽度
    private float   width99     = 0;    
    private float   width9      = 0;
    private float   digitHeight = 0;
    private float   percentHeight = 0;
    static int[] ICON_IDS = {
        R.drawable.m9, R.drawable.m_, 
        R.drawable.ma, R.drawable.mb, R.drawable.mc};
    private boolean drawIcon = true;
    /**
     * init sets this to the full bitmap height, or a third of it when the text goes on top; it is
     * added to vertical offsets while hovering and during exposure.
     */
    private int     iconShift = 0;      // 图标下移
    private int     topGap = DensityUtil.dpToPx(15);
    private boolean textAtTop = false;  // 字体在上还是下
    /**
     * computeLayout replaces this default based on the screen height.
     */
    private int     ufoBottomOffset = DensityUtil.dpToPx(320);    // UFO底部距离
    private int     bottomGap = DensityUtil.dpToPx(90);           // UFO底部与屏幕底部距离
    /**
     * Written by the last fly-in frame and read by the orbit phase as its starting point; they
     * stay 0 if no fly-in frame was drawn.
     */
    private float   flyOffsetX = 0.0f;  // 飞入偏移
    private float   flyOffsetY = 0.0f;
    private float   flyZ       = 0.0f;
    /**
     * All three constructors end here, so every instance decodes the UFO bitmap and the percent
     * typeface in init.
     */
    public UFOView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init();
    }

    public UFOView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UFOView(Context context) {
        this(context, null);
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }
    
    /**
     * Builds the cameras and paints, then measures the digits before computeLayout, because
     * computeLayout reads digitHeight.
     */
    public void init() {
        ufoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.n9);
        camera = new Camera();
        bitmapMatrix = new Matrix();
        
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        
        // These cached sizes outlive release(); ring sizes and rotation pivots keep using them.
        bitmapWidth = ufoBitmap.getWidth();
        bitmapHeight = ufoBitmap.getHeight();
        
        iconCamera = new Camera();
        iconMatrix = new Matrix();
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(2);
        fillPaint.setColor(getResources().getColor(R.color.gl));
        
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ringPaint.setStrokeWidth(1);
        ringPaint.setColor(getResources().getColor(R.color.gm));
        
        ringStrokePaint = new Paint();
        ringStrokePaint.setAntiAlias(true);
        ringStrokePaint.setStrokeWidth(2);
        ringStrokePaint.setStyle(Paint.Style.STROKE);
        ringStrokePaint.setColor(getResources().getColor(R.color.gn));
        
        ufoPath = new Path();
        bounds = new Rect();
        
        // 百分比文字
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.spToPx(35));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setStrokeWidth(2);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/cm_main_percent.ttf");
        textPaint.setTypeface(tf);
        // Measured at 35sp so the width of a one-, two- or three-digit value is known in advance.
        width100 = textPaint.measureText("100");
        width99 = textPaint.measureText("99");
        width9 = textPaint.measureText("9");
        Rect rect = new Rect();
        textPaint.getTextBounds("9", 0, 1, rect);
        digitHeight = rect.height();
        // Switches to 15sp only to measure the '%' height; drawPercent sets both sizes again on
        // every frame.
        textPaint.setTextSize(DensityUtil.spToPx(15));
        textPaint.getTextBounds("%", 0, 1, rect);
        percentHeight = rect.height();
        
        // Called while bounds is still the empty Rect made above, so the top-and-bottom-zero case
        // applies: textAtTop becomes false, iconShift equals bitmapHeight and topGap is 5dp.
        computeLayout();
        if (textAtTop) {
            iconShift = bitmapHeight / 3;
            topGap = DensityUtil.dpToPx(10);
        } else {
            iconShift = bitmapHeight;
            topGap = DensityUtil.dpToPx(5);
        }
    }
    
    /**
     * 计算UFO底部距离及文字位置
     */
    private boolean computeLayout() {
        boolean iconTop = true;     // 默认图标会在中上位置
        
        // Compares the raw pixel height of the display: up to 320 px gives 300dp, up to 480 px
        // gives 320dp, and anything taller gives 350dp.
        if (DensityUtil.displayMetrics != null) {
            int h = DensityUtil.displayMetrics.heightPixels;
            if (h <= 320) {
                ufoBottomOffset = DensityUtil.dpToPx(300);
            } else if (h <= 480) {
                ufoBottomOffset = DensityUtil.dpToPx(320);
            } else {
                ufoBottomOffset = DensityUtil.dpToPx(350);
            }
        }
        
        if (bounds == null) {
            iconTop = true;
        } else if (bounds.bottom - ufoBottomOffset - digitHeight - topGap > 0) {
            iconTop = false;
        } else if (bounds.bottom == 0 && bounds.top == 0) {
            iconTop = false;
        } else {
            iconTop = true;
        }
        
        textAtTop = iconTop;
        return iconTop;
    }
    
    /**
     * 初始化动画结构
     */
    private void setupAnimation() {
        if (textAtTop) {
            // The two layouts differ only in the top edge. Both bottoms sit half a bitmap above
            // the cone base, which is bottomGap above the bounds bottom.
            iconRect = new Rect(centerX - bitmapWidth / 2, (int) (digitHeight + topGap),
                    centerX + bitmapWidth / 2, bounds.bottom - bottomGap - bitmapHeight / 2);
        } else {
            iconRect = new Rect(centerX - bitmapWidth / 2, bounds.bottom - ufoBottomOffset,
                    centerX + bitmapWidth / 2, bounds.bottom - bottomGap - bitmapHeight / 2);
        }
        // Example: with a 200x100 bitmap and viewWidth 1080, the ring is 180x50 and ufoRect spans
        // x from 450 to 630.
        ringWidth = bitmapWidth * 9 / 10;
        ringHeight = bitmapHeight / 2;
        ufoRect = new RectF((viewWidth - ringWidth) / 2, bounds.bottom - bottomGap - ringHeight,
                (viewWidth + ringWidth) / 2, bounds.bottom - bottomGap);

        for (int i = 0; i < rings.length; i++) {
            RingWave wave = new RingWave(this);
            // Steps of (1900-750)/10 = 115 ms give start times 750, 865, 980, 1095, 1210 and 1325
            // for the six rings.
            wave.startTime = tRiseEnd + i * (tWaveEnd - tRiseEnd) / 10;
            wave.rect = new RectF(ufoRect);
            rings[i] = wave;
        }
        
        // The fly-in starts one icon width to the right of the icon, and one icon height further
        // from the bounds center vertically.
        flyStartX = iconRect.centerX() + iconRect.width();
        if (bounds.centerY() > iconRect.centerY()) {
            flyStartY = iconRect.centerY() + iconRect.height();
        } else {
            flyStartY = iconRect.centerY() - iconRect.height();
        }
        
        // An older init thread is interrupted before it is replaced, so two threads are never left
        // running for one view.
        if (initThread != null && initThread.isAlive()) {
            initThread.interrupt();
        }
        initThread = new AutoRefreshTask(this, "UFOView init Icon Thread");
        initThread.start();
    }

    /**
     * The listener hears onCancel before release() recycles the bitmap and clears the lists.
     */
    private void stop() {
        if (listener != null) {
            listener.onCancel();
        }
        clearAnimation();
        release();
        if (initThread != null && initThread.isAlive()) {
            initThread.interrupt();
        }
    }
    
    @Override
    public void setVisibility(int visibility) {
        // Any non-VISIBLE value, INVISIBLE or GONE, stops the run before the visibility changes.
        if (visibility != View.VISIBLE) {
            stop();
        }
        super.setVisibility(visibility);
    }
    
    /**
     * 开始动画
     * @param processes     可能出现的进程
     */
    public void start(ArrayList<ProcessModel> processes, Rect bounds, UFOListener listener) {
        this.listener = listener;
        // The start is refused while a run is marked ready, or when bounds or processes is null;
        // the listener is told with onCancel.
        if (dataReady || bounds == null || processes == null) {     // 数据准备完毕
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        // The bitmap is decoded again because release() may have recycled it.
        if (ufoBitmap == null) {
            ufoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.n9);
        }
        dataReady = true;
        // Resetting the clock makes the timeline begin at the first frame drawn after this call.
        startTime = 0;
        endNotified = false;
        this.bounds = bounds;
        this.processes.clear();
        this.processes.addAll(processes);

        // Setup happens here only if onSizeChanged already ran; otherwise onSizeChanged triggers
        // it.
        startIfReady();
    }
    
    /**
     * Recycles the UFO bitmap; drawIcon and start() decode it again when they find it null.
     */
    public void release() {
        if (ufoBitmap != null) {
            ufoBitmap.recycle();
            ufoBitmap = null;
        }
        if (exposures != null) {
            exposures.clear();
        }
        if (processes != null) {
            processes.clear();
        }
    }
    
    /**
     * Returns 0 on the first call of a run, then the milliseconds since that call, using the
     * monotonic elapsedRealtime clock.
     */
    private long elapsed() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        return elapsed;
    } 
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth  = w;
        viewHeight = h;
        centerX = w / 2;
        sizeReady = true;
        // Either this or start(), whichever comes second, starts setupAnimation.
        startIfReady();
    }
    
    private void startIfReady() {
        if (dataReady && sizeReady) {
            setupAnimation();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn and no finishing notice is sent unless drawEnabled is true.
        if (drawEnabled) {
	        // If the size was never delivered through onSizeChanged, the measured size is used
	        // instead.
	        if (viewHeight == 0) {
	        	viewHeight = getHeight();
	        }
	        if (viewWidth == 0) {
	        	viewWidth = getWidth();
	        }
	        centerX = viewWidth / 2;
	        // The cone is drawn first so the flying image lands on top of it; the tracked bitmaps
	        // and the counter come after.
	        if (isDrawIcon()) {
	            drawUfo(canvas);
	            drawIcon(canvas);
	            drawRings(canvas);
	            drawPercent(canvas);
	        }
	        if (!endNotified) {
	        	// 结束前300毫秒通知，以准备退出窗口
	            if (tFinish - elapsed() <= 300) {
	                endNotified = true;
	                if(listener != null) {
	                    listener.onFinishing(300);
	                }
	            }
	        }
        }
    }

    public void setDrawIcon(boolean drawIcon) {
        this.drawIcon = drawIcon;
    }
    
    public boolean isDrawIcon() {
        return drawIcon;
    }
    
    UFOTask task;
    boolean drawEnabled;
    
    /**
     * 绘制UFO
     * @param canvas
     */
    private void drawUfo(final Canvas canvas) {
        long now = elapsed();
        // Three phases: fade in from 450 to 750 ms, wobble with ripples until 1900, then shrink
        // and fade until 2100.
        if (now >= tRiseStart) {
            if (now >= tRiseStart && now < tRiseEnd) {      // 渐显
                // per runs from 0 to 1 over the 300 ms rise; at 600 ms it is 0.5, which gives a
                // fill alpha of 38 and an oval alpha of 89.
                float per = (now - tRiseStart) / Float.valueOf(tRiseEnd - tRiseStart);
                
                ufoPath.moveTo(iconRect.centerX(), iconRect.top + 15);
                ufoPath.lineTo(ufoRect.left, ufoRect.centerY());
                ufoPath.lineTo(ufoRect.right, ufoRect.centerY());
                ufoPath.addArc(ufoRect, 180f, 180f);
                ufoPath.close();
                fillPaint.setAlpha((int) (fillAlpha * per));
                ringPaint.setAlpha((int) (per * strokeAlpha));
                canvas.drawPath(ufoPath, fillPaint);
                canvas.drawOval(ufoRect, ringPaint);
            } else if (now < tWaveEnd) { // 等待状态并画出波,  则画出两个图形
                // One full sine period across the wave phase, scaled to at most 0.3 px and added
                // to every edge of ufoRect, which shifts the oval slightly.
                float ripple = (float) Math.sin((now - tRiseEnd) / Float.valueOf(tWaveEnd - tRiseEnd)  * 360f * Math.PI / 180);
                ripple *= 0.3f;
                ufoRect.left += ripple;
                ufoRect.right += ripple;
                ufoRect.top += ripple;
                ufoRect.bottom += ripple;
                ufoPath.reset();
                if (textAtTop) {
                    ufoPath.moveTo(iconRect.centerX(), iconRect.top);
                } else {
                    ufoPath.moveTo(iconRect.centerX(), iconRect.top + DensityUtil.dpToPx(15));
                }
                ufoPath.lineTo(ufoRect.left, ufoRect.centerY());
                ufoPath.lineTo(ufoRect.right, ufoRect.centerY());
                ufoPath.addArc(ufoRect, 180f, 180f);
                ufoPath.close();
                canvas.drawPath(ufoPath, fillPaint);
                canvas.drawOval(ufoRect, ringPaint);
                
                // 涟漪
                for (int i = 0; i < rings.length; i++) {
                    RingWave wave = rings[i];
                    if (wave != null) {
                        // A ring's progress is measured from its own start time over the whole
                        // 1150 ms wave span; rings that have not started yet are skipped.
                        float per = (Float.valueOf(now - wave.startTime)) / Float.valueOf(tWaveEnd - tRiseEnd);
                        if (per < 0) continue;
                        
                        RectF rect = wave.rect;
                        // The ring climbs from the cone base toward the icon top along per
                        // squared, so it speeds up as it rises.
                        float offset = (ufoRect.centerY() - iconRect.top) * per * per;
                        rect.bottom = ufoRect.bottom - offset;
                        rect.top = rect.bottom - (1 - per) * ringHeight;
                        // The half-width narrows in proportion to the climb and reaches 0 when the
                        // ring gets to the icon top, which tracks the cone's sloping sides.
                        float padding = ufoRect.width() / 2f - (offset * (ufoRect.width() / 2f)) / (ufoRect.centerY() - iconRect.top);
                        rect.left = ufoRect.centerX() - padding;
                        rect.right = ufoRect.centerX() + padding;
                        // Alpha goes from 255 at the start down to 55 (255 minus 200) at the end
                        // of a ring's travel.
                        ringStrokePaint.setAlpha((int) ((1 - per) * waveAlpha) + (255 - waveAlpha));
                        canvas.drawOval(rect, ringStrokePaint);
                    }
                }
            } else if (now < tShrinkEnd) { // 变小并消失
                // Each frame moves every edge inward by half of per times the current size, and
                // both paints fade from their set alpha to 0.
                float per = (now - tWaveEnd) / Float.valueOf(tShrinkEnd - tWaveEnd);
                ufoRect.left += (ufoRect.width() * per) / 2;
                ufoRect.right -= (ufoRect.width() * per) / 2;
                ufoRect.top += (ufoRect.height() * per) / 2;
                ufoRect.bottom -= (ufoRect.height() * per) / 2;
                ufoPath.reset();
                ufoPath.moveTo(iconRect.centerX(), iconRect.top + 15);
                ufoPath.lineTo(ufoRect.left, ufoRect.centerY());    // left
                ufoPath.lineTo(ufoRect.right, ufoRect.centerY());   // right
                ufoPath.addArc(ufoRect, 180f, 180f);
                ufoPath.close();
                fillPaint.setAlpha((int) (fillAlpha * (1 - per)));
                ringPaint.setAlpha((int) (strokeAlpha * (1 - per)));
                canvas.drawPath(ufoPath, fillPaint);
                canvas.drawOval(ufoRect, ringPaint);
            }
        }
    }

    /**
     * 绘制飞入的图片
     * @param canvas
     */
    private void drawIcon(final Canvas canvas) {
        // Draws the moving UFO image from 0 to 2600 ms; the camera output is combined with pivot
        // and centering offsets below.
        long now = elapsed();
        if (now < tFlyInStart || now > tEnd) {
            return;
        }
        camera.save();
        float scale = 1.0f;
        if (now <= tFlyInEnd && now >= tFlyInStart) {       // 从右侧飞入
            // Over the first 200 ms the image moves from the bounds center toward the fly start,
            // recedes in Z up to centerX, grows from half to full size and turns 15 degrees. The Y
            // offset is bounds center minus target, the reverse order of the X offset.
            float per = (now - tFlyInStart) / Float.valueOf(tFlyInEnd - tFlyInStart);
            flyOffsetX = (flyStartX -bounds.centerX()) * per;
            flyOffsetY = (bounds.centerY() - flyStartY) * per;
            flyZ       = centerX * per;
            scale = per * 0.5f + 0.5f; 
            
            camera.translate(flyOffsetX, flyOffsetY, flyZ);     // 位移
            camera.rotateZ(15 * per);                        // 旋转
            
        } else if (now <= tOrbitEnd) {     // 移向图标位置
            float per = (now - tFlyInEnd) / Float.valueOf(tOrbitEnd - tFlyInEnd);
            // At per = 1 the X offset is flyStartX minus bounds centerX, minus (flyStartX minus
            // icon centerX), which is exactly icon centerX minus bounds centerX, so the orbit ends
            // over the icon.
            float translateX = flyOffsetX - (flyStartX - iconRect.centerX()) * (float) Math.pow(per, 2);
            float translateY = flyOffsetY + (flyStartY - iconRect.centerY() + iconShift) * (float) Math.pow(per, 2);
            float translateZ = flyZ * (1 - (float) Math.pow(per, 2));
            // Keeps X from passing beyond the icon position.
            if (iconRect.centerX() - bounds.centerX() > translateX)
                translateX = iconRect.centerX() - bounds.centerX();         // 不越界
            camera.translate(translateX, translateY, translateZ);
            
            camera.rotateZ(15 * (1 - per)); 

        } else if (now <= tDropStart) {    // 暂停，中心摆动
            // Holds over the icon position, shifted by iconShift, and rocks by up to 3 degrees
            // through one sine period across 450 to 2300 ms.
            camera.translate(iconRect.centerX() - bounds.centerX(), 
                    (bounds.centerY() - iconRect.centerY()) + iconShift, 0 );
            float angle = (float) Math.sin((now - tOrbitEnd) / Float.valueOf(tDropStart - tOrbitEnd) * 360f * Math.PI / 180) * 3f;
            camera.rotateZ(angle);
        } else if (now <= tEnd) {        // 降落, icon回到中心并逐渐变小
            // The X and Y offsets shrink by (1 - per) squared back to the bounds center, while Z
            // grows to 4 * centerX so the image appears to get smaller.
            float per = (now - tDropStart) / Float.valueOf(tEnd - tDropStart);
            float translateX = (iconRect.centerX() - bounds.centerX()) * (float) Math.pow(1 - per, 2);
            float translateY = (-iconRect.centerY() + bounds.centerY()) * (float) Math.pow(1 - per, 2);
            float translateZ = per * (centerX * 4);         // translateZ变大，看上去越来越小
            camera.translate(translateX, translateY, translateZ);
        }
        camera.getMatrix(bitmapMatrix);
        
        camera.restore();
        
        // 为了调整、旋转中心和位移中心
        if (now > tOrbitEnd && now <= tDropStart) {
            bitmapMatrix.preTranslate(-bitmapWidth * scale, -bitmapHeight * scale / 2);
            bitmapMatrix.postTranslate( bitmapWidth, bitmapHeight / 2f);
        } else {
            bitmapMatrix.preTranslate(-bitmapWidth * scale / 2, -bitmapHeight * scale / 2);
            bitmapMatrix.postTranslate( bitmapWidth * scale / 2, bitmapHeight * scale / 2);
        }
        
        // scale differs from 1 only during fly-in; preScale applies it before the camera
        // transform.
        if (scale != 1) {
            bitmapMatrix.preScale(scale, scale);
        }
        // Moves the canvas so the scaled bitmap is centered on the bounds center, and moves it
        // back after drawing so later draws are not offset.
        float translateX = bounds.centerX() - bitmapWidth * scale / 2;
        float translateY = bounds.centerY() - bitmapHeight * scale / 2;
        
        canvas.translate(translateX, 
                translateY);
        
        // A recycled bitmap is decoded again here instead of skipping the frame.
        if (ufoBitmap != null) {
            canvas.drawBitmap(ufoBitmap, bitmapMatrix, bitmapPaint);
        } else {
            // 意外解决方案
            ufoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.n9);
            canvas.drawBitmap(ufoBitmap, bitmapMatrix, bitmapPaint);
        }
        
        canvas.translate(-translateX, 
                -translateY);
        
        // The matrix is shared between frames, so it is cleared for the next camera output.
        bitmapMatrix.reset();
    }

    /**
     * 绘制被吸入的app图标
     */
    private void drawRings(final Canvas canvas) {
        long now = elapsed();
        // Draws the tracked bitmaps only between 900 and 2300 ms.
        if (now < tExposeStart || now >= tDropStart) {
            return;
        }
        
        for (int i = 0; i < exposures.size(); i++) {
            ExposureTracker tracker = exposures.get(i);
            if (tracker == null || tracker.icon == null) {
                continue;
            }
            int width = tracker.icon.getWidth();
            int height = tracker.icon.getHeight();
            // Progress is measured from the tracker's own start over 700 ms; a negative value
            // means it has not started.
            float per = Float.valueOf(now - tracker.startTime) / Float.valueOf(tExposeEnd - tExposeStart);
            if (per < 0) continue;      // 还没有开始
            // Example at per = 0.5: scale 0.55, alpha 155, and the angle is 45 times swing.
            float scale = 0.8f - 0.5f * per;
            float alpha = 55f + (255 - 55f) * (1 - per);
            float angle = tracker.swing * 90 * per;
            // X drifts toward the view center, corrected by the tracker's own offset; Y grows
            // along per squared toward the icon center.
            float translateX = (centerX - width * scale / 2 - tracker.offsetX) * per;
            float translateY = per * per * iconRect.centerY() - iconShift;

            // Once the vertical travel reaches the tracker's threshold, that bitmap is no longer
            // drawn.
            if (tracker.threshold <= translateY) continue;  // 已到达限制高度，不再绘制
            
            iconCamera.save();
            iconCamera.translate(translateX, translateY, 0);
            iconCamera.rotateZ(angle);
            iconCamera.getMatrix(iconMatrix);
            iconCamera.restore();
            // Rotates and scales about the scaled bitmap's center.
            iconMatrix.preTranslate(-width * scale / 2, -height * scale / 2);
            iconMatrix.postTranslate(width * scale / 2, height * scale / 2);
            if (scale != 1) {
                iconMatrix.preScale(scale, scale);
            }
            iconPaint.setAlpha((int) alpha);
            // Draws relative to the tracker's origin, lifted by half the scaled height and by
            // iconShift, and moves the canvas back after drawing.
            canvas.translate(tracker.offsetX, tracker.offsetY - height * scale / 2 - iconShift);
            canvas.drawBitmap(tracker.icon, iconMatrix, iconPaint);
            canvas.translate(-tracker.offsetX, -tracker.offsetY + height * scale / 2 + iconShift);
            iconMatrix.reset();
        }
    }

    /**
     * 绘制百分比
     */
    private void drawPercent(Canvas canvas) {
        // Right-aligns the number so its right edge sits at centerX plus half the two-digit width,
        // and the '%' sign starts at that edge.
        float percent = 0f;
        float w = 0;
        long now = elapsed();
        if (now < tPercentStart || now >= tPercentEnd) {
            return;
        }

        // Shows "0" and fades it in from alpha 0 to 255 over 550 to 750 ms.
        if (now < tPercentMid) {        // 未开始计算前
            w = width9;
            float alpha = (now - tPercentStart) / Float.valueOf(tPercentMid - tPercentStart);
            textPaint.setAlpha((int) (255.0f * alpha));
            
        } else if (now >= tPercentMid && now < tPercentMax) {        // 正在进行中
            // Linear count over 1250 ms; at 1375 ms the value is 50, so the two-digit width is
            // used for alignment.
            percent = (now - tPercentMid) / Float.valueOf(tPercentMax - tPercentMid) * 100f;
            if (percent < 10)  w = width9;
            else if (percent < 100) w = width99;
            else w = width100;
            
        } else if (now < tPercentEnd) {         // 已经结束
            w = width100;
            float alpha = (now - tPercentMax) / Float.valueOf(tPercentEnd - tPercentMax);
            textPaint.setAlpha((int) ((1.0f - alpha) * 255.0f));
            percent = 100.0f;
        }
        
        textPaint.setTextSize(DensityUtil.spToPx(35));
        // On top, the baseline is digitHeight plus topGap from the view top; otherwise it is
        // digitHeight above the icon top.
        if (textAtTop) {
            canvas.drawText(String.valueOf((int) percent), 
                    (float) (centerX + width99 / 2f - w), 
                    (float) (digitHeight + topGap), textPaint);
        } else {
            canvas.drawText(String.valueOf((int) percent), 
                    (float) (centerX + width99 / 2f - w), 
                    (float) (iconRect.top - digitHeight), textPaint);
        }
        textPaint.setTextSize(DensityUtil.spToPx(15));
        // The '%' sign is always placed above the icon top, whichever layout was chosen.
        canvas.drawText("%", (float) (centerX + width99 / 2f), 
                (float) (iconRect.top - (digitHeight + percentHeight) - topGap), textPaint);
    }
    
    /**
     * Returns null if the loader throws an Exception. On OutOfMemoryError it rethrows a new one
     * carrying the package name and its APK file size, or -1 if the lookup fails.
     */
    private Bitmap loadIcon(String pkgName) {
        Bitmap bmp = null;
        try {
            bmp = BitmapLoader.getInstance().getAppIconBitmap(pkgName);
        } catch (Exception e) {
            // 使用空值
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            long size = -1;
            try {
                ApplicationInfo info = LockerPlatformManager.getInstance().getApplicationContext().
                        getPackageManager().getApplicationInfo(pkgName, 0);
                File file = new File(info.publicSourceDir);
                size = file.length();
            } catch(Throwable t) {}
            throw new OutOfMemoryError("Load Installed Icon: " + pkgName + " - size:" + size);
        }
        return bmp;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Switches the view to a software layer as soon as it is attached.
        setSoftwareLayer(this);
    }
    
    public void setSoftwareLayer(View v) {
    	// From API 11 it uses reflection to check for hardware acceleration and, if on, calls
    	// setLayerType with 1, View.LAYER_TYPE_SOFTWARE. Any reflection failure is ignored.
    	if (Build.VERSION.SDK_INT >= 11) {
	        try {
	            Method isHardwareAccelerated = View.class.getMethod("isHardwareAccelerated");
	            if (((Boolean) isHardwareAccelerated.invoke(v)).booleanValue()) {
		            Method realSetLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
		            realSetLayerType.invoke(v, 1, null);
	            }
	        } catch(Exception e) {
	        }
    	}
    }
}
