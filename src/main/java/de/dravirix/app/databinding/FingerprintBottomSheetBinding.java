/*
 * Holds typed references to the widgets of the fingerprint bottom sheet layout, plus the
 * BiometricViewModel bound to them. The static inflate methods create that layout from
 * R.layout.fingerprint_bottom_sheet, and the bind methods attach to an already inflated view. Both
 * hand back whichever concrete binding the data binding library selects, and that binding
 * implements setViewModel. The view model it receives is kept in mViewModel, which getViewModel
 * returns.
 */
package de.dravirix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.dravirix.app.R;
import de.dravirix.app.services.biometric.BiometricViewModel;

public abstract class FingerprintBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LottieAnimationView lottieFingerprint;

  @NonNull
  public final LinearLayout titleView;

  /**
   * Null until setViewModel runs. It is read when bindings execute and when the cancel button is
   * clicked, so whatever object is held at that moment is the one used.
   */
  @Bindable
  protected BiometricViewModel mViewModel;

  /**
   * The subclass passes in views it has already located in the layout. _localFieldCount is the
   * number of observable slots it registers for change tracking.
   */
  protected FingerprintBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, ImageView imgLogo, TextView itemDescription, TextView itemStatus,
      TextView itemTitle, LottieAnimationView lottieFingerprint, LinearLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.imgLogo = imgLogo;
    this.itemDescription = itemDescription;
    this.itemStatus = itemStatus;
    this.itemTitle = itemTitle;
    this.lottieFingerprint = lottieFingerprint;
    this.titleView = titleView;
  }

  /**
   * The subclass stores the value in mViewModel, marks the bindings dirty and schedules a rebind.
   * A null argument clears every text the layout binds.
   */
  public abstract void setViewModel(@Nullable BiometricViewModel viewModel);

  @Nullable
  public BiometricViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FingerprintBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload, using the library's default
    // DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FingerprintBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FingerprintBottomSheetBinding>inflateInternal(inflater, R.layout.fingerprint_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FingerprintBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FingerprintBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root view is inflated standalone,
    // without layout params from a container.
    return ViewDataBinding.<FingerprintBottomSheetBinding>inflateInternal(inflater, R.layout.fingerprint_bottom_sheet, null, false, component);
  }

  public static FingerprintBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FingerprintBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fingerprint_bottom_sheet layout, or the library cannot
    // produce this binding type.
    return (FingerprintBottomSheetBinding)bind(component, view, R.layout.fingerprint_bottom_sheet);
  }
}
