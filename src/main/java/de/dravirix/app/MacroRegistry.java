package de.dravirix.app;

import com.rits.cloning.Cloner;

import de.dravirix.app.model.Section;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Client-side macros of the server-driven UI: a macro is a section tree under a name. A section
 * whose template names a macro and that has no children of its own renders as a copy of the
 * macro's children, with the macro's model values where its own model does not set them.
 */
@Singleton
public class MacroRegistry {

    /**
     * Registering and expanding need no lock between them. A later macro of the same name replaces
     * the earlier one; a null name or section makes putAll throw.
     */
    private final Map<String, Section> macros = new ConcurrentHashMap<>();

    @Inject
    public MacroRegistry() {
    }

    public void register(Map<String, Section> newMacros) {
        macros.putAll(newMacros);
    }

    /**
     * Registers the macros that the section and those below it define.
     */
    public Section collectMacros(Section section) {
        // The parent's macros go in before its children's, so on a name clash the macro of the
        // deeper section wins.
        register(section.getMacros());
        for (Section child : section.getSections()) {
            collectMacros(child);
        }
        return section;
    }

    public Section expandMacros(Cloner cloner, Section section) {
        // ConcurrentHashMap.get throws on a null key, so a section without a template is not
        // looked up.
        Section macro = section.getTemplate() != null ? macros.get(section.getTemplate()) : null;
        // A section with children of its own keeps them and takes no macro values; only its
        // children are expanded.
        if (macro != null && section.getSections().isEmpty()) {
            // Cloned so no two sections share the macro's value objects. putIfAbsent keeps the
            // section's own values: its "text" stays over the macro's "text".
            for (Map.Entry<String, Object> value : cloner.deepClone(macro.getModel()).entrySet()) {
                section.getModel().putIfAbsent(value.getKey(), value.getValue());
            }
            for (Section child : macro.getSections()) {
                section.getSections().add(cloner.deepClone(child));
            }
        }
        // This loop also reaches the children just copied in, so macros named inside a macro
        // expand as well.
        for (Section child : section.getSections()) {
            expandMacros(cloner, child);
        }
        return section;
    }
}
