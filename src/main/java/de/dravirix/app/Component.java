package de.dravirix.app;

/**
 * A part of a server-driven page. Components form a tree: each has the parent it hangs from, and
 * runs its start action when its page shows.
 */
public interface Component {

    void executeStartAction();

    Component getParent();

    void setParent(Component parent);
}
