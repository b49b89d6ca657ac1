/*
 * Shows a NewsMessage as one of three alternative card layouts inside rootLayout, identified as
 * wj, wk and wl, chosen by how much text fits on the screen width. bind makes wj the only visible
 * card, then bindCard measures the title and description and may move cardView to wk or wl.
 * bindViews then finds the icon, title, badge and description views inside the chosen card.
 * bindNews loads the image and texts into those views. A click disables the card, reports through
 * the message's action and asks KMessageManagerWrapper to remove the message; showing and hiding
 * also report.
 */
package com.pelvinex.core.ui.cover.message2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.model.NewsMessage;
import com.pelvinex.core.report.event.StatReporter;
import com.pelvinex.core.ui.news.NewsManager;
import com.cms.plugin.locker.R;

public class MiPushNewsInfoHolder extends CoverInfoHolder implements View.OnClickListener {

    private View cardView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView badgeView;

    private NewsMessage newsMessage;
    /**
     * Taken from the bound message in bind, and used by onClick to report.
     */
    private NotificationAction actionListener;

    public MiPushNewsInfoHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.wj);
    }

    /**
     * bind resets cardView to the wj layout before this runs, and the card parameter is only used
     * to find the title view.
     */
    private void bindCard(View card, NewsMessage message) {
        // The title view inside wj is used only for its paint, to measure the title before any
        // card switch.
        titleView = (TextView) card.findViewById(R.id.wn);
        // Switch to the other card layouts when the title, and then the description, fit in the available width
        if (fitsInWidth(message.getTitle(), titleView, true)) {
            rootLayout.findViewById(R.id.wj).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.wk).setVisibility(View.VISIBLE);
            cardView = rootLayout.findViewById(R.id.wk);

            descView = (TextView) cardView.findViewById(R.id.wr);
            // The description is measured with the narrower two-line budget, using the paint of
            // wk's description view.
            if (fitsInWidth(message.getDescription(), descView, false)) {
                rootLayout.findViewById(R.id.wk).setVisibility(View.GONE);
                rootLayout.findViewById(R.id.wl).setVisibility(View.VISIBLE);
                cardView = rootLayout.findViewById(R.id.wl);
            }
        }
        // This runs last so the child view fields point into whichever card ended up visible.
        bindViews();
    }

    private void bindViews() {
        cardView.setOnClickListener(this);
        iconView = (ImageView) cardView.findViewById(R.id.wm);
        titleView = (TextView) cardView.findViewById(R.id.wn);
        badgeView = (TextView) cardView.findViewById(R.id.ws);
        descView = (TextView) cardView.findViewById(R.id.wr);
    }

    @Override
    public final void bind(NotificationInfo pl) {
        super.bind(pl);
        newsMessage = (NewsMessage) pl;
        actionListener = newsMessage.getAction();
        // A reused holder may have left wk or wl visible, so every bind starts from wj alone.
        rootLayout.findViewById(R.id.wk).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.wl).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.wj).setVisibility(View.VISIBLE);
        cardView = rootLayout.findViewById(R.id.wj);
        // bindCard must run first, because bindNews writes into the views that bindViews looks up.
        bindCard(cardView, newsMessage);
        bindNews(newsMessage);
    }

    @Override
    public void onShown() {
        super.onShown();
        if (newsMessage != null) {
            // The stat is reported only once a message has been bound.
            StatReporter.report(5, 3, "", newsMessage.getSummary());
        }
    }

    private void bindNews(NewsMessage message) {
        loadImage(iconView, message.getImageUrl());
        bindText(message);
        NewsManager.getInstance().markShown();
    }

    private void bindText(NewsMessage message) {
        String title = message.getTitle();
        String desc = message.getDescription();
        titleView.setText(title);
        descView.setText(desc);
    }

    private boolean fitsInWidth(String target, TextView view, boolean isOnlyOneLine) {
        // An empty text, or a missing context or view, counts as not fitting, so the current card
        // stays.
        if (TextUtils.isEmpty(target) || context == null || view == null) {
            return false;
        }

        float strLength = 0;
        // The width budget is the screen width minus six dimensions, and the description case also
        // subtracts four more. For example, a 1080 px screen with 200 px of one-line margins gives
        // 880.
        float maxWidth = isOnlyOneLine ? context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimension(R.dimen.eo)
                - context.getResources().getDimension(R.dimen.ep)
                - context.getResources().getDimension(R.dimen.f8) -
                context.getResources().getDimension(R.dimen.f9) -
                context.getResources().getDimension(R.dimen.ei) -
                context.getResources().getDimension(R.dimen.eb)
                : context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimension(R.dimen.eo)
                - context.getResources().getDimension(R.dimen.ep)
                - context.getResources().getDimension(R.dimen.f8) -
                context.getResources().getDimension(R.dimen.f9) -
                context.getResources().getDimension(R.dimen.ei) -
                context.getResources().getDimension(R.dimen.eb) -
                context.getResources().getDimension(R.dimen.eu)
                - context.getResources().getDimension(R.dimen.et)
                - context.getResources().getDimension(R.dimen.e7)
                - context.getResources().getDimension(R.dimen.e5);

        // The text width is the sum of single-character widths, so kerning between characters is
        // not counted.
        for (int index = 0; index < target.length(); index++) {
            float letterLength = view.getPaint().measureText(String.valueOf(target.charAt(index)));
            strLength += letterLength;
        }

        // The text fits only when it is strictly narrower than the budget, so 880 px of text
        // against 880 px does not fit.
        return maxWidth > strLength;
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Hiding reports action code 3 through the message field held by the superclass.
        message.getAction().report(3);
    }

    @Override
    protected void showBadge() {
        badgeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideBadge() {
        // INVISIBLE keeps the badge's space in the layout, so the card does not shift when the
        // badge toggles.
        badgeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (cardView != null) {
            // Disabling the card makes further taps on it do nothing while the removal is handled.
            cardView.setEnabled(false);
        }
        if (actionListener != null) {
            actionListener.report(3);
        }
        KMessageManagerWrapper.getInstance().removeMessage(message);
    }
}
