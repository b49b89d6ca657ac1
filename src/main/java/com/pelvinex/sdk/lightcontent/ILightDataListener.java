/*
 * Callbacks through which LightContentRemindManager delivers today's calendar entry, astro data,
 * or failure.
 */
package com.pelvinex.sdk.lightcontent;

import com.pelvinex.astro.bean.Data;

public interface ILightDataListener {

    public void getCalendarInfo(com.pelvinex.calendar.bean.Data data);
    public void getAstroInfo(Data data);
    public void getInfoFailed();
}
