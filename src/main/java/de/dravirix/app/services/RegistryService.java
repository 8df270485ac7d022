/*
 * Fills the macro and style registries from a macro set, taken either from the server or from the
 * gzipped cache file. reloadMacros registers the server data first, then writes it to the cache
 * wrapped as a response with status 200, and only after that commits the new macro hash.
 * reloadMacrosFromCache reads that file back through the loader's internal scheme and registers
 * its data part. Both paths share register, which builds each macro's Section through the Gson
 * instance that knows the Section deserializer.
 */
package de.dravirix.app.services;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Lazy;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.loader.AbstractLoader;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.loader.SectionDeserializer;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.model.ResponseStatus;
import de.dravirix.app.model.Section;
import de.dravirix.app.utils.Type;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;

/**
 * Loads the server's macro set ("macros" url: data with "macros", name to section, and "styles",
 * name to values) into the registries, and keeps it in the macro cache file for the next start.
 */
@Singleton
public class RegistryService {

    private final Context appContext;
    private final ContextService contextService;
    private final MacroRegistry macroRegistry;
    private final StyleRegistry styleRegistry;
    private final Lazy<DataLoader> dataLoader;
    /**
     * Sections need the custom deserializer, so register converts macros through this instance,
     * and the cache file is written with it too.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Section.class, new SectionDeserializer()).create();

    @Inject
    public RegistryService(Context appContext, ContextService contextService, MacroRegistry macroRegistry,
                           StyleRegistry styleRegistry, Lazy<DataLoader> dataLoader) {
        this.appContext = appContext;
        this.contextService = contextService;
        this.macroRegistry = macroRegistry;
        this.styleRegistry = styleRegistry;
        this.dataLoader = dataLoader;
    }

    /**
     * Loads the macro set from the server, registers it and stores it with its hash.
     */
    public Flowable<Object> reloadMacros() {
        return dataLoader.get().loadData(contextService.getUrl("macros")).map(data -> {
            register(data);
            Map<String, Object> response = new HashMap<>();
            response.put("status", new ResponseStatus(200, DataResponse.STATE_OK, null));
            response.put("data", data);
            // The file gets the same status-and-data shape that reloadMacrosFromCache casts to
            // DataResponse. If opening or writing throws, the map fails, and the hash below is not
            // committed even though the registries already hold the new set.
            try (Writer out = new OutputStreamWriter(new GZIPOutputStream(
                    appContext.openFileOutput(AbstractLoader.MACRO_CACHE_FILE, Context.MODE_PRIVATE)), "utf-8")) {
                gson.toJson(response, out);
            }
            contextService.commitNewMacroHash();
            return data;
        });
    }

    public boolean isStoredMacroCacheFile() {
        return appContext.getFileStreamPath(AbstractLoader.MACRO_CACHE_FILE).exists();
    }

    public Flowable<Object> reloadMacrosFromCache() {
        return dataLoader.get().loadData(AbstractLoader.INTERNAL_SCHEME + AbstractLoader.MACRO_CACHE_FILE)
                .map(response -> {
                    // The cast requires the loader to turn the cached file into a DataResponse;
                    // its data part is what reloadMacros wrote under "data".
                    register(((DataResponse) response).getData());
                    return response;
                });
    }

    @SuppressWarnings("unchecked")
    private void register(Object data) {
        Map<String, Object> set = Type.asMap(data);
        Map<String, Object> macros = set != null ? Type.asMap(set.get("macros")) : null;
        if (macros != null) {
            Map<String, Section> sections = new HashMap<>();
            for (Map.Entry<String, Object> macro : macros.entrySet()) {
                // Each value arrives as a generic map from the loader; turning it into a JSON tree
                // and parsing that back lets SectionDeserializer build the Section. A set without
                // "macros" leaves the macro registry untouched.
                sections.put(macro.getKey(), gson.fromJson(gson.toJsonTree(macro.getValue()), Section.class));
            }
            macroRegistry.register(sections);
        }
        // The instanceof check also rejects a null or non-map "styles" entry. Styles and macros
        // are registered independently, so either one may be missing.
        if (set != null && set.get("styles") instanceof Map) {
            styleRegistry.register((Map<String, Map<String, Object>>) set.get("styles"));
        }
    }
}
