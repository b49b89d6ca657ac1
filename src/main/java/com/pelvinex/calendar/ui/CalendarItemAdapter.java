/*
 * Binds a list of Data cells into day views laid out in rows of seven. Each cell shows the day
 * number, a lunar, solar-term or festival label and a holiday mark, with a colour for weekend
 * columns and backgrounds for the selected date and today. setItems replaces the list and
 * refreshes, setSelectedDate records which cell to highlight, and getView applies the styling
 * steps in a fixed order to recycled views.
 */
package com.pelvinex.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.calendar.CalendarDateUtils;
import com.pelvinex.calendar.util.CalendarHelper;
import com.pelvinex.calendar.bean.Data;
import com.pelvinex.calendar.bean.Festivals;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of calendar items. 日历每个单元格的Adapter
 */
public class CalendarItemAdapter extends BaseAdapter {
    /**
     * A private copy that setItems refills, so later changes to the caller's list are not seen;
     * passing null to setItems throws from addAll.
     */
    private List<Data> items = new ArrayList<>();
    private Context context;
    private Resources mResources;

    public CalendarItemAdapter(Context context) {
        this.context = context;
        mResources = this.context.getResources();
    }

    public void setItems(List<Data> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();    //通知adapter，data已更新
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated cell and cached in the tag, so every styling
        // step below must reset what a previous cell set.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gr, null);
            viewHolder.day = (RelativeLayout) convertView.findViewById(R.id.a33);
            viewHolder.num = (TextView) convertView.findViewById(R.id.a34);
            viewHolder.lunar = (TextView) convertView.findViewById(R.id.a36);
            viewHolder.holiday_state = (TextView) convertView.findViewById(R.id.a35);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Data item = items.get(position);

        String day = CalendarDateUtils.getDay(item.getDateKey());
        viewHolder.num.setText(day);

        //set weekend days' color.
        setWeekendColor(viewHolder, position);

        //highlight the selected day.
        setSelectedColor(viewHolder, day, item);

        //show holiday state.
        setHolidayState(viewHolder, item.getVacationStatus());

        //show today
        highlightToday(viewHolder, item);

        //show lunar text
        setLunarText(viewHolder, item);    //渲染农历文字

        return convertView;
    }

    private void highlightToday(ViewHolder viewHolder, Data item) {
        // getToday is read as year, month and day at indexes 0, 1 and 2. The background is only
        // changed on a match, which works because setSelectedColor, run just before, always resets
        // it and so clears a stale today mark on a recycled view.
        if (CalendarDateUtils.getDayNumber(item.getDateKey()) == CalendarHelper.getToday()[2] &&
                CalendarDateUtils.getMonthNumber(item.getDateKey()) == CalendarHelper.getToday()[1]
                && CalendarDateUtils.getYear(item.getDateKey()).equals(CalendarHelper.getToday()[0] + "")) {
            viewHolder.day.setBackgroundResource(R.drawable.er);
        }
    }

    /**
     * Label priority is festival name, then solar term, then the lunar day. For example, "闰三月初一"
     * loses "闰" to become "三月初一", its day part "初一" is the first of a month, and because the raw
     * text is a leap month the label becomes its first three characters "闰三月". A lunar string of
     * three characters or fewer leaves the text untouched, and an empty one leaves colour 0, which
     * is fully transparent.
     */
    private void setLunarText(ViewHolder viewHolder, Data item) {
        String showLunar = null;
        int tvLunarColor = 0;
        String lunar = item.getLunar();
        if (!TextUtils.isEmpty(lunar)) {
            String festival = getFestivalName(item);
            if (festival == null) {
                if (!TextUtils.isEmpty(item.getTerms())) {
                    showLunar = item.getTerms();
                } else {
                    lunar = lunar.replace("闰", "");
                    if (lunar.length() > 3) {
                        showLunar = lunar.substring(2, 4);
                        if (showLunar.equalsIgnoreCase("初一")) {
                            if (item.getLunar().contains("闰")) {
                                showLunar = item.getLunar().substring(0, 3);
                            } else {
                                showLunar = item.getLunar().substring(0, 2);
                            }
                        }
                    }
                }
                tvLunarColor = mResources.getColor(R.color.j3);
            } else {
                showLunar = festival;
                tvLunarColor = mResources.getColor(R.color.h5);
            }
        }
        if (showLunar != null) {
            viewHolder.lunar.setText(showLunar);
        }
        viewHolder.lunar.setTextColor(tvLunarColor);
    }

    /**
     * Only the first festival is considered. It must have P above 2 and a non-null V of at most
     * four characters; otherwise the cell falls back to the term or the lunar day.
     */
    private String getFestivalName(Data item) {
        List<Festivals> festivals = item.getFestivals();
        Festivals festival = null;
        if (festivals != null && festivals.size() > 0) {
            festival = festivals.get(0);
            if (festival != null && festival.getP() > 2) {
                String name = festival.getV();
                if (name != null && name.length() <= 4) {
                    return festival.getV();
                }
            }
        }
        return null;
    }

    private void setHolidayState(ViewHolder viewHolder, int state) {
        int textColor = 0;
        String resultString = "";
        // Only states 1 and 2 show a mark; any other value clears the text and sets colour 0,
        // which is transparent.
        switch (state) {
            case 1:
                textColor = mResources.getColor(R.color.h4);
                resultString = mResources.getString(R.string.t8);
                break;
            case 2:
                textColor = mResources.getColor(R.color.h5);
                resultString = mResources.getString(R.string.t9);
                break;

            default:
                break;
        }
        viewHolder.holiday_state.setTextColor(textColor);
        viewHolder.holiday_state.setText(resultString);
    }

    private int selectedMonth;
    private String selectedDate;

    public void setSelectedDate(String selectedDate, String month) {
        this.selectedDate = selectedDate;
        // The month must be numeric text or parseInt throws NumberFormatException; until this is
        // called, selectedDate is null and no cell matches.
        selectedMonth = Integer.parseInt(month);
    }

    private void setSelectedColor(ViewHolder viewHolder, String day, Data item) {
        // The month check stops the same day number in another month of the list from being
        // highlighted, and the empty check stops blank cells from matching.
        if (day.equals(selectedDate) && selectedMonth == CalendarDateUtils.getMonthNumber(item.getDateKey())
                && !day.equals("")) {
            viewHolder.day.setBackgroundResource(R.drawable.eq);
        } else {
            viewHolder.day.setBackgroundResource(R.color.ix);
        }
    }

    /**
     * Sets the day number color of the weekend columns. 周末颜色
     */
    private void setWeekendColor(ViewHolder viewHolder, int position) {
        Resources xResources = context.getResources();
        // This holds exactly for the last two columns of each seven-wide row, position % 7 equal
        // to 5 or 6. For example, 12 gives (14/7-1)*7+5 = 12, and 13 gives (15/7-1)*7+6 = 13,
        // while 4 gives -2 and -1.
        if (position == ((position + 2) / 7 - 1) * 7 + 5     //周六
                || position == ((position + 2) / 7 - 1) * 7 + 6) {  //周日
            viewHolder.num.setTextColor(xResources.getColor(R.color.h5));
        } else {
            viewHolder.num.setTextColor(xResources.getColor(R.color.j3));
        }
    }

    // region ViewHolder
    private static class ViewHolder {
        public TextView holiday_state;
        public TextView num;
        public RelativeLayout day;
        public TextView lunar;
        public ViewHolder() {

        }
    }
    //endregion
}
