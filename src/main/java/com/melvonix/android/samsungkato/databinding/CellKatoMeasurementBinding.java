/*
 * Abstract data binding for the cell_kato_measurement layout. It holds the abbreviation and
 * converted-value text views, the RelativeLayout content and one bindable KatoMeasurement. The
 * factories inflate or bind the layout through ViewDataBinding, and the concrete subclass
 * implements setKatoMeasurement and writes the texts.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.KatoMeasurement;

public abstract class CellKatoMeasurementBinding extends ViewDataBinding {
  @NonNull
  public final TextView abbreviationTextView;

  @NonNull
  public final RelativeLayout cellContent;

  @NonNull
  public final TextView convertedValueTextView;

  /**
   * Read by getKatoMeasurement; it is null until the setter is called.
   */
  @Bindable
  protected KatoMeasurement mKatoMeasurement;

  protected CellKatoMeasurementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView abbreviationTextView, RelativeLayout cellContent, TextView convertedValueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abbreviationTextView = abbreviationTextView;
    this.cellContent = cellContent;
    this.convertedValueTextView = convertedValueTextView;
  }

  public abstract void setKatoMeasurement(@Nullable KatoMeasurement katoMeasurement);

  @Nullable
  public KatoMeasurement getKatoMeasurement() {
    return mKatoMeasurement;
  }

  @NonNull
  public static CellKatoMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellKatoMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_kato_measurement into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<CellKatoMeasurementBinding>inflateInternal(inflater, R.layout.cell_kato_measurement, root, attachToRoot, component);
  }

  @NonNull
  public static CellKatoMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default component; the deprecated overload below takes one explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellKatoMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater generates no layout params from a parent, and the caller must
    // add the root view itself.
    return ViewDataBinding.<CellKatoMeasurementBinding>inflateInternal(inflater, R.layout.cell_kato_measurement, null, false, component);
  }

  public static CellKatoMeasurementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellKatoMeasurementBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast is valid only for a view inflated from
    // cell_kato_measurement.
    return (CellKatoMeasurementBinding)bind(component, view, R.layout.cell_kato_measurement);
  }
}
