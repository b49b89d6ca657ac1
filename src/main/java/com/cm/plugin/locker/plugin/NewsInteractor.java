/*
 * Fetches news for a scenario built from the channel id and sends the result back to the host as a
 * JSON string through LockerHostCommanderInteractor, tagged with the caller's requester and start
 * values. The listener keeps only the most recent list from onDataChange and serialises it with
 * Gson when onDataFinish arrives.
 */
package com.cm.plugin.locker.plugin;

import android.content.Context;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.pelvinex.core.ui.news.fetch.NewsFetcher;
import com.pelvinex.core.ui.news.fetch.NewsListener;
import com.google.gson.Gson;

import java.util.List;

public class NewsInteractor {
	public static final String TAG = "NewsInteractor";

	private NewsInteractor() {
	}

	/**
	 * 
	 * @param requester
	 *            请求者，即此接口使用者
	 */

	public static void build(final int requester, Context context, final long start, int channelId, int length, int resultType){
		// Only the low 8 bits of channelId survive the byte cast; for example, 300 & 0xff gives
		// 44.
		ONewsScenario scenario = ONewsScenario.of((byte) 1,
				(byte) (channelId & 0xff),
				(byte) 0);
		NewsFetcher.fetch(scenario, length, resultType, new NewsListener() {
			List<ONews> tmp = null;
			@Override
			public void onDataChange(List<ONews> list) {
				tmp = list;
			}

			@Override
			public void onDataFinish(int status) {
				// A finish with no prior data, or with an empty list, sends an empty string
				// whatever the status is.
				String json = (tmp == null || tmp.isEmpty()) ? "" : new Gson().toJson(tmp);
				LockerHostCommanderInteractor.onNewsArrived(requester, start, json);
			}
		});
	}
}
