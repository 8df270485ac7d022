/*
 * Fetches the server's media status on request. The loader is resolved through dagger's Lazy on
 * the first call, and each item it emits becomes a MediaStatus.
 */
package de.dravirix.app.services;

import dagger.Lazy;

import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.MediaStatus;
import de.dravirix.app.utils.Type;

import io.reactivex.Flowable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's media that the server imported, from the context's "mediaStatus" url.
 */
@Singleton
public class MediaSyncService {

    private final ContextService contextService;
    private final Lazy<DataLoader> dataLoader;

    @Inject
    public MediaSyncService(ContextService contextService, Lazy<DataLoader> dataLoader) {
        this.contextService = contextService;
        this.dataLoader = dataLoader;
    }

    public Flowable<MediaStatus> getMediaStatusFromServer() {
        // The url is looked up again on every call, so a changed context applies to the next
        // request; each loaded item goes through Type.asMap before MediaStatus reads it.
        return dataLoader.get().loadData(contextService.getUrl("mediaStatus")).map(data -> new MediaStatus(Type.asMap(data)));
    }
}
