package de.dravirix.app.services;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's session state: whether a user is logged in, whether the current location may be used,
 * the values that pages keep under a path (such as the search filters), and the update sequence of
 * the server. The server counts a sequence up when the data behind it changes (a basket, a login);
 * a link that depends on one names it as "{name}", and modifySequenceLink puts in the current
 * value, so caches keyed by the link drop stale pages.
 */
@Singleton
public class StateService {

    private static final Pattern SEQUENCE = Pattern.compile("\\{(\\w+)\\}");

    private final Map<String, Integer> updateSequence = new ConcurrentHashMap<>();
    /**
     * A plain HashMap, guarded by the synchronized init and getValue.
     */
    private final Map<Object, Object> state = new HashMap<>();
    private volatile boolean loggedIn;
    /**
     * Starts true, and nothing here changes it.
     */
    private volatile boolean currentLocation = true;

    @Inject
    public StateService() {
    }

    /**
     * Sets the value at the path of the app's state, a tree of maps by the path's keys.
     */
    @SuppressWarnings("unchecked")
    public synchronized void init(List<Object> path, Object value) {
        Map<Object, Object> node = state;
        // An empty path throws. A key whose value is not a map fails with a ClassCastException:
        // after init([a, b], 1), init([a, b, c], 2) throws.
        for (Object key : path.subList(0, path.size() - 1)) {
            node = (Map<Object, Object>) node.computeIfAbsent(key, k -> new HashMap<>());
        }
        node.put(path.get(path.size() - 1), value);
    }

    /**
     * The value at the path of the app's state, null when there is none.
     */
    @SuppressWarnings("unchecked")
    public synchronized Object getValue(List<Object> path) {
        Object node = state;
        for (Object key : path) {
            // Past a value that is not a map the result is null. An empty path returns the whole
            // state map.
            node = node instanceof Map ? ((Map<Object, Object>) node).get(key) : null;
        }
        return node;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void updateLoggedInState(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isCurrentLocation() {
        return currentLocation;
    }

    /**
     * Takes the sequence values a response names; the others stay.
     */
    public void defineUpdateSequence(Map<String, Integer> sequence) {
        if (sequence != null) {
            // A null value throws, since ConcurrentHashMap takes no nulls.
            updateSequence.putAll(sequence);
        }
    }

    public String modifySequenceLink(String link) {
        // The versions used are discarded.
        return modifySequenceLink(link, new ConcurrentHashMap<>());
    }

    /**
     * Replaces each "{name}" in the link by the current value of that sequence (0 before the
     * server named one) and notes the values used in version.
     */
    public String modifySequenceLink(String link, Map<String, Integer> version) {
        if (link == null) {
            return null;
        }
        Matcher m = SEQUENCE.matcher(link);
        // Matcher.appendReplacement takes a StringBuffer on older Android versions.
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Integer value = updateSequence.get(m.group(1));
            version.put(m.group(1), value != null ? value : 0);
            // The replacement is a plain number, so it has no "$" or "\" for the matcher to
            // interpret. With basket = 3, "/b?v={basket}" becomes "/b?v=3"; an unknown name gives
            // 0.
            m.appendReplacement(out, String.valueOf(version.get(m.group(1))));
        }
        m.appendTail(out);
        return out.toString();
    }
}
