// Stand-in for the host app's security module: handed the cursor of a database query.
package com.alterel.security_cn.cluster.safe;

import android.database.Cursor;

public interface CursorCallback {

    void onCursor(Cursor cursor);
}
