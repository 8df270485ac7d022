package de.dravirix.app.generated.callback;

import android.view.View;

/**
 * Data-binding output: a click listener that hands the click to its binding with the id of the
 * bound expression.
 */
public final class OnClickListener implements View.OnClickListener {
    /**
     * The binding that receives the click.
     */
    final Listener mListener;
    /**
     * Tells the binding which bound expression the click belongs to, so one binding can serve many
     * views.
     */
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // Passes the id along so the binding can route the click to the matching expression.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
