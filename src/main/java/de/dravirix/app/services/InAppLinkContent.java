package de.dravirix.app.services;

/**
 * The content of an in-app link that a tab runs once it shows (its further events).
 */
public class InAppLinkContent {
}
