/*
 * Stand-in for androidx.databinding (the data-binding runtime, not served by the registry): finds
 * the generated binding of an inflated layout.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
