package de.dravirix.app.components.bottomNavigation.viewmodel;

/**
 * The view model of a tab fragment, which the fragment drives through its lifecycle.
 */
public interface BottomNavFragmentViewModelInterface {

    void onCreate();

    /**
     * Given the push permission on every resume, so a change made while paused reaches the view
     * model.
     */
    void onResume(boolean hasPushPermission);

    void onPause();

    /**
     * Whether the tab was opened again from an error screen.
     */
    boolean getCalledFromErrorScreen();

    void setCalledFromErrorScreen(boolean calledFromErrorScreen);

    /**
     * Runs the tab's pending in-app links.
     */
    void sendRunFurtherEventsIfExist();
}
