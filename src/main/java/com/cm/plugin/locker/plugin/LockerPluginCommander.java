/*
 * Lazily builds, once per instance, a sparse table that maps integer command ids to handler
 * objects, and returns that same table on every later call. Each handler reads its untyped
 * argument array by position, casts entries to the types it expects, and forwards the work to
 * plugin-side singletons for the cover, weather, news, process list, guides and dialogs. Several
 * handlers use the shared module from LockerPluginFactory. Its news request ends in
 * NewsInteractor, which reports results through a listener rather than through the handler's
 * return value.
 */
package com.cm.plugin.locker.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ToggleButton;

import com.WindowAlertLauncher;
import com.alterel.security_cn.cluster.base.PluginInfo;
import com.alterel.security_cn.cluster.spec.BaseCommander;
import com.alterel.security_cn.cluster.spec.CommandInvoker;
import com.alterel.security_cn.cluster.spec.SimpleCommandInvoker;
import com.cmcm.onews.model.ONews;
import com.pelvinex.common.WeatherUpdateStarter;
import com.pelvinex.weather.data.WeatherDataManager;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.guide.LockerOpenGuidePage;
import com.pelvinex.core.settings.NewsLockerCloseDialog;
import com.pelvinex.core.settings.SettingsActivityNew;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.permission.ui.state.PermissionState;
import com.cms.plugin.locker.R;

import org.json.JSONObject;

public class LockerPluginCommander extends BaseCommander {
	static final String TAG = LockerPluginCommander.class.getSimpleName();

