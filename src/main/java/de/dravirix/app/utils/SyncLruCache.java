package de.dravirix.app.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A synchronized map that holds at most maxEntries entries and evicts the least recently used.
 */
public class SyncLruCache<K, V> {

    private final Map<K, V> map;

    public SyncLruCache(final int maxEntries) {
        // Access order makes get count as a use, so once the size passes maxEntries the least
        // recently read or written entry is dropped.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }
}
