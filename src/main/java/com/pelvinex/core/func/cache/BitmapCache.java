package com.pelvinex.core.func.cache;

/**
 * Memory cache of decoded images.
 */
public interface BitmapCache<K, V> {
    V get(K key);

    V put(K key, V value);

    V remove(K key);

    void clear();
}
