/*
 * Holds cumulative traffic bytes per package, with a timestamp, and compares snapshots. putTraffic
 * stamps the current time on each write, while parse rebuilds a snapshot from JSON whose "data"
 * object maps package to bytes and whose "time" value replaces those stamps. bytesSince sums each
 * package's growth against an earlier snapshot; getAppTraffic reads the app's live uid counters
 * through TrafficStats and subtracts the stored value.
 */
package ks.cm.antivirus.scan.network;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import ks.cm.antivirus.utils.PackageManagerWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进程流量快照
 */
public class TrafficSnapshot{
	/**
	 * Zero until the first putTraffic or parse.
	 */
	private long timestamp = 0;
	private final HashMap<String,Long> trafficMap = new HashMap<String, Long>();
	
	public void putTraffic(String packageName,long traffic){
		trafficMap.put(packageName, traffic);
		timestamp = System.currentTimeMillis();
	}
	
	/**
	 * 获得本快照与某一较早流量快照间的流量差值
	 * @param ts 某一较早的流量快照，若其为空或晚于本快照，流量差为0
	 */
	public long bytesSince(TrafficSnapshot ts){
		long bytesDelta = 0;
		// A null snapshot, or one newer than this, gives 0.
		if(ts!=null&&this.timestamp>=ts.timestamp){
			for(String packageName:trafficMap.keySet()){
				if(ts.trafficMap.containsKey(packageName)){
					long pkgTrafficDelta = trafficMap.get(packageName)-ts.trafficMap.get(packageName);
					// Drops shrinking counters instead of subtracting them. Example: this holds
					// a=500 and b=80, the earlier holds a=300 and b=100, giving 200 + 0 = 200.
					if(pkgTrafficDelta>0){
						bytesDelta += pkgTrafficDelta;
					}
					
				}else{
					// A package absent from the earlier snapshot counts its full value; packages
					// found only in the earlier one are ignored.
					bytesDelta += trafficMap.get(packageName);
				}
				
			}
		}
		
		return bytesDelta;
	}
	
	public long getAppTraffic(String packageName){
		// Stays -1 when the package is not found or no app info is returned.
		long currentTraffic = -1;
		try {
			ApplicationInfo targetAppInfo = PackageManagerWrapper.getInstance().getApplicationInfo(packageName,0);
			if(targetAppInfo!=null){
				
				currentTraffic = 
						(TrafficStats.getUidRxBytes(targetAppInfo.uid)+TrafficStats.getUidTxBytes(targetAppInfo.uid));
				if(trafficMap.containsKey(packageName)){
					long packageBytesTrafficDelta = currentTraffic - trafficMap.get(packageName);
					// Returns the growth only when it is positive: stored 1000 with live 1500
					// gives 500, but live 900 gives the raw 900.
					currentTraffic = (packageBytesTrafficDelta > 0) ? packageBytesTrafficDelta : currentTraffic;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		}
		return currentTraffic;
	}
	
	/**
     * 解析流量数据快照
     */
    public static TrafficSnapshot parse(String val) {
    	TrafficSnapshot snapshot = null;
        if (!TextUtils.isEmpty(val)) {
            try {
                JSONObject jsonObject = new JSONObject(val);
                JSONObject appTrafficJson = jsonObject.getJSONObject("data");
                snapshot = new TrafficSnapshot();
                for (Iterator<String> i = appTrafficJson.keys(); i.hasNext();) {
                    String packageName = i.next();
                    // optLong gives 0 for a value that is not a number.
                    long bytesMobile = appTrafficJson.optLong(packageName);
                    snapshot.putTraffic(packageName, bytesMobile);
                }
                
                long currentTime = jsonObject.optLong("time");
                // Replaces the stamps that putTraffic set; a missing "time" gives 0.
                snapshot.timestamp = currentTime;
            } catch (JSONException e) {
            	// Malformed JSON or a missing "data" object gives null rather than a partial
            	// snapshot.
            	snapshot = null;
            }
        }

        return snapshot;
    }
}
