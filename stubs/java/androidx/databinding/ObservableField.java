/*
 * Stand-in for androidx.databinding (the data-binding runtime, not served by the registry): a
 * value that tells its observers when it changes.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
