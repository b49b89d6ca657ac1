// Stand-in for the host app's Wi-Fi link records: an SQLite database of the networks the device linked to
// (ap_linking_freq: per SSID and security, first and last link time, link count, last link state and
// whether the user keeps the network), plus the SSID/BSSID and SSID/password tables.
package ks.cm.antivirus.scan.network.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.alterel.security_cn.cluster.safe.CursorCallback;
import com.alterel.security_cn.cluster.safe.WifiRiskItem;
import com.cms.safe.bridge.AppContextProvider;

import java.util.ArrayList;
import java.util.Map;

import ks.cm.antivirus.scan.network.RiskyWifiItem;
import ks.cm.antivirus.scan.network.WifiUtil;

public class WifiLinkDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "wifi_link.db";
    private static final int DB_VERSION = 1;

    private static WifiLinkDatabase sInstance;

    private WifiLinkDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized WifiLinkDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new WifiLinkDatabase(AppContextProvider.getContext());
        }
        return sInstance;
    }

    private static String col(Enum<?> column) {
        return column.name();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ApLinkTable.tableName + " ("
                + col(ApLinkTable.Columns.SSID) + " TEXT NOT NULL, "
                + col(ApLinkTable.Columns.CAPABILITIES) + " TEXT NOT NULL, "
                + col(ApLinkTable.Columns.START_TIME) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.LAST_TIME) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.LINK_COUNT) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.LINK_STATE) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.IS_WHILTE) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.LAST_SPEED_TEST_TIME) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.IS_POWER_SAVING) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.MAX_SPEED) + " INTEGER DEFAULT 0, "
                + col(ApLinkTable.Columns.COND_LINK) + " INTEGER DEFAULT 0)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + ApLinkTable.Index.IDX_APLINK_SSID_CAP.name()
                + " ON " + ApLinkTable.tableName + " (" + col(ApLinkTable.Columns.SSID) + ", "
                + col(ApLinkTable.Columns.CAPABILITIES) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SsidBssidMappingTable.tableName + " ("
                + col(SsidBssidMappingTable.Columns.SSID) + " TEXT NOT NULL, "
                + col(SsidBssidMappingTable.Columns.CAPABILITIES) + " TEXT NOT NULL, "
                + col(SsidBssidMappingTable.Columns.BSSID) + " TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                + SsidBssidMappingTable.Index.INDEX_SSID_BSSID_MAP_SSID_CAP.name()
                + " ON " + SsidBssidMappingTable.tableName + " ("
                + col(SsidBssidMappingTable.Columns.SSID) + ", "
                + col(SsidBssidMappingTable.Columns.CAPABILITIES) + ", "
                + col(SsidBssidMappingTable.Columns.BSSID) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SsidPwTable.tableName + " ("
                + col(SsidPwTable.Columns.SSID) + " TEXT NOT NULL, "
                + col(SsidPwTable.Columns.CAPABILITIES) + " TEXT NOT NULL, "
                + col(SsidPwTable.Columns.PW) + " TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                + SsidPwTable.Index.INDEX_SSID_CAPABILITIES_MAP_SSID_CAP.name()
                + " ON " + SsidPwTable.tableName + " (" + col(SsidPwTable.Columns.SSID) + ", "
                + col(SsidPwTable.Columns.CAPABILITIES) + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Hands every ap_linking_freq row to the callback, which closes the cursor. */
    public void queryAll(CursorCallback callback) {
        Cursor cursor = getReadableDatabase().query(ApLinkTable.tableName, null, null, null, null, null, null);
        callback.onCursor(cursor);
    }

    /**
     * Builds the item for the current row when a saved configuration matches its SSID and security
     * (configs are keyed "ssid_security"); null otherwise.
     */
    public WifiRiskItem readItem(Cursor cursor, Map<String, WifiConfiguration> configs) {
        String ssid = WifiUtil.decode(cursor.getString(cursor.getColumnIndexOrThrow(col(ApLinkTable.Columns.SSID))));
        String capabilities = cursor.getString(cursor.getColumnIndexOrThrow(col(ApLinkTable.Columns.CAPABILITIES)));
        WifiConfiguration config = configs.get(ssid + "_" + capabilities);
        if (config == null) {
            return null;
        }
        long lastTime = cursor.getLong(cursor.getColumnIndexOrThrow(col(ApLinkTable.Columns.LAST_TIME)));
        int linkState = cursor.getInt(cursor.getColumnIndexOrThrow(col(ApLinkTable.Columns.LINK_STATE)));
        int count = cursor.getInt(cursor.getColumnIndexOrThrow(col(ApLinkTable.Columns.LINK_COUNT)));
        boolean kept = cursor.getInt(cursor.getColumnIndexOrThrow(col(ApLinkTable.Columns.IS_WHILTE))) != 0;
        return new RiskyWifiItem(config, lastTime, linkState, count, kept);
    }

    /**
     * Records one link to the network: a new row, or one more link on the existing row with the new
     * state. The BSSID, when given, is recorded in the SSID/BSSID table.
     */
    public synchronized void saveLinkState(String encodedSsid, String bssid, String capabilities,
            ApLinkTable.LinkState linkState, boolean isWhite, String extraInfo) {
        if (TextUtils.isEmpty(encodedSsid) || capabilities == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        long now = System.currentTimeMillis();
        String where = col(ApLinkTable.Columns.SSID) + "=? AND " + col(ApLinkTable.Columns.CAPABILITIES) + "=?";
        String[] args = new String[] { encodedSsid, capabilities };
        db.beginTransaction();
        try {
            int count = 0;
            Cursor cursor = db.query(ApLinkTable.tableName, new String[] { col(ApLinkTable.Columns.LINK_COUNT) },
                    where, args, null, null, null);
            boolean exists;
            try {
                exists = cursor.moveToFirst();
                if (exists) {
                    count = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(col(ApLinkTable.Columns.LAST_TIME), now);
            values.put(col(ApLinkTable.Columns.LINK_COUNT), count + 1);
            values.put(col(ApLinkTable.Columns.LINK_STATE), linkState.ordinal());
            values.put(col(ApLinkTable.Columns.IS_WHILTE), isWhite ? 1 : 0);
            if (exists) {
                db.update(ApLinkTable.tableName, values, where, args);
            } else {
                values.put(col(ApLinkTable.Columns.SSID), encodedSsid);
                values.put(col(ApLinkTable.Columns.CAPABILITIES), capabilities);
                values.put(col(ApLinkTable.Columns.START_TIME), now);
                db.insert(ApLinkTable.tableName, null, values);
            }
            if (!TextUtils.isEmpty(bssid)) {
                ContentValues mapping = new ContentValues();
                mapping.put(col(SsidBssidMappingTable.Columns.SSID), encodedSsid);
                mapping.put(col(SsidBssidMappingTable.Columns.CAPABILITIES), capabilities);
                mapping.put(col(SsidBssidMappingTable.Columns.BSSID), bssid);
                db.insertWithOnConflict(SsidBssidMappingTable.tableName, null, mapping,
                        SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores each item's link state; items the user left unselected are recorded as kept.
     */
    public synchronized void saveItems(ArrayList<WifiRiskItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        String where = col(ApLinkTable.Columns.SSID) + "=? AND " + col(ApLinkTable.Columns.CAPABILITIES) + "=?";
        db.beginTransaction();
        try {
            for (WifiRiskItem item : items) {
                String ssid = WifiUtil.encode(item.getName());
                String capabilities = item.getConfigKey();
                if (TextUtils.isEmpty(ssid) || capabilities == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(col(ApLinkTable.Columns.LINK_STATE), item.getLinkState());
                values.put(col(ApLinkTable.Columns.IS_WHILTE), item.isSelected() ? 0 : 1);
                int updated = db.update(ApLinkTable.tableName, values, where, new String[] { ssid, capabilities });
                if (updated == 0) {
                    values.put(col(ApLinkTable.Columns.SSID), ssid);
                    values.put(col(ApLinkTable.Columns.CAPABILITIES), capabilities);
                    values.put(col(ApLinkTable.Columns.START_TIME), item.getTimestamp());
                    values.put(col(ApLinkTable.Columns.LAST_TIME), item.getTimestamp());
                    db.insert(ApLinkTable.tableName, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
