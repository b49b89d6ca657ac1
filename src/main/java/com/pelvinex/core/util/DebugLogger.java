/*
 * Sends tagged messages to the Android log. Each feature helper routes to logVerboseTag with a
 * fixed tag, and none of the methods consult DEBUG, so messages are written whatever its value.
 * logException writes at the WTF level instead.
 */
package com.pelvinex.core.util;

import android.util.Log;

import com.alterel.pluginscommonlib.CommonEnv;

public class DebugLogger {
	/**
	 * Read once when the class loads; changing the environment afterward has no effect here.
	 */
	public static final boolean DEBUG = CommonEnv.isDebug();

	public static void logVerboseTag(String tag, String msg) {
		Log.v(tag, msg);
	}

	/**
	 * Same behavior as logVerboseTag.
	 */
	public static void logVerboseTagAlt(String tag, String msg) {
		Log.v(tag, msg);
	}
	
	public static void logErrorTag(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logShowLocker(String msg) {
		logVerboseTag("showLocker", msg);
	}

	public static void logShowNotif(String msg) {
		logVerboseTag("showNotif", msg);
	}

	/**
	 * Logs the throwable at WTF level under one fixed tag; no message text is added.
	 */
	public static void logException(Throwable throwable) {
		Log.wtf("LockerLogger", throwable);
	}
	
	public static void logNotifFilter(String msg) {
			logVerboseTag("notif_filter", msg);
	}

	public static void logWallPaper(String msg) {
		logVerboseTag("wall_paper", msg);
	}

	public static void logLockerInit(String msg) {
		logVerboseTag("locker_init", msg);
	}
	
	public static void logCmsConflict(String msg) {
		logVerboseTag("cms_conflict", msg);
	}

	public static void logLockerUtils(String msg) {
		logVerboseTag("LockerUtils", msg);
	}
	
	public static void logIntruder(String msg) {
	    logVerboseTag("intruder", msg);
	}
	
	public static void logReportActive(String msg) {
		logVerboseTag("report_active", msg);
	}
	
	public static void logFlashLight(String msg){
	    logVerboseTag("flash_light", msg);
	}
	
	/**
	 * Uses the same tag as logLockerUtils, so output from the two cannot be told apart.
	 */
	public static void logLockerUtilsAlt(String msg){
	    logVerboseTag("LockerUtils", msg);
	}
	
	public static void logShowWeather(String msg) {
		logVerboseTag("show_weather", msg);
	}
	
	public static void logToolBox(String msg) {
		logVerboseTag("tool_box", msg);
	}
	
	public static void logOpenCamera(String msg) {
		logVerboseTag("open_camera", msg);
	}
	
	public static void logOpenCalculator(String msg){
		// Uses Log.v, like the other tagged methods.
		logVerboseTag("open_calculator", msg);
	}
	
	public static void logShowAd(String msg){
		logVerboseTag("show_ad", msg);
	}
}
