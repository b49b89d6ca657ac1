/*
 * Builds a horoscope card the first time getView runs: it inflates the layout, binds views and
 * listeners, reads the stored sign from ActivityTimeRecorder and requests its data, fills the
 * wheel from AstroController.Astro, and applies a custom font. astroSign is the working choice,
 * which wheel scrolling overwrites; requestedSign is the sign of the latest request, and bindData
 * labels the card with it. The change button saves and reloads astroSign, and tapping the detail
 * panel opens SideAstroDetailPluginView through the CardCallback. showPlaceholder and
 * hidePlaceholder swap the content with a status text and gate the detail tap.
 */
package com.pelvinex.core.ui.extrascreen;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.astro.bean.AstroInfo;
import com.pelvinex.astro.bean.Data;
import com.pelvinex.astro.control.AstroController;
import com.pelvinex.astro.ui.SideAstroDetailPluginView;
import com.pelvinex.core.ui.news.callback.CardCallback;
import com.pelvinex.core.ui.news.Trackers;
import com.pelvinex.core.ui.widget.OnWheelChangeListener;
import com.pelvinex.core.ui.widget.WheelView;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.cms.plugin.locker.R;

import java.util.ArrayList;

/**
 * 星座
 */
public class AstroCardView implements View.OnClickListener, ICardView, OnWheelChangeListener {
    private TextView astroNameView;
    private TextView allLevelView;
    private TextView loveLevelView;
    private TextView numberView;
    private TextView colorView;
    private TextView allView;
    private TextView detailButton;
    private TextView astroLabelView;
    private TextView changeButton;
    private LinearLayout wheelContainer;
    private WheelView wheelView;
    private View wheelSwitch;
    private View rootView;
    private Context context;
    private CardCallback callback;
    private AstroController astroController;
    private Handler handler = new Handler();

    /**
     * Current sign name: loaded from ActivityTimeRecorder, then replaced by every wheel change,
     * even before the change button confirms it.
     */
    private String astroSign;
    /**
     * Sign passed to the most recent loadAstroInfo call; bindData reads it instead of astroSign so
     * that unconfirmed wheel scrolling does not relabel loaded data.
     */
    private String requestedSign;
    RelativeLayout detailLayout;
    private TextView statusView;
    private RelativeLayout contentLayout;

    public AstroCardView(Context context, CardCallback cardCallback) {
        this.context = context;
        callback = cardCallback;
        astroController = new AstroController(context);
    }

    @Override public View getView() {
        // Lazily inflates and wires the card on first use; later calls return the same view.
        return rootView == null ? createView() : rootView;
    }

    @Override public CARD_TYPE getCardType() {
        return CARD_TYPE.CARD_ASTRO;
    }

    @Override public void onShow() {

    }

    @Override public void onHide() {

    }

    @Override public void onDestroy() {

    }

    @Override public void onRecycle() {

    }

    @Override public void refresh() {
        // Skips the request while no sign is known yet, that is, while astroSign is null or empty.
        if (null != astroSign && !astroSign.equals("")) {
            loadAstroInfo(astroSign);
        }
    }

