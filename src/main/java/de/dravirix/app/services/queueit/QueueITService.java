package de.dravirix.app.services.queueit;

import android.net.Uri;

import com.google.gson.Gson;

import dagger.Lazy;

import de.dravirix.app.services.ContextService;
import de.dravirix.app.utils.StringUtil;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Waiting rooms in front of busy pages. The server sends a visitor to a waiting room url (under
 * the context's "waitingRoom" url, the room named by parameter "e", the page asked for by "t").
 * The visitor waits there, polling the room with the visitor id it got, until the room lets it
 * through to the page's url with its pass.
 */
@Singleton
public class QueueITService {

    private final ContextService contextService;
    private final Lazy<OkHttpClient> client;

    @Inject
    public QueueITService(ContextService contextService, Lazy<OkHttpClient> client) {
        this.contextService = contextService;
        this.client = client;
    }

    /**
     * The name of the waiting room the url leads to, or null for any other url.
     */
    public String getWaitingRoomName(String url) {
        String room = contextService.getUrl("waitingRoom");
        // Prefix match on the configured room url; an empty or absent one matches nothing.
        if (url == null || StringUtil.isEmpty(room) || !url.startsWith(room)) {
            return null;
        }
        // Null when parameter e is absent, which handleWaitingRoom treats as no waiting room.
        return Uri.parse(url).getQueryParameter("e");
    }

    /**
     * Emits the link itself, or for a waiting room url the page's url once the room lets the
     * visitor through.
     */
    public Flowable<String> handleWaitingRoom(String link) {
        if (getWaitingRoomName(link) == null) {
            return Flowable.just(link);
        }
        // Blocks and sleeps between polls on subscription, so it must be subscribed off the main
        // thread.
        return Flowable.fromCallable(() -> waitInRoom(link));
    }

    @SuppressWarnings("unchecked")
    private String waitInRoom(String roomUrl) throws IOException, InterruptedException {
        String visitor = null;
        while (true) {
            // The first poll uses the room url as is; later ones append the visitor id from the
            // last answer as v.
            String url = visitor == null ? roomUrl : Uri.parse(roomUrl).buildUpon().appendQueryParameter("v", visitor).build().toString();
            Map<String, Object> answer;
            try (Response response = client.get().newCall(new Request.Builder().url(url).get().build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("waiting room HTTP " + response.code());
                }
                answer = new Gson().fromJson(response.body().charStream(), Map.class);
            }
            // A redirectUrl ends the wait before the visitor id is looked at.
            if (answer.get("redirectUrl") != null) {
                return (String) answer.get("redirectUrl");
            }
            visitor = (String) answer.get("visitor");
            Object wait = answer.get("waitSeconds");
            // waitSeconds may be fractional: 2.5 sleeps 2,500 ms; without it the next poll follows
            // after 1 s.
            Thread.sleep(wait != null ? (long) (((Number) wait).doubleValue() * 1000) : 1000);
        }
    }
}
