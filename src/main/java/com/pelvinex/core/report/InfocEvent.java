package com.pelvinex.core.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of one infoc table, filled field by field and then recorded.
 */
public class InfocEvent {
    private final String table;
    private final LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();

    protected InfocEvent(String table) {
        this.table = table;
    }

    protected final void put(String key, Object value) {
        fields.put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    protected final void record(boolean force) {
        Object[] pairs = new Object[fields.size() * 2 + 2];
        int i = 0;
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            pairs[i++] = entry.getKey();
            pairs[i++] = entry.getValue();
        }
        pairs[i++] = "force";
        pairs[i] = force ? 1 : 0;
        InfocRecorder.record(table, pairs);
    }
}
