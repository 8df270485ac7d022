package de.dravirix.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.dravirix.app.databinding.FingerprintBottomSheetBindingImpl;

/**
 * Data-binding output: the generated binding of each of the app's binding layouts, found by the
 * layout id and the root's "layout/..." tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fingerprint_bottom_sheet) {
            // Only a view inflated from this layout carries this tag. Any other tag throws rather
            // than binding the wrong views.
            if ("layout/fingerprint_bottom_sheet_0".equals(view.getTag())) {
                return new FingerprintBottomSheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fingerprint_bottom_sheet is invalid. Received: " + view.getTag());
        }
        // Any other layout id has no binding here and gives null.
        return null;
    }
}
