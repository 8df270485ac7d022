package de.dravirix.app.bus;

/**
 * Asks the screens to drop their running subscriptions, as before entering a waiting room.
 */
public class ClearSubscriptionEvent {
}
