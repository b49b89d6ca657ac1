/*
 * Drives a month calendar card whose data comes from a CalendarPresenter that receives this card
 * in its constructor. year and month hold the displayed month (1 to 12); the arrow buttons step
 * them with year rollover, disable both arrows and ask the presenter for that month. Tapping a day
 * stores its month and day keys so setData can restore the highlight when new items arrive, and
 * scrolls the host ListView to this card. Expanded mode hides the arrows and titles the card with
 * today's full date, collapsed mode shows year/month, and the detail panel opens
 * SideCalendarDetailPluginView for the selected day.
 */
package com.pelvinex.core.ui.extrascreen;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.calendar.control.CalendarPresenter;
import com.pelvinex.calendar.CalendarDateUtils;
import com.pelvinex.calendar.bean.Data;
import com.pelvinex.calendar.util.CalendarHelper;
import com.pelvinex.calendar.ui.CalendarGridView;
import com.pelvinex.calendar.ui.CalendarItemAdapter;
import com.pelvinex.calendar.ui.SideCalendarDetailPluginView;
import com.pelvinex.core.ui.news.callback.CardCallback;
import com.pelvinex.core.ui.news.Trackers;
import com.cms.plugin.locker.R;

import java.util.List;

public class CalendarCardView implements View.OnClickListener, AdapterView.OnItemClickListener, ICardView {
    public static final String TAG = CalendarCardView.class.getSimpleName();

    private View rootView;
    private TextView monthTitle;
    private TextView prevMonthButton;
    private TextView nextMonthButton;
    private CalendarItemAdapter adapter;
    private Context context;
    private CalendarPresenter presenter;
    RelativeLayout detailLayout;
    private TextView lunarView;
    private TextView yiView;
    private TextView jiView;
    private Data selectedData;
    private ListView listView;
    private TextView hintView;
    /**
     * Starts true, refresh sets it back to true along with the view and the presenter's month, and
     * the toggle click flips it.
     */
    private boolean expanded = true;
    private ImageView toggleImage;
    private Handler handler = new Handler();
    private CardCallback callback;
    private int year;
    private int month;
    /**
     * Month and day keys of the last tapped day; null until the first valid tap, after which
     * setData reapplies them to every new item list.
     */
    private String selectedMonthKey;
    private String selectedDayKey;
    /**
     * Position of this card in the host list, looked up on the first day tap and reused; -1 means
     * not looked up yet.
     */
    private int scrollPosition = -1;

    public CalendarCardView(Context context, CardCallback callback, ListView listView) {
        this.context = context;
        this.listView = listView;
        adapter = new CalendarItemAdapter(context);
        presenter = new CalendarPresenter(this, context);
        this.callback = callback;
        // today holds year, month and day at indexes 0, 1 and 2.
        int[] today = CalendarHelper.getToday();
        year = today[0];
        month = today[1];
    }

    @Override public CARD_TYPE getCardType() {
        return CARD_TYPE.CARD_CALENDAR;
    }

    @Override public View getView() {
        if (null == rootView) {
            rootView = createView();
            // setExpanded needs views found by createView, so it follows it; presenter.load then
            // starts the first data load.
            setExpanded(true);
            presenter.load();
        }
        return rootView;
    }

    @Override public void onShow() {
        // Refreshes only after the presenter has completed a load.
        if (presenter.loaded) {
            refresh();
        }
    }

    @Override public void onHide() {

    }

    @Override public void onDestroy() {

    }

    @Override public void onRecycle() {

    }

    /**
     * Resets the shown month to today's and returns to expanded mode; with no view yet, getView
     * builds it and starts the load instead.
     */
    @Override public void refresh() {
        int[] today = CalendarHelper.getToday();
        year = today[0];
        month = today[1];
        if (null != rootView) {
            expanded = true;
            setExpanded(true);
            presenter.setExpanded(true);
        } else {
            rootView = getView();
        }
    }

