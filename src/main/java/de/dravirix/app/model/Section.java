package de.dravirix.app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page, or a part of one, of the server-driven UI: the template that renders it, its model and
 * its child sections. A section may also define styles and macros for the sections it loads
 * with; the registries collect and apply them. The load time stamp keys the page cache.
 */
public class Section {

    private final String template;
    private final Map<String, Object> model;
    /**
     * These lists and maps are mutable and handed out as they are. The deserializer fills them
     * through the getters.
     */
    private final List<Section> sections = new ArrayList<>();
    private final Map<String, Map<String, Object>> styles = new HashMap<>();
    private final Map<String, Section> macros = new HashMap<>();
    /**
     * Set when the object is created, so a reloaded section gets a new stamp.
     */
    private final long loaded = System.currentTimeMillis();
    private int id;
    private String reloadUrl;
    private SectionCacheInfo cacheInfo;
    private boolean fromCache;

    public Section(String template) {
        this(template, new HashMap<>());
    }

    public Section(String template, Map<String, Object> model) {
        this.template = template;
        // A null model becomes an empty map, so getModel never returns null.
        this.model = model != null ? model : new HashMap<>();
    }

    /**
     * Numbers this section and all below it depth-first, from 1.
     */
    public Section renumberSectionId() {
        renumber(0);
        return this;
    }

    private int renumber(int last) {
        // Pre-increment: the section takes the number after the last one used. For a root whose
        // first child has one child and whose second child has none, the numbers are root 1, first
        // child 2, its child 3, second child 4.
        id = ++last;
        for (Section child : sections) {
            last = child.renumber(last);
        }
        // Returns the highest number given out in this subtree, so the next sibling continues from
        // it.
        return last;
    }

    public String getTemplate() {
        return template;
    }

    public Map<String, Object> getModel() {
        return model;
    }

    public List<Section> getSections() {
        return sections;
    }

    public Map<String, Map<String, Object>> getStyles() {
        return styles;
    }

    public Map<String, Section> getMacros() {
        return macros;
    }

    public int getId() {
        return id;
    }

    /**
     * Boxes the long on each call.
     */
    public Long getLoaded() {
        return loaded;
    }

    public String getReloadUrl() {
        return reloadUrl;
    }

    public void setReloadUrl(String reloadUrl) {
        this.reloadUrl = reloadUrl;
    }

    public SectionCacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public void setCacheInfo(SectionCacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String toStringShort() {
        return "Section{" + template + ", id=" + id + ", loaded=" + loaded + ", reloadUrl=" + reloadUrl + "}";
    }
}
