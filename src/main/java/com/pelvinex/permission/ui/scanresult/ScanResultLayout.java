/*
 * Displays one scan result: an icon with an overlay copy, a title, a summary, a message line, two
 * circular progress bars, and an app grid in a bottom section below a header. Child views are
 * cached once inflation finishes. setScanResult and applyScanResult copy the result's state flags,
 * texts, adapter and scanning status into those views. The height is animated between header-only
 * and header-plus-bottom sizes, and any state other than NORMAL posts a circular reveal on the
 * overlay icon.
 */
package com.pelvinex.permission.ui.scanresult;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.permission.ui.circularprogressbar.CircularProgressBar;
import com.pelvinex.permission.ui.circularreveal.animation.CircularRevealAnimator;
import com.pelvinex.permission.ui.circularreveal.animation.CircularRevealHelper;
import com.pelvinex.permission.ui.circularreveal.animation.CircularRevealListener;
import com.cms.plugin.locker.R;

public class ScanResultLayout extends RelativeLayout {

    private RelativeLayout headerLayout;

    ImageView iconView;

    /**
     * Gets the same image as iconView, and is the view on which applyScanResult posts the reveal
     * runnable.
     */
    ImageView iconOverlayView;

    private TextView titleView;

    private TextView summaryView;

    private CircularProgressBar normalProgressBar;

    private CircularProgressBar warningProgressBar;

    private LinearLayout bottomLayout;

    private RecyclerView appRecyclerView;

    View dividerView;

    private TextView messageView;

    /**
     * The last result passed to setScanResult. It is package-private, so other classes in this
     * package can read it.
     */
    ScanResultInfo scanResult;

    /**
     * Each listener is created once per layout with a reference to it, and the same instance is
     * reused by every expand or collapse animation.
     */
    private AnimatorListenerAdapter expandListener = new ExpandAnimationListener(this);

    private AnimatorListenerAdapter collapseListener = new CollapseAnimationListener(this);

    CircularRevealListener revealListener = new RevealAnimationListener(this);


