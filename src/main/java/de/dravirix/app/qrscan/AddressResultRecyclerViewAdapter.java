/*
 * RecyclerView adapter that turns a list of AbstractItem objects into rows, picking a layout and
 * view holder from each item's integer type. getItemViewType reads the type from the item.
 * onCreateViewHolder inflates the matching layout, runs the localization service over it, and
 * wraps it in a holder tied to the shared listener. onBindViewHolder passes the item at that
 * position to the holder's bind. The services are injected in the constructor, so they are ready
 * before any holder is created. updateDataSet swaps the whole list and asks for a full redraw.
 */
package de.dravirix.app.qrscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.database.DatabaseService;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.viewholder.AbstractViewHolder;
import de.dravirix.app.qrscan.viewholder.AddressViewHolder;
import de.dravirix.app.qrscan.viewholder.BlueButtonViewHolder;
import de.dravirix.app.qrscan.viewholder.NotImplViewHolder;
import de.dravirix.app.qrscan.viewholder.ProgressBarViewHolder;
import de.dravirix.app.qrscan.viewholder.ResultCheckViewHolder;
import de.dravirix.app.qrscan.viewholder.ResultSendViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AddressResultRecyclerViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private final static String TAG = "AddressResultRecyclerViewAdapter";

    /**
     * Maps type codes to readable names, filled once in the constructor. Code 3 is BlueButton and
     * code 4 is SendResult, matching the cases in onCreateViewHolder.
     */
    private final Map<Integer,String> viewTypes = new HashMap<>();

    public static final String ViewType_NotImpl = "ViewType_NotImpl";
    public static final String ViewType_Address = "Address";
    public static final String ViewType_CheckResult = "CheckResult";
    public static final String ViewType_SendResult = "SendResult";
    public static final String ViewType_BlueButton = "BlueButton";
    public static final String ViewType_ProgressBar ="ProgressBar";

    /**
     * Not final because updateDataSet replaces it. The adapter keeps the caller's list reference
     * as passed in.
     */
    private List<AbstractItem> items;

    /**
     * Shared by every created holder, so row clicks are reported to one place. It may be null if
     * the caller passes null.
     */
    private final OnListFragmentInteractionListener listener;

    @Inject
    DatabaseService databaseService;

    @Inject
    L10NService l10NService;

    public AddressResultRecyclerViewAdapter( List<AbstractItem> items,
                                            OnListFragmentInteractionListener listener) {
        this.items = items;
        this.listener = listener;

        // This must run before any holder is created, because onCreateViewHolder uses l10NService
        // and databaseService.
        Injector.INSTANCE.getApplicationComponent().inject(this);

        viewTypes.put(0,ViewType_NotImpl);
        viewTypes.put(1,ViewType_Address);
        viewTypes.put(2,ViewType_CheckResult);
        viewTypes.put(4,ViewType_SendResult);
        viewTypes.put(3,ViewType_BlueButton);
        viewTypes.put(5,ViewType_ProgressBar);
    }

    @Override
    public int getItemViewType(int position) {
        // The code comes straight from the item. A value outside 1 to 5, including 0, falls to the
        // default branch and shows the not-implemented row.
        return items.get(position).getType();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {

        View view;
        AbstractViewHolder viewHolder = null;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_result_check, parent, false);
                // Each branch localizes the freshly inflated view before building the holder, so
                // the holder starts with translated texts.
                l10NService.replaceResourceStrings(view);
                // The address holder gets the device id as it reads at creation time. A recycled
                // holder keeps that value.
                viewHolder = new AddressViewHolder(view, databaseService.getDeviceId(), listener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_result_status, parent, false);
                l10NService.replaceResourceStrings(view);
                viewHolder = new ResultCheckViewHolder(view, listener);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_blue_button, parent, false);
                l10NService.replaceResourceStrings(view);
                viewHolder = new BlueButtonViewHolder(view, listener);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_result_status_send, parent, false);
                l10NService.replaceResourceStrings(view);
                viewHolder = new ResultSendViewHolder(view, listener);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_progress_bar, parent, false);
                l10NService.replaceResourceStrings(view);
                viewHolder = new ProgressBarViewHolder(view, listener);
                break;
            // This branch handles 0 (ViewType_NotImpl) and any unknown type code, so
            // onCreateViewHolder never returns null.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_not_impl, parent, false);
                l10NService.replaceResourceStrings(view);
                viewHolder = new NotImplViewHolder(view, listener);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final AbstractViewHolder holder,
                                 int position) {
        // Binding only hands over the item. All field filling happens inside each holder's bind.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list becomes an empty list, so getItemCount then returns 0. A full refresh is
     * requested whatever notify is set to. For example, passing 3 items redraws all 3 rows.
     */
    public void updateDataSet( List<AbstractItem> nItems,boolean notify) {
        if(nItems==null) nItems = new ArrayList<>();
        this.items = nItems;
        notifyDataSetChanged();
    }

}
