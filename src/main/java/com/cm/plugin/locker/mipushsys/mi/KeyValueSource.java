package com.cm.plugin.locker.mipushsys.mi;

/**
 * Something that answers string values by key.
 */
public interface KeyValueSource {
    String getValue(String key);
}
