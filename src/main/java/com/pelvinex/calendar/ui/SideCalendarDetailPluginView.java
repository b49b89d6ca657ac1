/*
 * Date detail page that reuses the web-view detail base. It points the base at a page addressed by
 * the year, month and day read from the date key passed to the constructor, and sets its own title
 * resource.
 */
package com.pelvinex.calendar.ui;

import android.content.Context;
import android.view.View;

import com.pelvinex.astro.ui.SideBaseWebViewDetailPluginView;
import com.pelvinex.calendar.CalendarDateUtils;
import com.pelvinex.core.ui.news.callback.CardCallback;
import com.cms.plugin.locker.R;

public class SideCalendarDetailPluginView extends SideBaseWebViewDetailPluginView implements View.OnClickListener {
    private String dateKey;

    public SideCalendarDetailPluginView(Context context, CardCallback listener, String id) {
        super(context, listener);
        dateKey = id;
        setPluginName(SideCalendarDetailPluginView.class.getSimpleName());

    }

    @Override
    protected String getUrl() {
        // The month is shifted down by one, so a month of "03" appears as 2 in the address. A
        // non-numeric month makes parseInt throw when the page loads.
        String url = "http://www.51wnl.com/calendar_lightapp/index.html#/zodiacView/" + CalendarDateUtils.getYear(dateKey)
                + "/" + (Integer.parseInt(CalendarDateUtils.getMonth(dateKey)) - 1)
                + "/" + CalendarDateUtils.getDay(dateKey);
        return url;

    }

    @Override
    protected void updateTitle() {
        // Called from initialize after bindViews, so titleView is already set.
        titleView.setText(R.string.t3);
    }
}
