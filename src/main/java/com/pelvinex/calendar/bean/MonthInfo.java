package com.pelvinex.calendar.bean;

import java.util.List;

/**
 * The calendar server's answer for one month: its days, in order from the 1st.
 */
public class MonthInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
