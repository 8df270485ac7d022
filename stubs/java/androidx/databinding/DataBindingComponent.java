/*
 * Stand-in for androidx.databinding (the data-binding runtime, not served by the registry): the
 * binding adapters' holder, which the app's bindings only pass on.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
