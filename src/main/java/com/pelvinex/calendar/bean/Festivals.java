package com.pelvinex.calendar.bean;

/**
 * One festival of a day: v is its name, p its weight (above 2 it is shown in the calendar).
 */
public class Festivals {
    private String v;
    private int p;

    public String getV() {
        return v;
    }

    public int getP() {
        return p;
    }
}
