package de.dravirix.app;

import java.util.Map;

/**
 * A part of a server-driven page. Components form a tree: each has the parent it hangs from, and
 * runs its start action when its page shows. Its model holds the values of its section.
 */
public interface Component {

    void executeStartAction();

    Component getParent();

    void setParent(Component parent);

    /**
     * The values of this component's section, keyed by string.
     */
    Map<String, Object> getModel();
}
