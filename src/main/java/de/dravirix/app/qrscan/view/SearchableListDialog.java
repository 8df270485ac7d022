/*
 * Builds a pick-one dialog in code. newInstance hands it the items, and the title and click
 * listener are set before it is shown. onCreateDialog stacks a search field above a list view, and
 * both work through one adapter. Typing filters that adapter, and a tap reports the row's item and
 * closes the dialog.
 */
package de.dravirix.app.qrscan.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick one item from, with a search field that narrows it to the items with a word
 * that begins with what is typed.
 */
public class SearchableListDialog<T> extends DialogFragment {

    /**
     * Receives the item picked and its position in the list as it was shown.
     */
    public interface SearchableItem<T> {
        void onSearchableItemClicked(T item, int position);
    }

    private List<T> items = new ArrayList<>();
    private String title;
    private SearchableItem<T> onSearchableItemClickListener;

    /**
     * The list is held as passed; the adapter only receives its copy when onCreateDialog runs.
     */
    public static <T> SearchableListDialog<T> newInstance(List<T> items) {
        SearchableListDialog<T> dialog = new SearchableListDialog<>();
        dialog.items = items;
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnSearchableItemClickListener(SearchableItem<T> onSearchableItemClickListener) {
        this.onSearchableItemClickListener = onSearchableItemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText search = new EditText(requireContext());
        search.setSingleLine();
        ListView listView = new ListView(requireContext());
        // The adapter works on its own copy of items, so filtering never changes what the caller
        // passed to newInstance.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>(items));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onSearchableItemClickListener != null) {
                // getItem reads the adapter's current, possibly filtered, list, so the item always
                // matches the tapped row even after the search has narrowed the list.
                onSearchableItemClickListener.onSearchableItemClicked(adapter.getItem(position), position);
            }
            // The dialog closes on every tap, whether or not a listener was set.
            dismiss();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs in the background and refreshes the list when it finishes;
                // clearing the text brings back all the items.
                adapter.getFilter().filter(s);
            }
        });
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(listView);
        // Any AlertDialog button closes the dialog, so cancel needs no listener of its own.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
