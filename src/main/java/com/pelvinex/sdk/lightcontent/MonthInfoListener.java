/*
 * Handles the month of calendar data requested by LightContentRemindManager.getCalendarInfo and
 * picks out today's entry using the dates captured at request time. A missing or empty list
 * reports failure and drops the URL's cache entry, so the year-long cached empty result is not
 * reused. A valid day is sent to the manager's listener and saved. Errors and lost network both
 * report failure, while a null response triggers no callback at all.
 */
package com.pelvinex.sdk.lightcontent;

import com.pelvinex.calendar.bean.Data;
import com.pelvinex.calendar.bean.MonthInfo;

import java.util.List;

class MonthInfoListener implements ILightDataResponseListener {
    final LightContentRemindManager manager;
    final String url;
    final int[] dates;

    MonthInfoListener(LightContentRemindManager manager,String url,
                      int[] dates){
        this.manager = manager;
        this.url =url;
        this.dates =dates;
    }

    @Override
    public void onSuccess(Object Response) {
        handleMonthInfo((MonthInfo) Response);
    }

    public void handleMonthInfo(MonthInfo response) {

        if(response != null){
            List<Data> datas = response.getData();
            if (datas == null || datas.size() == 0) {
                if(manager.mListener !=null){
                    manager.mListener.getInfoFailed();
                }
                manager.mLightDataProvider.deleteCache(url);

            }else{
                // the month's entries are indexed by day of month, starting at 1
                int date = dates[2] - 1;

                // Guards short lists: on day 31 the index is 30, so a 30-entry list triggers no
                // callback, not even getInfoFailed, and saves nothing.
                if(date < datas.size()){

                    if(manager.mListener != null){
                        manager.mListener.getCalendarInfo(datas.get(date));
                    }

                    manager.saveCalendarInfo(datas.get(date));
                }
            }
        }

    }

    @Override
    public void onError(String tag) {
        if(manager.mListener !=null){
            manager.mListener.getInfoFailed();
        }
    }

    @Override
    public void networkUnavailable() {
        if(manager.mListener !=null){
            manager.mListener.getInfoFailed();
            }
    }
}
