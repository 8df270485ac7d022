package de.dravirix.app.utils;

import de.dravirix.app.model.SectionCacheEntry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache of loaded sections by url: at most maxItems entries (the least recently used go
 * first), each dropped timeToLive seconds after its last use. The sweep for such entries runs at
 * most once per timerInterval seconds, when an entry is put.
 */
public class CrunchifyInMemoryCache {

    private final long timeToLiveMillis;
    private final long timerIntervalMillis;
    private final Map<String, CacheObject> cacheMap;
    private long lastSweep = System.currentTimeMillis();

    private static class CacheObject {
        long lastAccessed = System.currentTimeMillis();
        final SectionCacheEntry value;

        CacheObject(SectionCacheEntry value) {
            this.value = value;
        }
    }

    public CrunchifyInMemoryCache(long timeToLive, long timerInterval, final int maxItems) {
        // Seconds in, millis kept: 300 becomes 300,000 ms.
        this.timeToLiveMillis = timeToLive * 1000;
        this.timerIntervalMillis = timerInterval * 1000;
        // Access order (true) moves an entry to the end on each get and put, so the eldest is the
        // least recently used.
        this.cacheMap = new LinkedHashMap<String, CacheObject>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, CacheObject> eldest) {
                // Checked after each put: with maxItems 100, the 101st entry pushes out the
                // eldest.
                return size() > maxItems;
            }
        };
    }

    public synchronized void put(String key, SectionCacheEntry value) {
        cacheMap.put(key, new CacheObject(value));
        long now = System.currentTimeMillis();
        // Expired entries are swept only here, during a put; without puts they stay in the map
        // until get rejects them.
        if (now - lastSweep > timerIntervalMillis) {
            lastSweep = now;
            for (Iterator<CacheObject> it = cacheMap.values().iterator(); it.hasNext(); ) {
                if (now - it.next().lastAccessed > timeToLiveMillis) {
                    it.remove();
                }
            }
        }
    }

    public synchronized SectionCacheEntry get(String key) {
        CacheObject object = cacheMap.get(key);
        // An expired entry reads as null but stays in the map until a sweep or eviction drops it.
        if (object == null || System.currentTimeMillis() - object.lastAccessed > timeToLiveMillis) {
            return null;
        }
        // Each hit restarts the time to live.
        object.lastAccessed = System.currentTimeMillis();
        return object.value;
    }

    public synchronized void remove(String key) {
        cacheMap.remove(key);
    }
}
