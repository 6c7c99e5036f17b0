/*
 * Turns a layout resource id and its inflated root view into the matching generated binding class,
 * for eleven layouts. getDataBinder first maps the resource id to a private index 1 to 11 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to equal that layout's
 * "layout/<name>_0" string before it constructs the binding. getLayoutId goes the other way, from
 * tag string to resource id, through InnerLayoutIdLookup. Both tables and the switch must
 * therefore list the same layouts.
 */
package com.melvonix.android.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.databinding.AafActivityCountryCodesBindingImpl;
import com.melvonix.android.framework.databinding.AafActivityWebViewBindingImpl;
import com.melvonix.android.framework.databinding.AafCellCountryCodeBindingImpl;
import com.melvonix.android.framework.databinding.AafCellSearchPlaceholderBindingImpl;
import com.melvonix.android.framework.databinding.AafFragmentCountryCodesBindingImpl;
import com.melvonix.android.framework.databinding.AafFragmentNetworkImageBindingImpl;
import com.melvonix.android.framework.databinding.AafFragmentNetworkPhotoBindingImpl;
import com.melvonix.android.framework.databinding.AafFragmentNetworkPhotoPagerBindingImpl;
import com.melvonix.android.framework.databinding.AafFragmentNetworkVideoBindingImpl;
import com.melvonix.android.framework.databinding.AafFragmentWebViewBindingImpl;
import com.melvonix.android.framework.databinding.ActivityToolbarTemplateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four matching edits: a new index constant, a put in the static block
 * below, a switch case in getDataBinder, and an entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_AAFACTIVITYCOUNTRYCODES = 1;

  private static final int LAYOUT_AAFACTIVITYWEBVIEW = 2;

  private static final int LAYOUT_AAFCELLCOUNTRYCODE = 3;

  private static final int LAYOUT_AAFCELLSEARCHPLACEHOLDER = 4;

  private static final int LAYOUT_AAFFRAGMENTCOUNTRYCODES = 5;

  private static final int LAYOUT_AAFFRAGMENTNETWORKIMAGE = 6;

  private static final int LAYOUT_AAFFRAGMENTNETWORKPHOTO = 7;

  private static final int LAYOUT_AAFFRAGMENTNETWORKPHOTOPAGER = 8;

  private static final int LAYOUT_AAFFRAGMENTNETWORKVIDEO = 9;

  private static final int LAYOUT_AAFFRAGMENTWEBVIEW = 10;

  private static final int LAYOUT_ACTIVITYTOOLBARTEMPLATE = 11;

  /**
   * Keyed by R.layout resource id, with the private index as value; the capacity of 11 equals the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__activity_country_codes, LAYOUT_AAFACTIVITYCOUNTRYCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__activity_web_view, LAYOUT_AAFACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__cell_country_code, LAYOUT_AAFCELLCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__cell_search_placeholder, LAYOUT_AAFCELLSEARCHPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__fragment_country_codes, LAYOUT_AAFFRAGMENTCOUNTRYCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__fragment_network_image, LAYOUT_AAFFRAGMENTNETWORKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__fragment_network_photo, LAYOUT_AAFFRAGMENTNETWORKPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__fragment_network_photo_pager, LAYOUT_AAFFRAGMENTNETWORKPHOTOPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__fragment_network_video, LAYOUT_AAFFRAGMENTNETWORKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaf__fragment_web_view, LAYOUT_AAFFRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_toolbar_template, LAYOUT_ACTIVITYTOOLBARTEMPLATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not in the table yields 0, which skips the whole block and returns null at the
    // end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag throws instead of returning null, so an untagged view
      // of these layouts is always an error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag with the _0 suffix. Any other value for a known
      // layout throws IllegalArgumentException naming the layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_AAFACTIVITYCOUNTRYCODES: {
          if ("layout/aaf__activity_country_codes_0".equals(tag)) {
            return new AafActivityCountryCodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__activity_country_codes is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFACTIVITYWEBVIEW: {
          if ("layout/aaf__activity_web_view_0".equals(tag)) {
            return new AafActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFCELLCOUNTRYCODE: {
          if ("layout/aaf__cell_country_code_0".equals(tag)) {
            return new AafCellCountryCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__cell_country_code is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFCELLSEARCHPLACEHOLDER: {
          if ("layout/aaf__cell_search_placeholder_0".equals(tag)) {
            return new AafCellSearchPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__cell_search_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFFRAGMENTCOUNTRYCODES: {
          if ("layout/aaf__fragment_country_codes_0".equals(tag)) {
            return new AafFragmentCountryCodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__fragment_country_codes is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFFRAGMENTNETWORKIMAGE: {
          if ("layout/aaf__fragment_network_image_0".equals(tag)) {
            return new AafFragmentNetworkImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__fragment_network_image is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFFRAGMENTNETWORKPHOTO: {
          if ("layout/aaf__fragment_network_photo_0".equals(tag)) {
            return new AafFragmentNetworkPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__fragment_network_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFFRAGMENTNETWORKPHOTOPAGER: {
          if ("layout/aaf__fragment_network_photo_pager_0".equals(tag)) {
            return new AafFragmentNetworkPhotoPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__fragment_network_photo_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFFRAGMENTNETWORKVIDEO: {
          if ("layout/aaf__fragment_network_video_0".equals(tag)) {
            return new AafFragmentNetworkVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__fragment_network_video is invalid. Received: " + tag);
        }
        case  LAYOUT_AAFFRAGMENTWEBVIEW: {
          if ("layout/aaf__fragment_web_view_0".equals(tag)) {
            return new AafFragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aaf__fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLBARTEMPLATE: {
          if ("layout/activity_toolbar_template_0".equals(tag)) {
            return new ActivityToolbarTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_toolbar_template is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its static block runs on first access to sKeys, so the table is built
   * only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 exceeds the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks. The values are the resource ids that
   * INTERNAL_LAYOUT_ID_LOOKUP maps to indices.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/aaf__activity_country_codes_0", R.layout.aaf__activity_country_codes);
      sKeys.put("layout/aaf__activity_web_view_0", R.layout.aaf__activity_web_view);
      sKeys.put("layout/aaf__cell_country_code_0", R.layout.aaf__cell_country_code);
      sKeys.put("layout/aaf__cell_search_placeholder_0", R.layout.aaf__cell_search_placeholder);
      sKeys.put("layout/aaf__fragment_country_codes_0", R.layout.aaf__fragment_country_codes);
      sKeys.put("layout/aaf__fragment_network_image_0", R.layout.aaf__fragment_network_image);
      sKeys.put("layout/aaf__fragment_network_photo_0", R.layout.aaf__fragment_network_photo);
      sKeys.put("layout/aaf__fragment_network_photo_pager_0", R.layout.aaf__fragment_network_photo_pager);
      sKeys.put("layout/aaf__fragment_network_video_0", R.layout.aaf__fragment_network_video);
      sKeys.put("layout/aaf__fragment_web_view_0", R.layout.aaf__fragment_web_view);
      sKeys.put("layout/activity_toolbar_template_0", R.layout.activity_toolbar_template);
    }
  }
}
