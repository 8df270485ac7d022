package de.dravirix.app;

import de.dravirix.app.model.Section;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Named styles of the server-driven UI: a section that names a style in its model ("style") gets
 * the style's values wherever its own model does not set them.
 */
@Singleton
public class StyleRegistry {

    /**
     * A later style of the same name replaces the earlier one; putAll throws on a null name or
     * style.
     */
    private final Map<String, Map<String, Object>> styles = new ConcurrentHashMap<>();

    @Inject
    public StyleRegistry() {
    }

    public void register(Map<String, Map<String, Object>> newStyles) {
        styles.putAll(newStyles);
    }

    /**
     * Registers the styles that the section and those below it define.
     */
    public Section collectStyles(Section section) {
        // The parent's styles go in first, so on a name clash the deeper section's style wins.
        register(section.getStyles());
        for (Section child : section.getSections()) {
            collectStyles(child);
        }
        return section;
    }

    public Section expandStyles(Section section) {
        // String.valueOf turns a missing "style" into "null", which also keeps the key non-null
        // for ConcurrentHashMap.get.
        Map<String, Object> style = styles.get(String.valueOf(section.getModel().get("style")));
        if (style != null) {
            for (Map.Entry<String, Object> value : style.entrySet()) {
                // Style values are not copied, so sections with the same style share the value
                // objects; the section's own values win.
                section.getModel().putIfAbsent(value.getKey(), value.getValue());
            }
        }
        for (Section child : section.getSections()) {
            expandStyles(child);
        }
        return section;
    }
}
