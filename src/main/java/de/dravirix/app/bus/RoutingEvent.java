package de.dravirix.app.bus;

import java.util.List;

/**
 * Asks the host screen to follow the routing list of a server response.
 */
public class RoutingEvent {

    /**
     * A raw List, so its elements come out as Object.
     */
    public final List routingList;

    public RoutingEvent(List routingList) {
        this.routingList = routingList;
    }
}
