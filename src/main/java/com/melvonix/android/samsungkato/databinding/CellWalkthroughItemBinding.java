/*
 * Declares the walkthrough page binding, with the four views of cell_walkthrough_item and the
 * WalkthroughItem variable whose setter the subclass supplies. The static inflate and bind methods
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * inflate or bind the layout by its id and return this type.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.WalkthroughItem;

/**
 * Binding for cell_walkthrough_item, one page of the walkthrough: the item's cover image is bound,
 * its title and description are set by the pager adapter in the chosen language.
 */
public abstract class CellWalkthroughItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Holds the last value passed to setWalkthroughItem; it is null until one is set, and
   * getWalkthroughItem returns it as is.
   */
  @Bindable
  protected WalkthroughItem mWalkthroughItem;

  /**
   * Views arrive as separate arguments in a fixed order, so a caller that mixes up the two
   * TextViews still compiles but swaps title and description.
   */
  protected CellWalkthroughItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImageView, TextView descriptionTextView, Button startButton,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.startButton = startButton;
    this.titleTextView = titleTextView;
  }

  public abstract void setWalkthroughItem(@Nullable WalkthroughItem walkthroughItem);

  @Nullable
  public WalkthroughItem getWalkthroughItem() {
    return mWalkthroughItem;
  }

  /**
   * With a root but attachToRoot false, the page is not added to root, though root still supplies
   * layout params.
   */
  @NonNull
  public static CellWalkthroughItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellWalkthroughItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellWalkthroughItemBinding>inflateInternal(inflater, R.layout.cell_walkthrough_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellWalkthroughItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellWalkthroughItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent, so layout params apply only once it is added to one.
    return ViewDataBinding.<CellWalkthroughItemBinding>inflateInternal(inflater, R.layout.cell_walkthrough_item, null, false, component);
  }

  /**
   * Unlike the other cell bindings, bind here is marked NonNull; the cast still needs a view from
   * cell_walkthrough_item.
   */
  @NonNull
  public static CellWalkthroughItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellWalkthroughItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellWalkthroughItemBinding)bind(component, view, R.layout.cell_walkthrough_item);
  }
}
