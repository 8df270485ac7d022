package de.dravirix.app.components.bottomNavigation.stack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.dravirix.app.components.bottomNavigation.BottomNavFragmentInterface;
import de.dravirix.app.components.bottomNavigation.TabInfo;

/**
 * Keeps the tab fragments of the bottom navigation: a tab's fragment is made when the tab first
 * shows and stays in the host's fragment manager under the tab's tag; one is shown at a time.
 */
public class FragmentStackManager {

    /**
     * One per process, shared by every host activity and outliving each of them.
     */
    private static final FragmentStackManager INSTANCE = new FragmentStackManager();

    private BottomNavFragmentInterface visibleFragment;

    public static FragmentStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * The tab fragment shown now, null before any.
     */
    public BottomNavFragmentInterface getVisibleFragment() {
        return visibleFragment;
    }

    /**
     * Shows the tab's fragment in the container, made on first use, and hides the other tabs. It is
     * the visible fragment before it resumes.
     */
    public void show(FragmentManager fragmentManager, int containerId, TabInfo tabInfo) {
        Fragment fragment = fragmentManager.findFragmentByTag(tabInfo.tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every other fragment the manager holds, tab or not.
        for (Fragment tab : fragmentManager.getFragments()) {
            if (tab != fragment) {
                transaction.hide(tab);
            }
        }
        if (fragment == null) {
            // The factory's fragment must implement BottomNavFragmentInterface, or the cast below
            // throws ClassCastException.
            fragment = tabInfo.fragmentFactory.newInstance(tabInfo, tabInfo.model);
            transaction.add(containerId, fragment, tabInfo.tag);
        } else {
            transaction.show(fragment);
        }
        // Set before the commit, so code that runs while the fragment starts already finds it as
        // the visible one.
        visibleFragment = (BottomNavFragmentInterface) fragment;
        // Runs at once rather than later; commitNow throws IllegalStateException once the host's
        // state is saved.
        transaction.commitNow();
    }
}
