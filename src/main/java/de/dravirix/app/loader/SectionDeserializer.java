/*
 * Turns a section's JSON object into a Section, using the deserialization context for the nested
 * parts. Child sections and macros are sections themselves, so they are read the same way. The
 * template and model go into the constructor. Children, styles and macros are then added to the
 * section's own collections.
 */
package de.dravirix.app.loader;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.dravirix.app.model.Section;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a section: {"template": name, "model": {...}, "sections": [...], "styles": {name:
 * {...}}, "macros": {name: section}}, every part optional. The section is built through its
 * constructor, so it carries its load time.
 */
public class SectionDeserializer implements JsonDeserializer<Section> {

    /**
     * Type tokens keep the generic parameters that Gson needs, which a plain class literal would
     * lose to erasure.
     */
    private static final Type MODEL = new TypeToken<Map<String, Object>>() {
    }.getType();
    private static final Type STYLES = new TypeToken<Map<String, Map<String, Object>>>() {
    }.getType();
    private static final Type MACROS = new TypeToken<Map<String, Section>>() {
    }.getType();

    @Override
    public Section deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject o = json.getAsJsonObject();
        // A missing template becomes null. A missing model is passed on as null, and Section
        // replaces it with an empty map.
        Section section = new Section(o.has("template") ? o.get("template").getAsString() : null,
                context.deserialize(o.get("model"), MODEL));
        if (o.has("sections")) {
            for (JsonElement child : o.getAsJsonArray("sections")) {
                // Children are added in their array order.
                section.getSections().add(context.deserialize(child, Section.class));
            }
        }
        if (o.has("styles")) {
            section.getStyles().putAll(context.deserialize(o.get("styles"), STYLES));
        }
        if (o.has("macros")) {
            section.getMacros().putAll(context.deserialize(o.get("macros"), MACROS));
        }
        return section;
    }
}
