package de.dravirix.app.activities.contexthandler;

/**
 * The part of a content context that draws its own frame (toolbar, dialogs) for its components.
 */
public interface ContextUIInterface {
}
