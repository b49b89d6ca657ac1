/*
 * Turns Android broadcasts for screen on and off, package added and removed, and a custom IPC
 * action into integer event ids, and hands each event to that id's listener list, kept in priority
 * order. getInstance builds the singleton with one list per id below eventCount. register must be
 * given a Context before any broadcast can arrive, while addListener and dispatchEvent also work
 * when called directly. The IPC path reads a serialized MonitorIpcArgs from the intent and
 * dispatches its id and two arguments, but only while LockerStatus reports not enabled.
 */
package com.pelvinex.core.env.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cm.plugin.locker.status.LockerStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class MonitorManager {

    /**
     * Carries an event through the IPC broadcast; both arguments must be Serializable so the whole
     * object can travel as the "extra_ipc_broadcast" intent extra.
     */
    static class MonitorIpcArgs implements Serializable{

        public int eventId = 0;
        public Serializable firstArg = null;
        public Serializable secondArg = null;
        public MonitorIpcArgs(int eventId, Object firstArg, Object secondArg) {
            super();
            this.eventId = eventId;
            // A null argument stays null; a non-null one that is not Serializable throws a
            // RuntimeException as soon as the object is built.
            if (firstArg != null) {
                if (firstArg instanceof Serializable) {
                    this.firstArg = (Serializable)firstArg;
                } else {
                    throw new RuntimeException("not support monitor object: " + firstArg);
                }
            }
            if (secondArg != null) {
                if (secondArg instanceof Serializable) {
                    this.secondArg = (Serializable)secondArg;
                } else {
                    throw new RuntimeException("not support monitor object: " + secondArg);
                }
            }
        }
    }

    /**
     * Each constant takes the current count and then increments it, so ids follow declaration
     * order from 0 and eventCount ends at 14. EVENT_DEFAULT_4 is 11 and EVENT_DEFAULT_3 is 12
     * because of where they are declared. The constructor sizes its lists from eventCount, so a
     * new event must be declared here to get a list.
     */
    static public int eventCount = 0;
    static public final int EVENT_NONE                      = eventCount++;
    static public final int EVENT_SCREEN_ON                 = eventCount++;
    static public final int EVENT_SCREEN_OFF                = eventCount++;
    static public final int EVENT_PACKAGE_ADDED             = eventCount++;
    static public final int EVENT_PACKAGE_REMOVED           = eventCount++;
    static public final int EVENT_RESERVED_1                = eventCount++;

    static public final int EVENT_DEFAULT_1                 = eventCount++;

    //占位
    static public final int EVENT_RESERVED_2                 = eventCount++;

    static public final int EVENT_RESERVED_3                 = eventCount++;
    static public final int EVENT_RESERVED_4                 = eventCount++;

    static public final int EVENT_DEFAULT_2                 = eventCount++ ;

    static public final int EVENT_DEFAULT_4                 = eventCount++ ;

    static public final int EVENT_DEFAULT_3                 = eventCount++ ;

    static public final int EVENT_DEFAULT_5                 = eventCount++ ;

    private static MonitorManager instance = null;

    Context context = null;
    private boolean registered = false;
    /**
     * Indexed by event id. Each inner list is kept in descending priority and is itself the lock
     * that addListener and dispatchEvent take.
     */
    private ArrayList<ArrayList<ListenerEntry>> listenerLists;

    /**
     * One receiver serves all three filters set up in register; an action that matches none of
     * these strings is ignored.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.compareTo(Intent.ACTION_PACKAGE_ADDED) == 0) {
                dispatchEvent(MonitorManager.EVENT_PACKAGE_ADDED, context, intent);
            } else if (action.compareTo(Intent.ACTION_PACKAGE_REMOVED) == 0) {
                dispatchEvent(MonitorManager.EVENT_PACKAGE_REMOVED, context, intent);
            } else if (action.compareTo(Intent.ACTION_SCREEN_ON) == 0) {
                dispatchEvent(MonitorManager.EVENT_SCREEN_ON, context, intent);
            } else if (action.compareTo(Intent.ACTION_SCREEN_OFF) == 0) {
                dispatchEvent(MonitorManager.EVENT_SCREEN_OFF, context, intent);
            } else if (action.compareTo("action.com.alterel.ipc.broadcast") == 0) {
                dispatchIpcBroadcast(intent);
            }
        }
    };

    private void dispatchIpcBroadcast(Intent intent) {
        // IPC events are dropped while the locker is enabled. A missing extra, or one of another
        // type, throws inside the try, and the exception is only printed, so nothing is
        // dispatched.
        if (!LockerStatus.isEnabled()) {
            try {
                MonitorIpcArgs ipcArgs = (MonitorIpcArgs) intent.getSerializableExtra(
                        "extra_ipc_broadcast");
                dispatchEvent(ipcArgs.eventId, ipcArgs.firstArg, ipcArgs.secondArg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private MonitorListener defaultListener = new DefaultMonitorListener(this);

    private void registerDefaultListeners() {
        // With this priority the default listener sits in front of every entry of lower priority,
        // so dispatchEvent, which walks from the end, reaches it after those listeners.
        addListener(EVENT_DEFAULT_1, defaultListener, 0x4FFFFFFF);
        addListener(EVENT_DEFAULT_2, defaultListener, 0x4FFFFFFF);
        addListener(EVENT_DEFAULT_4, defaultListener, 0x4FFFFFFF);
        addListener(EVENT_DEFAULT_3, defaultListener, 0x4FFFFFFF);
        addListener(EVENT_DEFAULT_5, defaultListener, 0x4FFFFFFF);
    }

    private MonitorManager() {
        listenerLists = new ArrayList<ArrayList<ListenerEntry>>(eventCount);
        for (int i = 0; i < eventCount; ++i) {
            listenerLists.add(new ArrayList<ListenerEntry>());
        }
    }

    public synchronized static MonitorManager getInstance() {
        if(null == instance) {
            instance = new MonitorManager();
        }
        return instance;
    }

    public void register(Context context) {
        // Checked without the lock first, then again inside it, so two concurrent callers register
        // the receivers only once.
        if (registered) {
            return;
        }
        synchronized (this) {
            if (registered) {
                return;
            }
            this.context = context;
            // Event: SCREEN_ON / SCREEN_OFF
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            this.context.registerReceiver(screenReceiver, screenFilter);

            // Event: BroadCast
            IntentFilter twFilter = new IntentFilter();
            twFilter.addAction("action.com.alterel.ipc.broadcast");
            // From API 33 the custom action's receiver is registered as not exported, so
            // broadcasts of it from other apps are not delivered.
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(screenReceiver, twFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(screenReceiver, twFilter);
            }
            
            // Event: PACKAGE_ADDED  // PACKAGE_REMOVED
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added and removed broadcasts carry a package: data URI, so the filter needs
            // this scheme to match them.
            packageFilter.addDataScheme("package");
            this.context.registerReceiver(screenReceiver, packageFilter);
            // After unregister and a new register, the default listeners are offered again, but
            // insertListener refuses them as duplicates of the same defaultListener.
            registered = true;

            if (LockerStatus.isEnabled()) {
                registerDefaultListeners();
            }
        }
    }

    public void unregister() {
        synchronized (this) {
            if (registered) {
                // One call removes the receiver from all three filters; the context and the
                // listener lists are left as they are.
                this.context.unregisterReceiver(this.screenReceiver);
                registered = false;
            }
        }
    }

    /*
     * ======== 框架相关 ========
     */

    public boolean addListener(int event, MonitorListener listener, int priority) {
        boolean result = false;
        if (event > -1 && event < eventCount) {
            ArrayList<ListenerEntry> lists = listenerLists.get(event);
            synchronized (lists) {
                result = MonitorManager.insertListener(lists, listener, priority);
            }
        }
        return result;
    }

    /**
     * Returns 0 for an out-of-range id or an empty list; otherwise it returns the value from the
     * last listener called.
     */
    public int dispatchEvent(int event, Object firstArg, Object secondArg) {
        int result = 0;
        if (event > -1 && event < eventCount) {
            ArrayList<ListenerEntry> lists = listenerLists.get(event);
            synchronized (lists) {
                if (!lists.isEmpty()) {
                    int index = lists.size() - 1;
                    // listeners are called from the end of the list; a result of 2 stops the dispatch
                    while (result != 2 && index >= 0) {
                        ListenerEntry entry = lists.get(index);
                        result = entry.listener.onEvent(event, firstArg, secondArg);
                        --index;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Puts the new entry in front of every entry whose priority is lower or equal. For example,
     * inserting 4 into [5, 3, 1] counts two such entries, so insertPosition drops from 3 to 1,
     * giving [5, 4, 3, 1], which dispatchEvent calls as 1, 3, 4, 5. Listeners are compared by
     * identity, and a duplicate returns false with no change.
     */
    private static boolean insertListener(ArrayList<ListenerEntry> lists, MonitorListener listener, int priority) {
        int insertPosition = lists.size();
        for (int index = insertPosition - 1; index >= 0; --index) {
            ListenerEntry entry = lists.get(index);
            if (entry.listener == listener) {
                return false;
            }
            if (priority >= entry.priority) {
                insertPosition--;
            }
        }

        lists.add(insertPosition, new ListenerEntry(listener, priority));
        return true;
    }

}