    private View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.go, null);
        bindViews(rootView);
        bindListeners();
        loadAstroSign();
        setupWheel();
        setupFont();
        return rootView;
    }

    private void bindListeners() {
        wheelSwitch.setOnClickListener(this);
        astroLabelView.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        wheelView.setOnSelectListener(this);
        detailLayout.setOnClickListener(this);
    }

    private void setupFont() {
        Typeface font = Typeface.createFromAsset(context.getAssets(),
            "fonts/locker_astro.ttf");
        astroNameView.setTypeface(font);
    }

    private void setupWheel() {
        ArrayList<String> data = new ArrayList<String>();
        for (AstroController.Astro astro : AstroController.Astro.values()) {
            // Each wheel item is the Chinese name, one space, then the date; onWheelChanged relies
            // on that space to get the name back.
            data.add(astro.getAstro_cn() + " " + astro.getDate());
        }
        wheelView.setParentGroup(wheelContainer);
        wheelView.setItems(data);
    }

    private void bindViews(View root) {
        astroNameView = (TextView) root.findViewById(R.id.a26);
        allLevelView = (TextView) root.findViewById(R.id.a29);
        loveLevelView = (TextView) root.findViewById(R.id.a2a);
        numberView = (TextView) root.findViewById(R.id.a2c);
        colorView = (TextView) root.findViewById(R.id.a2e);
        allView = (TextView) root.findViewById(R.id.a2f);
        detailButton = (TextView) root.findViewById(R.id.a2h);
        astroLabelView = (TextView) root.findViewById(R.id.a27);
        changeButton = (TextView) root.findViewById(R.id.a2i);
        wheelSwitch = root.findViewById(R.id.a23);
        wheelView = (WheelView) root.findViewById(R.id.a2j);
        wheelContainer = (LinearLayout) root.findViewById(R.id.a2g);

        detailLayout = (RelativeLayout) root.findViewById(R.id.a20);

        statusView = (TextView) root.findViewById(R.id.a22);
        contentLayout = (RelativeLayout) root.findViewById(R.id.a24);
    }

    private void loadAstroSign() {
        astroSign = ActivityTimeRecorder.getInstance().getAstroSign();
        loadAstroInfo(astroSign);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Change button: persists the sign picked on the wheel, requests its data and switches
            // back from the wheel to the detail panel.
            case R.id.a2i: {
                ActivityTimeRecorder.getInstance().saveAstroSign(astroSign);
                loadAstroInfo(astroSign);
                showDetail();
                Trackers.ActionTracker.setActionFlag(true);
                Trackers.ClickTracker.recordClick(3);
            }
            break;
            case R.id.a23: {
                showWheel();
                // Positions the wheel on the current sign before the user scrolls.
                wheelView.scrollToItem(astroSign);
                Trackers.ActionTracker.setActionFlag(true);
                Trackers.ClickTracker.recordClick(3);
            }
            break;
            case R.id.a2h: {
                showDetail();
                Trackers.ActionTracker.setActionFlag(true);
                Trackers.ClickTracker.recordClick(3);
            }
            break;
            case R.id.a20: {
                // Disables the detail panel before opening the side view, so repeated taps in the
                // next moments do not open it again; DetailCloseTask is posted 500 ms later with
                // this card.
                detailLayout.setEnabled(false);
                if (null != callback && null != astroController) {
                    callback.showView(
                        new SideAstroDetailPluginView(context, callback, astroController.getAstro(astroSign).getAstro_en()));
                    handler.postDelayed(new DetailCloseTask(this), 500L); //激活点击延迟
                    Trackers.ClickTracker.recordDetailOpen(3);
                }
            }
            break;
        }
    }

    /**
     * Maps a level "1" to "5" onto one of five string resources; a null view or empty level leaves
     * the text unchanged.
     */
    private void setLevelText(TextView allLevelView, String allLevel) {
        int resId = 0;
        if (null != allLevelView && !TextUtils.isEmpty(allLevel)) {
            switch (allLevel) {
                case "1":
                    resId = R.string.ss;
                    break;
                case "2":
                    resId = R.string.t1;
                    break;
                case "3":
                    resId = R.string.t0;
                    break;
                case "4":
                    resId = R.string.sl;
                    break;
                case "5":
                    resId = R.string.sk;
                    break;
            }
            allLevelView.setText(resId);
        }
    }

    /**
     * The detail panel and the wheel container are shown one at a time; showWheel is the reverse.
     */
    private void showDetail() {
        detailLayout.setVisibility(View.VISIBLE);
        wheelContainer.setVisibility(View.GONE);
    }

    private void showWheel() {
        detailLayout.setVisibility(View.GONE);
        wheelContainer.setVisibility(View.VISIBLE);
    }

    @Override public void onWheelChanged(int i, String v) {
        // Keeps only the text before the first space, so for an item "A B" astroSign becomes "A";
        // the index i is not used.
        String[] strings = v.split(" ");
        astroSign = strings[0];
    }

    private void loadAstroInfo(String astro) {
        // Recorded before the request so bindData labels the result with the sign that was asked
        // for.
        requestedSign = astro;
        astroController.requestAstroInfo(astro, AstroInfo.class, new AstroInfoCallback(this));
    }

    /**
     * Fills the levels, number, color and summary from the response, then sets the label in
     * full-width brackets and the font-rendered name resource for requestedSign.
     */
    void bindData(Data astroData) {
        setLevelText(allLevelView, astroData.getAll_level());
        setLevelText(loveLevelView, astroData.getLove_level());
        numberView.setText(astroData.getNumber());
        colorView.setText(astroData.getColor());
        allView.setText(astroData.getAll());
        // Label and name both use the sign last passed to loadAstroInfo, not the wheel's pending
        // choice.
        astroLabelView.setText("（ " + requestedSign + " ）");
        AstroController.Astro astro = astroController.getAstro(requestedSign);
        astroNameView.setText(astro.getResourceId());
    }

    /**
     * Hides the content, blocks detail taps and shows the status text; hidePlaceholder undoes all
     * three.
     */
    final void showPlaceholder() {
        contentLayout.setVisibility(View.GONE);
        detailLayout.setEnabled(false);
        statusView.setVisibility(View.VISIBLE);
    }

    final void hidePlaceholder() {
        contentLayout.setVisibility(View.VISIBLE);
        detailLayout.setEnabled(true);
        statusView.setVisibility(View.GONE);
    }
}