    public View createView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.gp, null);
        CalendarGridView gridView = (CalendarGridView) rootView.findViewById(R.id.a2p);
        monthTitle = (TextView) rootView.findViewById(R.id.a2m);
        prevMonthButton = (TextView) rootView.findViewById(R.id.a2l);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton = (TextView) rootView.findViewById(R.id.a2n);
        nextMonthButton.setOnClickListener(this);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.a2t);
        lunarView = (TextView) rootView.findViewById(R.id.a2s);
        yiView = (TextView) rootView.findViewById(R.id.a2v);
        jiView = (TextView) rootView.findViewById(R.id.a2x);
        hintView = (TextView) rootView.findViewById(R.id.a2r);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        toggleImage = (ImageView) rootView.findViewById(R.id.a2q);
        toggleImage.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        return rootView;
    }

    public void bindLunarInfo(Data data) {
        // Strips square brackets and keeps the first four characters; the result must have at
        // least four characters, or substring throws.
        String tgdz = data.getTgdz().replace("[", "").replace("]", "").substring(0, 4);
        lunarView.setText(data.getLunar() + "\b\b" + tgdz);
        String yi = data.getYi();
        // A "-" or empty value is shown as a fixed one-character placeholder; ji below follows the
        // same rule.
        if (yi.equalsIgnoreCase("-") || yi.equalsIgnoreCase("")) {
            yi = "\u65e0";
        }
        String ji = data.getJi();
        if (ji.equalsIgnoreCase("-") || ji.equalsIgnoreCase("")) {
            ji = "\u65e0";
        }
        yiView.setText(yi);
        jiView.setText(ji);
    }

    public void setMonthTitle(String title) {
        monthTitle.setText(title);
    }

    public void setData(List<Data> datas) {
        adapter.setItems(datas);
        if (selectedDayKey != null && selectedMonthKey != null) {
            updateSelection(selectedMonthKey, selectedDayKey);
        }
    }

    /**
     * Clicks are tracked even on cells without a date; null items or an empty date key end the
     * handler there.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Data data = presenter.getItem(position);
        Trackers.ActionTracker.setActionFlag(true);
        Trackers.ClickTracker.recordClick(2);
        if (null == data || data.getDateKey().equalsIgnoreCase("")) {
            return;
        }
        selectedData = data;
        presenter.selectItem(data);
        selectedMonthKey = CalendarDateUtils.getMonth(data.getDateKey());
        selectedDayKey = CalendarDateUtils.getDay(data.getDateKey());
        updateSelection(selectedMonthKey, selectedDayKey);
        try {
            if (scrollPosition == -1) {
                scrollPosition = listView.getPositionForView(rootView);
            }
            // Scrolls the host list so this card is in view; any exception from the lookup or
            // scroll is only printed.
            listView.smoothScrollToPosition(scrollPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.a2t) {
            openDetail();
        } else if (id == R.id.a2q) {
            // Toggle button flips the mode for both this view and the presenter.
            expanded = !expanded;
            setExpanded(expanded);
            presenter.setExpanded(expanded);
            Trackers.ClickTracker.recordClick(2);
        } else {
            Trackers.ActionTracker.setActionFlag(true);
            Trackers.ClickTracker.recordClick(2);
            // Next from month 12 of year Y gives month 1 of Y+1; previous from month 1 of Y gives
            // month 12 of Y-1.
            if (view.getId() == R.id.a2n) {
                this.month += 1;
                if (this.month > 12) {
                    this.month = 1;
                    year++;
                }
            } else if (view.getId() == R.id.a2l) {
                this.month -= 1;
                if (this.month <= 0) {
                    this.month = 12;
                    year--;
                }
            }
            // Both arrows stay disabled while the new month is loading, until setNavEnabled is
            // called with false.
            setNavEnabled(0, false);
            setNavEnabled(1, false);
            presenter.setMonth(year, month);
            setMonthTitle(year + "/" + month);
        }
    }

    private void setExpanded(boolean expanded) {
        toggleImage.setImageResource(expanded ? R.drawable.sc : R.drawable.rz);
        prevMonthButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        nextMonthButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        if (expanded) {
            int[] today = CalendarHelper.getToday();
            setMonthTitle(today[0] + "/" + today[1] + "/" + today[2]);
        } else {
            setMonthTitle(year + "/" + month);
        }
    }

    /**
     * direction 0 is the next-month arrow and 1 the previous one; any other value is ignored. A
     * disabled arrow is drawn at half opacity.
     */
    public void setNavEnabled(int direction, boolean disabled) {
        if (direction == 0) {
            this.nextMonthButton.setEnabled(!disabled);
            this.nextMonthButton.setAlpha(disabled ? 0.5F : 1.0F);
        } else if (direction == 1) {
            this.prevMonthButton.setEnabled(!disabled);
            this.prevMonthButton.setAlpha(disabled ? 0.5F : 1.0F);
        }
    }

    private void openDetail() {
        // Disabled only once the details are shown, so the close task can enable it again.
        if (null == callback || null == selectedData) {
            return;
        }
        detailLayout.setEnabled(false);
        callback.showView(new SideCalendarDetailPluginView(context, callback, selectedData.getDateKey()));
        handler.postDelayed(new CalendarCloseTask(this), 500L);
        Trackers.ClickTracker.recordDetailOpen(2);
    }

    private void updateSelection(String month, String day) {
        // The adapter takes the day before the month.
        adapter.setSelectedDate(day, month);
        adapter.notifyDataSetChanged();
    }

    /**
     * Null data is ignored; otherwise the data becomes the detail target and is selected in the
     * presenter.
     */
    public void setSelectedData(Data data) {
        if (null != data) {
            selectedData = data;
            presenter.selectItem(selectedData);
        }
    }

    public void setHint(int hintState) {
        // A hintState of -1 picks one hint text and any other value picks the other; either way
        // the hint replaces the detail panel until showCalendar swaps them back.
        if (hintState == -1) {
            hintView.setText(context.getText(R.string.t_));
        } else {
            hintView.setText(context.getText(R.string.ta));
        }
        hintView.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
    }

    public void showCalendar() {
        hintView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
    }
}
