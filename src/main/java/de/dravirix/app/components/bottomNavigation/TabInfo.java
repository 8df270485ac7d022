package de.dravirix.app.components.bottomNavigation;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * A tab of the bottom navigation: its fragment's tag, its title (an L10N key), icon and menu item,
 * the model and factory its fragment is made with, whether the bar shows it and whether it is the
 * tab shown at start.
 */
public class TabInfo {

    /**
     * Makes the tab's fragment, e.g. a tab fragment's newInstance(tabInfo, model).
     */
    public interface FragmentFactory {
        Fragment newInstance(TabInfo tabInfo, Map<?, ?> model);
    }

    /**
     * Also the fragment's tag in the fragment manager, so it must be unique among the tabs, or two
     * tabs would share one fragment.
     */
    public final String tag;
    public final String titleTextRes;
    public final Integer iconRes;
    /**
     * The menu item's id; taps are matched to tabs by it, so it must be unique.
     */
    public final Integer itemId;
    /**
     * May be null; it is handed to the factory as it is.
     */
    public final Map<?, ?> model;
    public final FragmentFactory fragmentFactory;
    public final boolean visible;
    public final boolean selected;

    public TabInfo(String tag, String titleTextRes, Integer iconRes, Integer itemId, Map<?, ?> model,
                   FragmentFactory fragmentFactory, boolean visible, boolean selected) {
        this.tag = tag;
        this.titleTextRes = titleTextRes;
        this.iconRes = iconRes;
        this.itemId = itemId;
        this.model = model;
        this.fragmentFactory = fragmentFactory;
        this.visible = visible;
        this.selected = selected;
    }
}
