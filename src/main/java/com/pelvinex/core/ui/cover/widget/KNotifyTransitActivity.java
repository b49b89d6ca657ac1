/*
 * Acts as a short-lived trampoline that opens a notification-access or permission guide and then
 * reacts when the user comes back. launchWithType starts a LockHoldManager hold and packs the
 * request code, label, package name and type into the intent; onCreate ends that hold, reads them
 * back and chooses the guide by type. The stopped flag links the lifecycle: onStop sets it while
 * the guide screen covers this activity, and the next onResume then runs handleRequest.
 * handleRequestAndFinish is a separate exit that turns notifications on without checking access,
 * and finishAndReset simply clears the flag and finishes. Each request code picks which locker
 * settings change and which code the locker is relaunched with.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.notificationlib.util.ActivityStarter;
import com.cmcm.notificationlib.util.NotificationAccessChecker;
import com.pelvinex.core.hold.LockHoldManager;
import com.pelvinex.core.settings.KCloseSystemPageTransitActivity;
import com.pelvinex.core.stat.notify.NotifyTransitStat;
import com.pelvinex.core.ui.cover.widget.dialog.guide.PermissionsHelper;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.env.LockerPlatformManager;

public class KNotifyTransitActivity extends HomeBaseActivity {
      
    /**
     * True once the activity has been stopped, marking that the user left for the guide and came
     * back.
     */
    private boolean stopped = false;
    private String packageName = null;
    /**
     * Stays -1 when the extra is missing, which sends both exits to their final branch.
     */
    private int requestCode = -1;
    
    public static void launch(Context context, int requestCode) {
        // Uses empty label and package name and type 0, so the plain showGuide path runs.
        launchWithType(context, requestCode, "", "", 0);
    }
    
    public static void launchWithLabel(Context context, int requestCode, String label, String packageName) {
        launchWithType(context, requestCode, label, packageName, 0);
    }
    
    public static void launchWithType(Context context, int requestCode, String label, String packageName, int type) {
    	 // Begun here and ended in onCreate, so the hold spans the start-up of this activity.
    	 LockHoldManager.beginHold();
    	 Intent intent = new Intent(context, KNotifyTransitActivity.class);
         intent.putExtra("request_code", requestCode);
         intent.putExtra("label", label);
         intent.putExtra("package_name", packageName);
         intent.putExtra("type", type);
         // NEW_TASK lets a non-activity context start it; NO_HISTORY keeps it off the back stack
         // once the user leaves; CLEAR_TASK clears whatever task it lands in.
         intent.setFlags(
                 Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY |
                         Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	ActivityStarter.startActivity(context,intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LockHoldManager.endHold();      
        Intent intent = getIntent();
        if (intent.hasExtra("request_code")) {
            requestCode = intent.getIntExtra("request_code", -1);
        }
        String label = null;
        if (intent.hasExtra("label")) {
            label = intent.getStringExtra("label");
        }
        if (intent.hasExtra("package_name")) {
            packageName = intent.getStringExtra("package_name");
        }
        int type = 0;
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0);
        }
        Intent targetIntent = null;
        // Type 10 opens the notification-access settings intent and type 11 the permission guide,
        // and both use the fallback callback; every other type, including the default 0, goes to
        // showGuide.
        if(type == 10 || type == 11) {
            if(type == 10) {
                targetIntent = NotificationAccessChecker.getAccessSettingsIntent();
            } else if(type == 11){
                targetIntent = PermissionsHelper.getGuideIntent(this);
                // Records that the permission guide was opened, before the guide is shown.
                ActivityTimeRecorder.getInstance().setPermissionGuideOpened(true);
            }
            NotificationAccessChecker.showGuideWithIntent(this, requestCode, label, targetIntent, new ActivityCallbackFallback(this, this));
        } else {
            NotificationAccessChecker.showGuide(this, requestCode, label, new ActivityCallback(this, this));
          
        }
        
        NotifyTransitStat.onTransitCreated();
    }
    
    @Override
    protected void finishAndReset(){
        stopped = false;
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate finds stopped false and does nothing; only a resume
        // after leaving for the guide handles the request.
        if(stopped){
            handleRequest();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
         
    }
    
    /**
     * Finishes first, then acts per request code. Notifications are turned on only if access was
     * actually granted, while the message flags for 1019 and 1011 are set either way. Request code
     * 1 also moves the guide state from -1 to 1 and relaunches the locker with 1023, not 1; an
     * unknown code opens packageName instead.
     */
    private void handleRequest(){
        finish();
        if (requestCode == 1) {
            ActivityTimeRecorder activityTimeRecorder = ActivityTimeRecorder.getInstance();
            // Only the initial -1 state is moved to 1; any other state is left unchanged.
            if (activityTimeRecorder.getGuideState() == -1) {
                activityTimeRecorder.setGuideState(1);
            }
            if(NotificationAccessChecker.isAccessEnabled(this)){
                LockerSettings.getInstance().setNotificationEnabled(true);
            }
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1023);
        } else if(requestCode == 1019) {
            if(NotificationAccessChecker.isAccessEnabled(this)){
                LockerSettings.getInstance().setNotificationEnabled(true);
            }
            LockerSettings.getInstance().setMessageNotifyEnabled(true);
            LockerSettings.getInstance().setMessageContentEnabled(true);	
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1019);
        } else if(requestCode == 1011) {
            if(NotificationAccessChecker.isAccessEnabled(this)){
                LockerSettings.getInstance().setNotificationEnabled(true);
            }
            LockerSettings.getInstance().setMessageNotifyEnabled(true);
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1011);
        } else if(requestCode == 1012) {
            if(NotificationAccessChecker.isAccessEnabled(this)){
                LockerSettings.getInstance().setNotificationEnabled(true);
            }
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1012);
        } else if(requestCode == 1010) {
            if(NotificationAccessChecker.isAccessEnabled(this)){
                LockerSettings.getInstance().setNotificationEnabled(true);
            }
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1010);
        } else {
            ActivityStarter.launchPackage(this, packageName);
        }
    }
    
    /**
     * Unlike handleRequest this turns notifications on without checking access. It relaunches the
     * locker for 1019, 1011, 1012, 1010 and 1027 and then closes the system page; request code 1
     * only updates the guide state and closes the page without relaunching. Any other code opens
     * packageName and leaves the system page open.
     */
    final void handleRequestAndFinish() {
        if(requestCode == 1019) {
            LockerSettings.getInstance().setNotificationEnabled(true);
            LockerSettings.getInstance().setMessageNotifyEnabled(true);
            LockerSettings.getInstance().setMessageContentEnabled(true);	
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1019);
            closeSystemPage();
        } else if(requestCode == 1011) {
            LockerSettings.getInstance().setNotificationEnabled(true);
            LockerSettings.getInstance().setMessageNotifyEnabled(true);
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1011);
            closeSystemPage();
        } else if(requestCode == 1012) {
            LockerSettings.getInstance().setNotificationEnabled(true);
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1012);
            closeSystemPage();
        } else if(requestCode == 1) {
            ActivityTimeRecorder activityTimeRecorder = ActivityTimeRecorder.getInstance();
            if (activityTimeRecorder.getGuideState() == -1) {
                activityTimeRecorder.setGuideState(1);
            }
            LockerSettings.getInstance().setNotificationEnabled(true);
            closeSystemPage();
        } else if(requestCode == 1010) {
            LockerSettings.getInstance().setNotificationEnabled(true);
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, 1010);
            closeSystemPage();
        } else if(requestCode == 1027) {
            LockerSettings.getInstance().setNotificationEnabled(true);
            LockerPlatformManager.getInstance().getLockerMediator().launchLocker(true, requestCode);
            closeSystemPage();
        } else {
          LockerSettings.getInstance().setNotificationEnabled(true);
          ActivityStarter.launchPackage(this, packageName);
        }
        NotifyTransitStat.onTransitFinished();
        finish();
        // Reset after finishing so a later onResume does not run handleRequest as well.
        stopped = false;
    }

	private void closeSystemPage() {
		KCloseSystemPageTransitActivity.start(this);
	}
}
