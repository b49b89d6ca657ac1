/*
 * Static helpers for Wi-Fi boost: blocking waits, busy-process filtering, traffic-share
 * percentages and config values from CloudConfig. computeTrafficPercent reads live uid byte totals
 * into two TrafficSnapshots, one for selected processes and one for all of them, has
 * computeTrafficRatio compare the two, and clamps the result. filterBusyProcesses relies on
 * TrafficSnapshot.getAppTraffic for each package.
 */
package ks.cm.antivirus.scan.network;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ks.cm.antivirus.cloud.CloudConfig;
import ks.cm.antivirus.utils.CommonUtils;
import ks.cm.antivirus.utils.PackageManagerWrapper;

public class WifiBoostHelper {

	public static void waitForCompletionBrief(){
		awaitLatch(false);
	}

    public static void waitForCompletion() {
        awaitLatch(true);
    }

    /**
     * The latch is local and never counted down here, so the calling thread blocks for the full
     * three minutes unless it is interrupted; longWait does not change the wait, and the interrupt
     * is caught and dropped.
     */
    private static void awaitLatch(boolean longWait){
        CountDownLatch mWait = new CountDownLatch(1);
        try {
            mWait.await(3, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
        }
    }

	/**
	 * Returns true in every case.
	 */
	public static boolean isBoostEnabled(){
		long cooldownMillis = ((CommonUtils.getNetworkType()==1)?
				CloudConfig.getLong("wifi", "boost_cooldown_wifi", 120L):
					CloudConfig.getLong("wifi", "boost_cooldown_mobile", 240L)) * 60000L;

				return true;
	}

	public static ArrayList<ProcessModel> filterBusyProcesses(ArrayList<ProcessModel> processes, TrafficSnapshot rankSnapShot){
		ArrayList<ProcessModel> filteredProcesses = new ArrayList<ProcessModel>();
		// A null snapshot gives an empty list.
		if(rankSnapShot!=null){
			long basicTrafficThreshold = 60;
			for (ProcessModel pInfo :processes) {
				long currentTraffic = rankSnapShot.getAppTraffic(pInfo.getPkgName());
				// Keeps processes with at least 60 bytes; getAppTraffic gives -1 for unknown
				// packages, so those are dropped.
				if(currentTraffic>=basicTrafficThreshold){
					filteredProcesses.add(pInfo);
				}
			}
		}

		return filteredProcesses;
	}

	public static int getAppCountThreshold() {
		// Defaults to 8 when the cloud value is missing.
		return CloudConfig.getInt("wifi", "boost_app_count_threshold", 8);
	}
	
    public static long getAppCountExpiryMillis() {
        int minute = CloudConfig.getInt("wifi", "boost_app_count_expired", 5);
        // Minutes to milliseconds: the default of 5 gives 300000.
        return minute * 60 * 1000L;
    }

	/**
	 * 计算流量占比
	 * 
	 * @return 一般手机流量占比
	 */
	public static int computeTrafficPercent(List<ProcessModel> processes){
	    int busyProcessTrafficPercent = 0;
	    TrafficSnapshot busyProcessothersSnapshot = new TrafficSnapshot();
	    TrafficSnapshot totalTrafficSnapshot = new TrafficSnapshot();
	    // A null or empty list gives 0 without touching traffic counters.
	    if ( processes == null || processes.size() == 0) {
	        return 0;
	    }

	    for (ProcessModel processBean : processes) {
            String packageName = processBean.getPkgName();
            ApplicationInfo targetAppInfo;
            try {
                targetAppInfo = PackageManagerWrapper.getInstance().getApplicationInfo(packageName,0);
                if (targetAppInfo != null) {
                    long currentTrafficRX = TrafficStats.getUidRxBytes(targetAppInfo.uid);
                    long currentTrafficTX = TrafficStats.getUidTxBytes(targetAppInfo.uid);
                    long trafficBytes = currentTrafficRX + currentTrafficTX;
                    // Only selected processes go into the subset snapshot; every process that
                    // resolves goes into the total, so the subset never holds a package the total
                    // lacks.
                    if(processBean.isSelected()){
                        busyProcessothersSnapshot.putTraffic(processBean.getPkgName(), trafficBytes);
                    }
                    
                    totalTrafficSnapshot.putTraffic(processBean.getPkgName(), trafficBytes);
                }
            } catch (PackageManager.NameNotFoundException e) {
                 e.printStackTrace();
            }
        }
	    busyProcessTrafficPercent = WifiBoostHelper.computeTrafficRatio(busyProcessothersSnapshot, totalTrafficSnapshot);
	    
	    // Clamps a nonzero result into 5 to 30: 3 becomes 5, 45 becomes 30, and 0 stays 0.
	    if (busyProcessTrafficPercent < 5 &&busyProcessTrafficPercent > 0 ) { // 较低值并且大于0
	    	busyProcessTrafficPercent = 5;
	    } else if (busyProcessTrafficPercent > 30){  //较高值
	    	busyProcessTrafficPercent  = 30;
	    }
	    
	    return busyProcessTrafficPercent;
	}
	/**
	 * 计算流量占比
	 */
	public static int computeTrafficRatio(TrafficSnapshot processSubSet, TrafficSnapshot processTotalSet){
	    int trafficRatio = 0;

		TrafficSnapshot anchorTraffic = null;

		String anchorItem = "";
		if (! TextUtils.isEmpty(anchorItem)) {
			anchorTraffic = TrafficSnapshot.parse(anchorItem);
		}
		// Without an anchor snapshot, the ratio stays 0.
		if(anchorTraffic!=null){
			long bytesMobileTrafficDelta = processSubSet.bytesSince(anchorTraffic);
			long slowestTrafficDelta = processTotalSet.bytesSince(anchorTraffic);
			// Zero total growth gives 0 instead of dividing by zero. Example: subset grew 300
			// bytes and total grew 1200, so 100 × 300 / 1200 = 25, truncated to an integer.
			if (slowestTrafficDelta != 0) {
				trafficRatio = (int) (100 * bytesMobileTrafficDelta / slowestTrafficDelta);
			}
		}
		return trafficRatio;
	}
}
