/*
 * Holds static lists and a map keyed by speed-test notification type, and the enum of those types.
 * Each type carries a wrapper id and a notification id, and Unknown uses -1 for both.
 */
package ks.cm.antivirus.defend.wifiassistant;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeedTestNotificationMonitor {

	/**
	 * Static, so one copy is shared by the whole process; ArrayList and HashMap do no locking of
	 * their own.
	 */
	private static final ArrayList<SpeedTestNotiType> pendingTypes = new ArrayList<SpeedTestNotificationMonitor.SpeedTestNotiType>();
	private static final ArrayList<SpeedTestNotiType> shownTypes = new ArrayList<SpeedTestNotificationMonitor.SpeedTestNotiType>();
	private static final ArrayList<SpeedTestNotiType> activeTypes = new ArrayList<SpeedTestNotificationMonitor.SpeedTestNotiType>();
	private static final HashMap<SpeedTestNotiType,Object> extrasByType = new HashMap<SpeedTestNotificationMonitor.SpeedTestNotiType, Object>();

	public static enum SpeedTestNotiType{
		Unknown(-1,-1),

		SpeedTestResult(1025, 1810),
		Optimize(1026, 1811),
		SpeedTest4G(1045, 1020),
		PublicWifi(1046, 1021),
		LessUseWifi(1047,1022),
		WeakWifi(1052,1027),
		WholeNewWifi(1054,1028),
		;

		/**
		 * Public fields, set only by the enum constructor from the pair given in each constant.
		 */
		public int notifyWrapperID;
		public int notifyID;

		SpeedTestNotiType(int notifyWrapperID,int notifyID){
			this.notifyWrapperID = notifyWrapperID;
			this.notifyID = notifyID;
		}
	}

}
