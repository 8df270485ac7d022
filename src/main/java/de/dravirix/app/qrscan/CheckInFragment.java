package de.dravirix.app.qrscan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the check-in screens.
 */
public abstract class CheckInFragment extends Fragment {

    /**
     * The activity that hosts the screen, null while it is not attached.
     */
    protected FragmentActivity getLifecycleActivity() {
        // Check the result for null before use; it is null whenever the screen is detached.
        return getActivity();
    }
}
