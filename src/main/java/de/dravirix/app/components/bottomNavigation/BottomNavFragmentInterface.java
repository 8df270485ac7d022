package de.dravirix.app.components.bottomNavigation;

import de.dravirix.app.Component;
import de.dravirix.app.activities.contexthandler.ComponentContentInterface;
import de.dravirix.app.activities.contexthandler.ContextUIInterface;
import de.dravirix.app.components.bottomNavigation.viewmodel.BottomNavFragmentViewModelInterface;
import de.dravirix.app.services.InAppLinkContent;

import java.util.ArrayList;

/**
 * A tab fragment of the bottom navigation: the content context of its tab.
 */
public interface BottomNavFragmentInterface extends ComponentContentInterface {

    void executeStartActionChildComponent();

    /**
     * The tab's tag is also the tag the fragment is kept under in the host's fragment manager.
     */
    void setTabInfo(TabInfo tabInfo);

    /**
     * The bottom navigation's component, which becomes the parent of the tab's root component.
     */
    void setBottomComponent(Component component);

    /**
     * In-app links to run once the tab shows.
     */
    void setFurtherEvents(ArrayList<InAppLinkContent> furtherEvents);

    /**
     * The fragment calls onCreate, onResume and onPause on it from its own lifecycle.
     */
    BottomNavFragmentViewModelInterface getViewModel();

    String getSectionUrl();

    ContextUIInterface getContextUIInterface();

    boolean isSeatMapActivity();

    boolean isActive();
}
