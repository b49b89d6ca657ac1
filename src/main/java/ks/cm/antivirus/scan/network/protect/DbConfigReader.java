/*
 * Walks the stored link records of a wifi scan and sorts the ones that match a configured network
 * into the caller's lists. WifiConfigScanner.scan builds it with its map of configs keyed by SSID
 * and security, the key of the current network and two output lists, and hands it to
 * WifiLinkDatabase.queryAll, which calls onCursor. The reader writes into the same map and lists
 * it was given, so the scanner sees every removal and addition.
 */
package ks.cm.antivirus.scan.network.protect;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alterel.security_cn.cluster.safe.CursorCallback;
import com.alterel.security_cn.cluster.safe.WifiRiskItem;
import com.alterel.util.db.DbUtils;
import com.drarivik.utils.log.DebugMode;

import java.util.ArrayList;
import java.util.HashMap;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.database.WifiLinkDatabase;

class DbConfigReader implements CursorCallback {
    final WifiLinkDatabase database;
    final HashMap configMap;
    final String currentKey;
    final ArrayList sslList;
    final ArrayList riskList;
    final WifiConfigScanner scanner;

    DbConfigReader(WifiConfigScanner scanner, WifiLinkDatabase database, HashMap configMap, String currentKey, ArrayList sslList, ArrayList riskList) {
        this.scanner = scanner;
        this.database = database;
        this.configMap = configMap;
        this.currentKey = currentKey;
        this.sslList = sslList;
        this.riskList = riskList;
    }


    public void onCursor(Cursor cursor) {
        try {
            DebugMode.log("WifiConfigScanner", "Config recorded in db:" + cursor.getCount());
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    WifiRiskItem recordedItem = database.readItem(cursor, configMap);
                    if (recordedItem != null) {
                        // The current network is skipped and its key stays in the map, so the
                        // scanner meets it again, where it is skipped again or, if secured,
                        // ignored.
                        if (currentKey.equals(recordedItem.getConfigKey())) {
                            DebugMode.log("WifiConfigScanner", "Skip current wifi config:" + currentKey); 
                            continue;
                        }
                        DebugMode.log("WifiConfigScanner", "match config and record in db:" + recordedItem);
                        String ssidSecurity = recordedItem.getConfigKey();
                        // Removing the key means the scanner's later loop, which builds public
                        // items only from keys still in the map, does not add this config a second
                        // time.
                        configMap.remove(ssidSecurity);
                        int state = recordedItem.getLinkState();
                        // Records without internet or needing a login are skipped
                        if (scanner.internetNotAvailableState != state && scanner.secondaryLoginState != state) {
                            // Example: a record in state SSL_ERROR goes to sslList whether or not
                            // it is secured; any other kept state goes to riskList only when its
                            // configuration is unsecured, and secured ones are dropped.
                            if (scanner.sslErrorState == state) {
                                sslList.add(recordedItem);
                            } else if (!WifiUtil.isSecured(recordedItem.getConfiguration())) {
                                riskList.add(recordedItem);
                            }
                        }
                    }
                }
            }
        } catch (SQLiteException e) {
            // Only SQLiteException is caught; items added to the lists before the failure stay
            // there.
            DebugMode.logError("WifiConfigScanner", "Fail to read db when scanning", e);
        } finally {
            // Runs on success, on SQLiteException and on any other exception, so the cursor is
            // closed here rather than by the caller.
            DbUtils.closeCursor(cursor);
        }
    }
}