    public ScanResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViews must run here, once the XML children exist; every setter below dereferences
        // these fields and would throw before this point.
        findViews();
    }

    private void findViews() {
        // Lookups search only this layout's subtree, and an id missing from the inflated XML
        // leaves the field null.
        headerLayout = (RelativeLayout) findViewById(R.id.p2);
        iconView = (ImageView) findViewById(R.id.p4);
        iconOverlayView = (ImageView) findViewById(R.id.p5);
        normalProgressBar = (CircularProgressBar) findViewById(R.id.p7);
        warningProgressBar = (CircularProgressBar) findViewById(R.id.p6);
        titleView = (TextView) findViewById(R.id.p8);
        summaryView = (TextView) findViewById(R.id.p9);
        bottomLayout = (LinearLayout) findViewById(R.id.pa);
        appRecyclerView = (RecyclerView) findViewById(R.id.pb);
        dividerView = (View) findViewById(R.id.kt);
        messageView = (TextView) findViewById(R.id.p1);
    }

    public void setScanResult(ScanResultInfo scanResult) {
        this.scanResult = scanResult;

        // applyScanResult runs first, and the calls after it override its summary: setSummary
        // makes the summary visible again and the last call wins, so the summary ends up showing
        // the subtitle.
        applyScanResult(scanResult);

        setIcon(scanResult.getIcon());
        setSummary(scanResult.getSummary());
        setSummary(scanResult.subtitle);
    }

    public void setMessageVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden message takes no space; the height code adds
        // its 36dp only while it is VISIBLE.
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(Spanned msg) {
        messageView.setText(msg);
    }

    public void setIcon(int resId) {
        // Both views get the same resource so the revealed overlay matches the base icon.
        iconView.setImageResource(resId);
        iconOverlayView.setImageResource(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        // This always shows the summary, which undoes the GONE that applyScanResult sets for an
        // empty description.
        summaryView.setVisibility(View.VISIBLE);
    }

    public void bindAppList(ScanResultInfo info) {
        // A new vertical, non-reversed GridLayoutManager is created on every bind, with the column
        // count taken from the result.
        appRecyclerView.setLayoutManager(new android.support.v7.widget.GridLayoutManager(getContext(), info.getColumnCount(),
                android.support.v7.widget.GridLayoutManager.VERTICAL, false));
        appRecyclerView.setAdapter(info.getAdapter());
    }

    public void updateProgress(ScanResultInfo info) {
        // A bar is visible only while scanning, and the state picks which one: NORMAL shows the
        // normal bar and every other state shows the warning bar. When not scanning, both bars are
        // hidden. INVISIBLE keeps their space in the layout.
        if (info.scanning) {
            if (info.state == ScanResultState.NORMAL) {
                normalProgressBar.setVisibility(View.VISIBLE);
                warningProgressBar.setVisibility(View.INVISIBLE);
            } else {
                normalProgressBar.setVisibility(View.INVISIBLE);
                warningProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (info.state == ScanResultState.NORMAL) {
                normalProgressBar.setVisibility(View.INVISIBLE);
                warningProgressBar.setVisibility(View.INVISIBLE);
            } else {
                normalProgressBar.setVisibility(View.INVISIBLE);
                warningProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets a fixed height at once, without animation, and shows the divider only when collapsed.
     * For example, with a 200px header, a 300px bottom section and a visible message where
     * dipToPx(36) gives 72, the expanded height is 572 and the collapsed height is 272.
     */
    private void updateHeight(boolean expand) {
        ViewGroup.LayoutParams tmpLayoutParams = getLayoutParams();

        int msgHeight = 0;
        if (messageView.getVisibility() == View.VISIBLE) {
            msgHeight = DensityUtil.dipToPx(36);
        }
        if (expand) {
            tmpLayoutParams.height = msgHeight + measureHeight(headerLayout) + measureHeight(bottomLayout);
            dividerView.setVisibility(View.GONE);
        } else {
            tmpLayoutParams.height = msgHeight + measureHeight(headerLayout);
            dividerView.setVisibility(View.VISIBLE);
        }
        setLayoutParams(tmpLayoutParams);
    }

    /**
     * Writes the params back through setLayoutParams so the new height takes effect in a layout
     * pass.
     */
    private void setAppListHeight(int height) {
        ViewGroup.LayoutParams layoutParams = appRecyclerView.getLayoutParams();
        layoutParams.height = height;
        appRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the result is the view's natural content
     * height, unbounded by this layout; it also replaces the view's stored measured size.
     */
    private int measureHeight(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public void startExpandAnimation() {
        int msgHeight = 0;
        if (messageView.getVisibility() == View.VISIBLE) {
            msgHeight = DensityUtil.dipToPx(36);
        }
        // The header's last measured height is used without remeasuring it, so this needs an
        // earlier measure pass; the bottom section is remeasured unconstrained.
        int topHeight = headerLayout.getMeasuredHeight() + msgHeight;
        int bottomHeight = measureHeight(bottomLayout);

        // The direct parent must be a RecyclerView, otherwise the cast throws ClassCastException;
        // it is handed to the update listener along with this layout.
        final RecyclerView scanRecyclerView = (RecyclerView) getParent();
        // The animation starts from the current on-screen height, so it continues from wherever an
        // earlier animation stopped.
        ValueAnimator valueAnimator = createHeightAnimator(this, getHeight(), topHeight + bottomHeight, expandListener);
        valueAnimator.addUpdateListener(new ExpandUpdateListener(this, scanRecyclerView));
        valueAnimator.start();
    }

    public void startCollapseAnimation() {
        int msgHeight = 0;
        if (messageView.getVisibility() == View.VISIBLE) {
            msgHeight = DensityUtil.dipToPx(36);
        }
        int topHeight = headerLayout.getMeasuredHeight() + msgHeight;

        // The collapse target is the header plus the message only, and this animation gets no
        // parent-aware update listener.
        ValueAnimator valueAnimator = createHeightAnimator(this, getHeight(), topHeight, collapseListener);
        valueAnimator.start();
    }

    public void applyScanResult(ScanResultInfo scanResultInfo) {
        // For example, WARINING selects this layout, SAFE activates it and NORMAL does neither.
        setActivated(scanResultInfo.state.isActivied());
        setSelected(scanResultInfo.state.isSelected());
        setMessage(scanResultInfo.getMessage());
        // A null or empty description field hides the summary; otherwise the text is taken from
        // getDescription().
        if (!TextUtils.isEmpty(scanResultInfo.description)) {
            setSummary(scanResultInfo.getDescription());
        } else {
            summaryView.setVisibility(GONE);
        }
        bindAppList(scanResultInfo);
        updateProgress(scanResultInfo);
        if (scanResultInfo.state != ScanResultState.NORMAL) {
            // Posted rather than run at once, because startRevealAnimation reads measured sizes,
            // which are zero before the overlay is first measured.
            iconOverlayView.post(new RevealStartRunnable(this));
        }
    }

    /**
     * Builds the animator but does not start it; the caller must start it. No duration is set
     * here, so ValueAnimator's default applies.
     */
    public static ValueAnimator createHeightAnimator(View view, int start, int end, AnimatorListenerAdapter listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        HeightUpdateListener updateListener = new HeightUpdateListener(view);
        animator.addListener(listener);
        animator.addUpdateListener(updateListener);
        return animator;
    }

    public static void startRevealAnimation(View view, CircularRevealListener listener) {
        // The reveal grows from radius 0 at the view's centre to the full diagonal. For a 60x80
        // view it starts at (30, 40) and grows to radius 100 over one second.
        CircularRevealAnimator animator =
                CircularRevealHelper.createCircularReveal(view, view.getMeasuredWidth() / 2,
                        view.getMeasuredHeight() / 2,
                        0, diagonal(view.getMeasuredWidth(), view.getMeasuredHeight()));

        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setListener(listener);
        animator.start();
    }

    static float diagonal(int w, int h) {
        // Euclidean length of a w by h rectangle; for example, 3 and 4 give 5.0.
        return (float) Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));
    }

    // Children keep their own selected/activated state instead of following this layout.
    @Override
    public void dispatchSetSelected(boolean selected) {
    }

    /**
     * Activated state set by applyScanResult also stops at this layout.
     */
    @Override
    public void dispatchSetActivated(boolean activated) {
    }
}
