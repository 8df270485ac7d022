/*
 * Turns a list of AbstractItem objects into rows of a RecyclerView. Each item's getType() value is
 * used as its view type. onCreateViewHolder maps 6, 3 and 5 to the history, blue button and
 * progress bar layouts, and sends every other value to the not-implemented layout. Each inflated
 * view is localised and then wrapped in a holder that gets the shared click listener.
 * onBindViewHolder hands the item at each position to its holder, and updateDataSet swaps the
 * whole list and redraws every row.
 */
package de.dravirix.app.qrscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.viewholder.AbstractViewHolder;
import de.dravirix.app.qrscan.viewholder.BlueButtonViewHolder;
import de.dravirix.app.qrscan.viewholder.HistoryViewHolder;
import de.dravirix.app.qrscan.viewholder.NotImplViewHolder;
import de.dravirix.app.qrscan.viewholder.ProgressBarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private static final String TAG = "HistoryRecyclerViewAdapter";

    public static final String ViewType_NotImpl = "ViewType_NotImpl";
    public static final String ViewType_ScanHist = "ScanHist";
    public static final String ViewType_BlueButton = "BlueButton";
    public static final String ViewType_ProgressBar = "ProgressBar";
    @Inject
    L10NService l10NService;
    /**
     * Maps each view type number handled in onCreateViewHolder to a name; for example, 6 maps to
     * ScanHist and 5 to ProgressBar.
     */
    private final Map<Integer, String> viewTypes = new HashMap<>();
    private final OnListFragmentInteractionListener listener;
    private List<AbstractItem> items;

    public HistoryRecyclerViewAdapter(List<AbstractItem> items,
                                      OnListFragmentInteractionListener listener) {
        this.items = items;
        this.listener = listener;
        // Injection runs in the constructor, so l10NService is set before the RecyclerView first
        // asks for a view holder.
        Injector.INSTANCE.getApplicationComponent().inject(this);
        viewTypes.put(0, ViewType_NotImpl);
        viewTypes.put(6, ViewType_ScanHist);
        viewTypes.put(3, ViewType_BlueButton);
        viewTypes.put(5, ViewType_ProgressBar);
    }

    @Override
    public int getItemViewType (int position) {
        // The view type is the item's own getType() value, so the item class decides its layout.
        // For example, an item reporting 6 is shown with the history row layout.
        return items.get(position).getType();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 6:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_history_item, parent, false);
                l10NService.replaceResourceStrings(view);
                return new HistoryViewHolder(view, this.listener);
            case 3:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_blue_button, parent, false);
                l10NService.replaceResourceStrings(view2);
                return new BlueButtonViewHolder(view2, this.listener);
            case 5:
                View view5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_progress_bar, parent, false);
                l10NService.replaceResourceStrings(view5);
                return new ProgressBarViewHolder(view5, this.listener);
            // Type 0 and any number not listed above fall through to the not-implemented row. An
            // unknown item type therefore still gets a holder instead of failing.
            case 0:
            default:
                View view4 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_not_impl, parent, false);
                l10NService.replaceResourceStrings(view4);
                return new NotImplViewHolder(view4, this.listener);

        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {

        // RecyclerView reuses holders, so the same holder may be bound to different items over
        // time as rows scroll.
        holder.bind(items.get(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of throwing. The given
     * list is kept as it is, not copied, so later changes the caller makes to it are seen by the
     * adapter.
     */
    public void updateDataSet(List<AbstractItem> nItems, boolean animate) {
        items = nItems == null ? new ArrayList<>() : nItems;
        notifyDataSetChanged();
    }
}
