package com.pelvinex.calendar.bean;

import java.util.List;

/**
 * One day of the calendar server's month: dateKey "yyyyMMdd", the lunar date, the solar term,
 * the stem-branch text "[..]", what is good (yi) and bad (ji) to do, the holiday state (1 off,
 * 2 working day) and the festivals.
 */
public class Data {
    private String dateKey = "";
    private String lunar;
    private String terms;
    private String tgdz;
    private String yi;
    private String ji;
    private int vacationStatus;
    private List<Festivals> festivals;

    public String getDateKey() {
        return dateKey;
    }

    public String getLunar() {
        return lunar;
    }

    public String getTerms() {
        return terms;
    }

    public String getTgdz() {
        return tgdz;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }

    public int getVacationStatus() {
        return vacationStatus;
    }

    public List<Festivals> getFestivals() {
        return festivals;
    }
}
