package com.pelvinex.core.ui.news;

import com.pelvinex.core.ui.extrascreen.AstroCardView;
import com.pelvinex.core.ui.extrascreen.CalendarCardView;

/**
 * Adds the calendar and astro cards after the weather card has been shown.
 */
class ShowCardsTask implements Runnable {
    final SideMainListPluginView view;

    ShowCardsTask(SideMainListPluginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.listView == null || view.adapter == null || view.calendarCard != null) {
            return;
        }
        view.calendarCard = new CalendarCardView(view.context, view.cardHost, view.listView);
        view.astroCard = new AstroCardView(view.context, view.cardHost);
        view.adapter.addCard(view.calendarCard);
        view.adapter.addCard(view.astroCard);
        view.adapter.notifyDataSetInvalidated();
    }
}
