package com.pelvinex.calendar.control;

import android.content.Context;

import com.pelvinex.calendar.bean.Data;
import com.pelvinex.calendar.bean.MonthInfo;
import com.pelvinex.calendar.util.CalendarHelper;
import com.pelvinex.core.ui.extrascreen.CalendarCardView;
import com.pelvinex.sdk.lightcontent.ILightDataResponseListener;
import com.pelvinex.sdk.lightcontent.LightContentServer;
import com.pelvinex.sdk.lightcontent.LightDataProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads a month from the calendar server for the calendar card. The grid starts on Monday, so the
 * days before the 1st are blank cells. Today's details are shown when its month is loaded.
 */
public class CalendarPresenter {
    public boolean loaded;
    private final CalendarCardView card;
    private final Context context;
    private final List<Data> items = new ArrayList<>();
    private int year;
    private int month;

    public CalendarPresenter(CalendarCardView card, Context context) {
        this.card = card;
        this.context = context;
        int[] today = CalendarHelper.getToday();
        year = today[0];
        month = today[1];
    }

    public void load() {
        final int loadYear = year;
        final int loadMonth = month;
        LightDataProvider.getInstance(context).getLightDataInfo(LightContentServer.getMonthUrl(loadYear, loadMonth),
                MonthInfo.class, new ILightDataResponseListener<MonthInfo>() {
                    public void onSuccess(MonthInfo response) {
                        loaded = true;
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            card.setHint(ILightDataResponseListener.RESULT_DATA_EMPTY);
                        } else if (loadYear == year && loadMonth == month) {
                            show(loadYear, loadMonth, response.getData());
                        }
                    }

                    public void onError(String tag) {
                        loaded = true;
                        card.setHint(ILightDataResponseListener.OTHER_ERROR);
                    }

                    public void networkUnavailable() {
                        loaded = true;
                        card.setHint(ILightDataResponseListener.NETWORK_UNAVAILABLE);
                    }
                }, 31536000000L);
    }

    private void show(int year, int month, List<Data> days) {
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        items.clear();
        for (int i = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7; i > 0; i--) {
            items.add(new Data());
        }
        items.addAll(days);
        card.setData(items);
        card.showCalendar();
        int[] today = CalendarHelper.getToday();
        if (today[0] == year && today[1] == month && today[2] <= days.size()) {
            card.setSelectedData(days.get(today[2] - 1));
        }
    }

    public Data getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void selectItem(Data data) {
        card.bindLunarInfo(data);
    }

    /** Expanding goes back to today's month. */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            int[] today = CalendarHelper.getToday();
            setMonth(today[0], today[1]);
        }
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        load();
    }
}
