/*
 * Fetches the daily light content (today's calendar entry, the selected astro sign's info and the
 * weather background zip) and saves the first two into CoverSettings. Calendar requests go through
 * the shared LightDataProvider and finish in MonthInfoListener. Astro requests go through an
 * AstroController and finish in AstroInfoListener. Both listeners read the package-visible
 * mListener and mLightDataProvider fields and call back saveCalendarInfo or saveAstroInfo. Results
 * are only delivered if setListener was called beforehand, since every callback is skipped while
 * mListener is null.
 */
package com.pelvinex.sdk.lightcontent;

import android.app.Application;
import android.content.Context;

import com.pelvinex.astro.bean.AstroInfo;
import com.pelvinex.astro.control.AstroController;
import com.pelvinex.calendar.util.CalendarHelper;
import com.pelvinex.calendar.bean.MonthInfo;
import com.pelvinex.download.storage.WeatherBgFiles;
import com.pelvinex.core.util.CoverSettings;

import java.io.File;

public class LightContentRemindManager {

    ILightDataListener mListener;
    LightDataProvider mLightDataProvider;
    private Context mContext;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object; only
     * the first caller's context is ever used.
     */
    private static volatile LightContentRemindManager mInstance = null;

    public static LightContentRemindManager getInstance(Context context){

        if (mInstance == null){
            synchronized (LightContentRemindManager.class){
                if (mInstance == null){
                    mInstance = new LightContentRemindManager(context);
                }
            }
        }

        return mInstance;
    }

    private LightContentRemindManager(Context context){
        mLightDataProvider = LightDataProvider.getInstance(context);
        // Keeps only the application context, so the long-lived singleton does not hold on to an
        // activity.
        if(context instanceof Application){
            mContext=context;
        }else{
            mContext = context.getApplicationContext();
        }
    }

    public void setListener(ILightDataListener listener){
        mListener = listener;
    }

    public void getCalendarInfo(){
        // dates: year, month, day of month
        int[] dates = CalendarHelper.getToday();
        // dates[0] and dates[1] choose the month URL; dates[2] travels with the listener to pick
        // the day out of the response.
        final String url = LightContentServer.getMonthUrl(dates[0], dates[1]);

        // 31536000000 ms is 365 days (365 × 86,400,000 ms), so a month's data is cached for a
        // year; MonthInfoListener deletes that cache entry if the list comes back empty.
        mLightDataProvider.getLightDataInfo(url, MonthInfo.class, new MonthInfoListener(this,url,dates),31536000000L);

    }



    public void getAstroInfo(){

        final int resId;
        final String astroName = CoverSettings.getInstance().getAstroName();
        AstroController mAstroController = new AstroController(mContext);
        // The resource id is resolved before the request so AstroInfoListener can attach it to the
        // returned data.
        resId = mAstroController.getAstro(astroName).getResourceId();
        mAstroController.requestAstroInfo(astroName,AstroInfo.class, new AstroInfoListener(this,resId,astroName));

    }

    final void saveAstroInfo(com.pelvinex.astro.bean.Data data){
        if(data != null){
            StringBuffer bufferStr = new StringBuffer();
            // Stored as three values joined by #: resId 12, name Leo and text T give 12#Leo#T.
            bufferStr.append(data.getResId()).append("#").append(data.getAstroName()).append("#").
                    append(data.getAll());
            CoverSettings.getInstance().setAstroInfo(bufferStr.toString());
        }
    }

    final void saveCalendarInfo(com.pelvinex.calendar.bean.Data data){
        if(data != null){
            StringBuffer bufferStr = new StringBuffer();
            // Same # joined format, ordered lunar, yi, ji.
            bufferStr.append(data.getLunar()).append("#").append(data.getYi()).append("#").
                    append(data.getJi());
            CoverSettings.getInstance().setCalendarInfo(bufferStr.toString());
        }
    }

    public void getWeatherBgData() {
        String url = "https://assets.example/weathercard/weatherbg.zip";
        File zipTemp = WeatherBgFiles.getZipTempFile(mContext);
        File bgFileFolder = WeatherBgFiles.getBgFolder(mContext);
        // Creates the target folder first so the path handed to the download request exists.
        if (!bgFileFolder.isDirectory()) {
            bgFileFolder.mkdirs();
        }
        mLightDataProvider.getWeatherBgData(url,zipTemp,bgFileFolder.getAbsolutePath());
    }
}
