package de.dravirix.app.services;

import de.dravirix.app.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of the app's HTTP client. The shop keeps the number of basket items in the
 * BASKET_COOKIE cookie; the loaders read it after each response.
 */
@Singleton
public class CookieService implements CookieJar {

    public static final String BASKET_COOKIE = "basketCount";

    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();
    private volatile int basketCount;

    @Inject
    public CookieService() {
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            // Domain, path and name make up the key, so a cookie set again with the same three
            // replaces the earlier one. A cookie of the same name on another path is kept apart.
            cookies.put(cookie.domain() + cookie.path() + cookie.name(), cookie);
        }
    }

    /**
     * The live cookies for the url, or all of them for null; expired ones are dropped.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                // ConcurrentHashMap's iterators tolerate removal during the loop, so expired
                // cookies are dropped while iterating.
                cookies.values().remove(cookie);
            } else if (url == null || cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public void checkBasketCountFromCookie() {
        // When several hosts set the basket cookie, the one iterated last wins, and the map's
        // order is not defined. A value that is not a number leaves the previous count.
        for (Cookie cookie : loadForRequest(null)) {
            if (BASKET_COOKIE.equals(cookie.name())) {
                try {
                    basketCount = Integer.parseInt(cookie.value());
                } catch (NumberFormatException e) {
                    Log.w("CookieService", "basket count '" + cookie.value() + "'");
                }
            }
        }
    }

    /**
     * Only the basket cookie of the url's host counts.
     */
    public void checkBasketCountFromCookieWithUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            for (Cookie cookie : loadForRequest(httpUrl)) {
                if (BASKET_COOKIE.equals(cookie.name())) {
                    try {
                        basketCount = Integer.parseInt(cookie.value());
                    } catch (NumberFormatException e) {
                        Log.w("CookieService", "basket count '" + cookie.value() + "'");
                    }
                }
            }
        }
    }

    public int getBasketCount() {
        return basketCount;
    }

    /**
     * Drops the expired cookies before a request outside the HTTP client; emits whether a live
     * cookie is left.
     */
    public Flowable<Boolean> forceWebShopCookieRefresh() {
        // The cookies are checked when the Flowable is subscribed, not when this method is called.
        return Flowable.fromCallable(() -> !loadForRequest(null).isEmpty());
    }

    /**
     * The live cookies as a Cookie header value, or null when there are none.
     */
    public String getCookie() {
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : loadForRequest(null)) {
            // Joins the live cookies of every host, not only those of one url.
            header.append(header.length() > 0 ? "; " : "").append(cookie.name()).append('=').append(cookie.value());
        }
        return header.length() > 0 ? header.toString() : null;
    }
}
