package de.dravirix.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The template of the server-driven sections that a component renders.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TemplateName {
    /**
     * Kept at runtime so it can be read by reflection, e.g. "button" on ButtonComponent.
     */
    String value();
}
