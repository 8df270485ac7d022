package de.dravirix.app.model;

import de.dravirix.app.loader.SectionLoader;

import java.util.Map;

/**
 * How a loaded section may be cached: under which url, until when (the Expires header, else
 * CACHE_TIMEOUT_IN_SEC from now) and whether at all. The update sequence values that the section
 * was loaded with (pageLoadInfo) are part of that url already.
 */
public class SectionCacheInfo {

    private final String cacheUrl;
    private final long expires;
    private boolean noCache;

    public SectionCacheInfo(String cacheUrl, Map<String, Integer> pageLoadInfo, long expires, boolean noCache) {
        this.cacheUrl = cacheUrl;
        // Uses the given expiry only when checking is on and the value is positive. Otherwise the
        // entry expires the timeout from now, e.g. a 300 second timeout gives now + 300000 ms.
        this.expires = SectionLoader.CHECK_EXPIRES_TIME && expires > 0
                ? expires : System.currentTimeMillis() + SectionLoader.CACHE_TIMEOUT_IN_SEC * 1000;
        this.noCache = noCache;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public long getExpires() {
        return expires;
    }

    public boolean isNoCache() {
        return noCache;
    }

    /**
     * One-way: nothing here sets noCache back to false.
     */
    public void setNoCache() {
        noCache = true;
    }
}
