package de.dravirix.app.model;

import de.dravirix.app.services.StateService;

/**
 * A cached section. A section cache entry (made with the state service) stays valid until its
 * cache info expires and while the login state is the one it was loaded in; a page cache entry
 * (made without) has no expiry of its own.
 */
public class SectionCacheEntry {

    public final Section section;
    private final StateService stateService;
    private final boolean loggedIn;

    public SectionCacheEntry(Section section, StateService stateService) {
        this.section = section;
        this.stateService = stateService;
        // Captures the login state at the moment the entry is made.
        this.loggedIn = stateService != null && stateService.isLoggedIn();
    }

    public boolean isValid() {
        // Without a state service or cache info, the entry never expires.
        if (stateService == null || section.getCacheInfo() == null) {
            return true;
        }
        // The entry becomes invalid once the expiry has passed or the user has logged in or out
        // since loading.
        return System.currentTimeMillis() < section.getCacheInfo().getExpires() && loggedIn == stateService.isLoggedIn();
    }
}