	private SparseArray<CommandInvoker> mCommandMap = null;
	/**
	 * The synchronized modifier and the null check together make concurrent first calls build the
	 * map only once. After that, the same SparseArray and the same handler objects are reused by
	 * every caller.
	 */
	@Override
	protected synchronized SparseArray<CommandInvoker> buildFancyCommands() {
		if (null == mCommandMap) {
			// Maps host command ids to their handlers.
			mCommandMap = new SparseArray<CommandInvoker>();
			// Returns a new PluginInfo on each call, carrying a fixed plugin code and this
			// plugin's package name. Any arguments are ignored.
			mCommandMap.put(2097153,
					new CommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							PluginInfo plugInInfo = new PluginInfo();
							plugInInfo.setPluginCode("10020120081466");
							plugInInfo.setPackageName("com.cms.plugin.locker");
							return plugInInfo;
						}
					});
			// Returns the module held by LockerPluginFactory, which is the same instance on every
			// call.
			mCommandMap.put(7282689,
					new CommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							return LockerPluginFactory.getModule();
						}
					});
			mCommandMap.put(7282697,
					new SimpleCommandInvoker() {

						@Override
						public void invokeEmptyReturn(Object... args) {
							// A null or empty array returns early. Otherwise args[0] is read as a
							// Context and args[1] is unboxed as the int cover type. The scheduler
							// starts only when the context is non-null.
							if (args == null || args.length == 0) {
								return;
							}
							Context ctx = (Context) args[0];
							int type = (Integer) args[1];
							if (ctx != null) {
								CoverTaskScheduler.getInstance().start(ctx,
										type);
							}
						}
					});
			mCommandMap.put(7282701,
					new CommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							if (args == null || args.length == 0) {
								return null;
							}
							Context context = (Context) args[0];
							Object obj = null;
							final WeatherDataManager weatherDataManager = WeatherDataManager
									.getInstance(context);
							// Returns null when the manager holds no weather data. Otherwise it
							// returns a three-element Object array of temperature, weather code
							// and wind level, in that order.
							if (weatherDataManager.hasData()) {
								int temp = weatherDataManager.getTemperature();
								boolean isFahrenheit = weatherDataManager
										.isFahrenheit();
								// Converts with integer arithmetic, so the fraction is dropped.
								// For example, 20 becomes 20*9/5+32 = 68, while 21 becomes 189/5 =
								// 37 and then 69.
								if (isFahrenheit) {
									temp = temp * 9 / 5 + 32;
								}
								int weather = weatherDataManager
										.getWeatherCode();
								int wind = weatherDataManager.getWindLevel();
								obj = new Object[] { temp, weather, wind };
							}
							return obj;
						}
					});
			mCommandMap.put(7282702,
					new SimpleCommandInvoker() {

						@Override
						public void invokeEmptyReturn(Object... args) {
							if (args == null || args.length == 0) {
								return;
							}
							Context context = (Context) args[0];
							if (context != null) {
								// Starts a weather update. This handler returns nothing to the
								// caller.
								WeatherUpdateStarter.getInstance(context).start();
							}							
						}
					});
			
			mCommandMap.put(7282699,
					new SimpleCommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							if (args == null || args.length == 0) {
								return null;
							}
							Context context = (Context) args[0];
							Object obj = null;
							if (context != null) {
								// Requests up to 10 news items. The news view is returned only if
								// hasNews() is true right after the request; otherwise the result
								// is null.
								NewsManager.getInstance().requestNews(context, null, null, null, 10);
								if (NewsManager.getInstance().hasNews()) {
									obj = NewsManager.getInstance().getNewsView();
								}
							}
							return obj;
						}
					});
			
			mCommandMap.put(7282698,
					new CommandInvoker() {
						@Override
						public Object invoke(Object... args) {
							// Answers true for any arguments.
							return true;
						}
					});
			mCommandMap.put(7282696,
					new SimpleCommandInvoker() {

						@Override
						public void invokeEmptyReturn(Object... args) {
							if (args == null || args.length == 0) {
								return;
							}
							Context context = (Context) args[0];
							// Reads args[1] as the String result and args[2] as the Integer type,
							// and acts only when the result is non-empty. Only with exactly four
							// arguments is args[3] parsed as a JSONObject into an ONews; otherwise
							// null news is passed on.
							String result = (String) args[1];
							int type = (Integer) args[2];
							if (context != null && !TextUtils.isEmpty(result)) {
								ONews news = null;
								if (args.length == 4){
									JSONObject extra = (JSONObject) args[3];
									news = new ONews().fromJSONObject(extra);
								}		
								CoverTaskScheduler.getInstance().startWithNews(context,
										result, type, news);
							}
						}
					});
			
			mCommandMap.put(7282690,
					new CommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							Log.e("-------", "plugin invoke locker ... " + args);
							int requester = 0;
							Context context = null;
							int channelId = 0;
							long start = 0;
							int length = 0;
							int resultType = 0;
							// Each entry after the first is optional and is read by position
							// through String.valueOf and then parsed, so Integer, Long or numeric
							// String values all work. Missing trailing entries keep 0 or null, and
							// a non-numeric entry throws NumberFormatException. For example, {5,
							// ctx, 100} gives requester 5, start 100, and channelId, length and
							// resultType all 0.
							if (null != args && args.length != 0) {
								requester = Integer.parseInt(String.valueOf(args[0]));
								if (args.length > 1) {
									context = (Context)args[1];
								}
								if (args.length > 2) {
									start = Long.parseLong(String.valueOf(args[2]));
								}
								if (args.length > 3) {
									channelId = Integer.parseInt(String.valueOf(args[3]));
								}
								if (args.length > 4) {
									length = Integer.parseInt(String.valueOf(args[4]));
								}
								if (args.length > 5) {
									resultType = Integer.parseInt(String.valueOf(args[5]));
								}
							} 
							// Always returns null. The fetched news reaches the host later through
							// the listener in NewsInteractor.
							LockerPluginFactory.getModule().getNews(requester, context, start, channelId, length, resultType);							
							return null;
						}
					});
			
			mCommandMap.put(7282691,
					new CommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							// Stays false when no entrance type is supplied.
							boolean isShow = false;
							if(null != args && args.length != 0){
								int entrancetype = Integer.parseInt(String.valueOf(args[0]));
								DebugLog.debug(TAG, "isShowLockerGuide:"+entrancetype);
								isShow = PermissionState.isShowLockerGuide(entrancetype);	
							}
							
							return isShow;
						}
					});
			
			mCommandMap.put(7282692,
					new SimpleCommandInvoker() {

						@Override
						public Object invokeEmptyArgs() {
							// Overrides only the no-argument form and returns the running-process
							// list from ProcessManager.
							return ProcessManager.getInstance().getRunningProcesses();
						}
					});

			mCommandMap.put(7282693,
					new SimpleCommandInvoker() {

						@Override
						public void invokeEmptyReturn(Object... args) {
							if (args == null || args.length == 0) {
								return;
							}
							// Keeps -1 when only a Context is passed.
							int entrancetype = -1;
							Context context = (Context) args[0];	
							if(args.length > 1){
								entrancetype = Integer.parseInt(String.valueOf(args[1]));
							}
							
							if (context != null) {
								WindowAlertLauncher.show(context,entrancetype);
							}
						}
					});
			mCommandMap.put(7282695,
					new SimpleCommandInvoker() {

						@Override
						public void invokeEmptyReturn(Object... args) {
							if (args == null || args.length == 0) {
								return;
							}
							Context context = (Context) args[0];
							// Launches the settings screen with the locker flag set to false.
							SettingsActivityNew.launchWithLockerFlag(context, false);
						}
					});
			
			mCommandMap.put(7282694,
					new SimpleCommandInvoker() {

						@Override
						public Object invoke(Object... args) {
							// Passes the whole argument array through unchanged, so
							// LockerOpenGuidePage decides how to read it and what to return.
							return LockerOpenGuidePage.handleCommand(args);
						}
					});
			
			mCommandMap.put(7282700,
					new SimpleCommandInvoker() {

						@Override
						public void invokeEmptyReturn(Object... args) {
							// Needs at least a Context and a ToggleButton. The toggle is handed to
							// the dialog before the dialog is shown.
							if (args == null || args.length == 0 || args.length < 2) {
								return;
							}
							Context context = (Context) args[0];
							if (context != null) {
								ToggleButton toogleView = (ToggleButton) args[1];
								NewsLockerCloseDialog dialog =new NewsLockerCloseDialog(context, R.style.a5);
								dialog.setToggleButton(toogleView);
								dialog.show();
							}
						}
					});
			
			mCommandMap.put(7282703,new SimpleCommandInvoker() {
				@Override
				public Object invoke(Object... args) {			
					// Like 7282698, this answers true for any arguments.
					return true;
				}});
		}
		return mCommandMap;
	}

	/**
	 * 获取Locker插件Client的版本号
	 */
	static class ClientVersionInvoker implements com.cm.plugincluster.spec.CommandInvoker {
		final LockerPluginCommander commander;

		ClientVersionInvoker(LockerPluginCommander commander) {
			this.commander = commander;
		}

		/**
		 * Returns a fixed version string regardless of its arguments.
		 */
		public Object invoke(Object obj[])
		{
			return "10011120120266";
		}

	}
}
