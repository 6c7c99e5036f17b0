/*
 * Turns a layout resource id and an inflated root view into the matching binding object for the 32
 * layouts listed here, and also maps root tags and variable ids back to layout ids and names. A
 * resource id first becomes a small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on
 * that number checks the root view's tag against one expected "layout/<name>_0" string, and only
 * then builds the binding from the component and view. Two nested classes hold static tables for
 * the reverse lookups, and collectDependencies names two further mappers. All tables are filled
 * once in static initializers and only read afterwards.
 */
package com.melvonix.android.samsungkato;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.databinding.CellAgreementBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellErrorCodeBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellFaqBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellGuideBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellGuideStepBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellImageFileBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellKatoMeasurementBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellManualBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellOpeningHourBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellOptionCodePairBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellOptionCodePairCurrentStepBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellOptionCodePairFinalStepBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellOptionCodePairStepBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellPartBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellProductBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellProductManualBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellProductTypeBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellRepairProductBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellReportBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellServiceCenterBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellServiceCenterNameBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellServiceCentersHeaderBindingImpl;
import com.melvonix.android.samsungkato.databinding.CellWalkthroughItemBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentAgreementDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentErrorCodeDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentFaqDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentGuideDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentGuideStepDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentImagePreviewBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentProductDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentReportDetailBindingImpl;
import com.melvonix.android.samsungkato.databinding.FragmentServiceCenterDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lookup table, the switch and InnerLayoutIdLookup must list the same layouts: a layout in
 * INTERNAL_LAYOUT_ID_LOOKUP with no matching case makes getDataBinder return null, and a case
 * whose tag string differs from the key in InnerLayoutIdLookup makes the two lookup directions
 * disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats 0 as unknown; each constant is also the label of exactly one switch
   * branch, so the numbers must stay distinct.
   */
  private static final int LAYOUT_CELLAGREEMENT = 1;

  private static final int LAYOUT_CELLERRORCODE = 2;

  private static final int LAYOUT_CELLFAQ = 3;

  private static final int LAYOUT_CELLGUIDE = 4;

  private static final int LAYOUT_CELLGUIDESTEP = 5;

  private static final int LAYOUT_CELLIMAGEFILE = 6;

  private static final int LAYOUT_CELLKATOMEASUREMENT = 7;

  private static final int LAYOUT_CELLMANUAL = 8;

  private static final int LAYOUT_CELLOPENINGHOUR = 9;

  private static final int LAYOUT_CELLOPTIONCODEPAIR = 10;

  private static final int LAYOUT_CELLOPTIONCODEPAIRCURRENTSTEP = 11;

  private static final int LAYOUT_CELLOPTIONCODEPAIRFINALSTEP = 12;

  private static final int LAYOUT_CELLOPTIONCODEPAIRSTEP = 13;

  private static final int LAYOUT_CELLPART = 14;

  private static final int LAYOUT_CELLPRODUCT = 15;

  private static final int LAYOUT_CELLPRODUCTMANUAL = 16;

  private static final int LAYOUT_CELLPRODUCTTYPE = 17;

  private static final int LAYOUT_CELLREPAIRPRODUCT = 18;

  private static final int LAYOUT_CELLREPORT = 19;

  private static final int LAYOUT_CELLSERVICECENTER = 20;

  private static final int LAYOUT_CELLSERVICECENTERNAME = 21;

  private static final int LAYOUT_CELLSERVICECENTERSHEADER = 22;

  private static final int LAYOUT_CELLWALKTHROUGHITEM = 23;

  private static final int LAYOUT_FRAGMENTAGREEMENTDETAIL = 24;

  private static final int LAYOUT_FRAGMENTERRORCODEDETAIL = 25;

  private static final int LAYOUT_FRAGMENTFAQDETAIL = 26;

  private static final int LAYOUT_FRAGMENTGUIDEDETAIL = 27;

  private static final int LAYOUT_FRAGMENTGUIDESTEPDETAIL = 28;

  private static final int LAYOUT_FRAGMENTIMAGEPREVIEW = 29;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAIL = 30;

  private static final int LAYOUT_FRAGMENTREPORTDETAIL = 31;

  private static final int LAYOUT_FRAGMENTSERVICECENTERDETAIL = 32;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the initial capacity of
   * 32 equals the number of put calls in the static block, so filling it needs no extra
   * allocation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it; the
    // order of puts does not matter because SparseIntArray keeps its keys sorted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_agreement, LAYOUT_CELLAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_error_code, LAYOUT_CELLERRORCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_faq, LAYOUT_CELLFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_guide, LAYOUT_CELLGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_guide_step, LAYOUT_CELLGUIDESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_image_file, LAYOUT_CELLIMAGEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_kato_measurement, LAYOUT_CELLKATOMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_manual, LAYOUT_CELLMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_opening_hour, LAYOUT_CELLOPENINGHOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_option_code_pair, LAYOUT_CELLOPTIONCODEPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_option_code_pair_current_step, LAYOUT_CELLOPTIONCODEPAIRCURRENTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_option_code_pair_final_step, LAYOUT_CELLOPTIONCODEPAIRFINALSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_option_code_pair_step, LAYOUT_CELLOPTIONCODEPAIRSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_part, LAYOUT_CELLPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_product, LAYOUT_CELLPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_product_manual, LAYOUT_CELLPRODUCTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_product_type, LAYOUT_CELLPRODUCTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_repair_product, LAYOUT_CELLREPAIRPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_report, LAYOUT_CELLREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_service_center, LAYOUT_CELLSERVICECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_service_center_name, LAYOUT_CELLSERVICECENTERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_service_centers_header, LAYOUT_CELLSERVICECENTERSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.cell_walkthrough_item, LAYOUT_CELLWALKTHROUGHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_agreement_detail, LAYOUT_FRAGMENTAGREEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_error_code_detail, LAYOUT_FRAGMENTERRORCODEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_faq_detail, LAYOUT_FRAGMENTFAQDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_guide_detail, LAYOUT_FRAGMENTGUIDEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_guide_step_detail, LAYOUT_FRAGMENTGUIDESTEPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_image_preview, LAYOUT_FRAGMENTIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_product_detail, LAYOUT_FRAGMENTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_report_detail, LAYOUT_FRAGMENTREPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvonix.android.samsungkato.R.layout.fragment_service_center_detail, LAYOUT_FRAGMENTSERVICECENTERDETAIL);
  }

  /**
   * Builds the binding for a single root view. Example: for R.layout.cell_faq the table yields 3,
   * the tag must equal "layout/cell_faq_0", and a CellFaqBindingImpl is returned; a resource id
   * that is not in the table yields 0, and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0, the SparseIntArray default, which the > 0 test sends straight
    // to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so a view without a tag fails with
      // RuntimeException for any listed layout, while a layout that is not listed never has its
      // tag examined.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each branch accepts exactly one tag string, the layout file name with a "layout/" prefix
      // and a "_0" suffix, and otherwise throws IllegalArgumentException quoting the received tag;
      // no branch falls through, since every one ends in a return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_CELLAGREEMENT: {
          // Calling equals on the literal lets a tag of any type be compared without a cast; a tag
          // that is not an equal String, such as an Integer, fails the test and reaches the throw.
          if ("layout/cell_agreement_0".equals(tag)) {
            return new CellAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLERRORCODE: {
          if ("layout/cell_error_code_0".equals(tag)) {
            return new CellErrorCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_error_code is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFAQ: {
          if ("layout/cell_faq_0".equals(tag)) {
            return new CellFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGUIDE: {
          if ("layout/cell_guide_0".equals(tag)) {
            return new CellGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGUIDESTEP: {
          if ("layout/cell_guide_step_0".equals(tag)) {
            return new CellGuideStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_guide_step is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLIMAGEFILE: {
          if ("layout/cell_image_file_0".equals(tag)) {
            return new CellImageFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_image_file is invalid. Received: " + tag);
        }
        // Example of the pattern: for a cell_kato_measurement layout the tag must be
        // "layout/cell_kato_measurement_0"; a view tagged "layout/cell_part_0" throws here, even
        // though that tag is accepted by the cell_part branch.
        case  LAYOUT_CELLKATOMEASUREMENT: {
          if ("layout/cell_kato_measurement_0".equals(tag)) {
            return new CellKatoMeasurementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_kato_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMANUAL: {
          if ("layout/cell_manual_0".equals(tag)) {
            return new CellManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLOPENINGHOUR: {
          if ("layout/cell_opening_hour_0".equals(tag)) {
            return new CellOpeningHourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_opening_hour is invalid. Received: " + tag);
        }
        // The four cell_option_code_pair layouts are separate resources, each with its own tag and
        // binding class, so a view inflated from one variant cannot be bound as another; the tag
        // check throws instead.
        case  LAYOUT_CELLOPTIONCODEPAIR: {
          if ("layout/cell_option_code_pair_0".equals(tag)) {
            return new CellOptionCodePairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_option_code_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLOPTIONCODEPAIRCURRENTSTEP: {
          if ("layout/cell_option_code_pair_current_step_0".equals(tag)) {
            return new CellOptionCodePairCurrentStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_option_code_pair_current_step is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLOPTIONCODEPAIRFINALSTEP: {
          if ("layout/cell_option_code_pair_final_step_0".equals(tag)) {
            return new CellOptionCodePairFinalStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_option_code_pair_final_step is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLOPTIONCODEPAIRSTEP: {
          if ("layout/cell_option_code_pair_step_0".equals(tag)) {
            return new CellOptionCodePairStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_option_code_pair_step is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPART: {
          if ("layout/cell_part_0".equals(tag)) {
            return new CellPartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_part is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPRODUCT: {
          if ("layout/cell_product_0".equals(tag)) {
            return new CellProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_product is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPRODUCTMANUAL: {
          if ("layout/cell_product_manual_0".equals(tag)) {
            return new CellProductManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_product_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPRODUCTTYPE: {
          if ("layout/cell_product_type_0".equals(tag)) {
            return new CellProductTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_product_type is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLREPAIRPRODUCT: {
          if ("layout/cell_repair_product_0".equals(tag)) {
            return new CellRepairProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_repair_product is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLREPORT: {
          if ("layout/cell_report_0".equals(tag)) {
            return new CellReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_report is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSERVICECENTER: {
          if ("layout/cell_service_center_0".equals(tag)) {
            return new CellServiceCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_service_center is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSERVICECENTERNAME: {
          if ("layout/cell_service_center_name_0".equals(tag)) {
            return new CellServiceCenterNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_service_center_name is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSERVICECENTERSHEADER: {
          if ("layout/cell_service_centers_header_0".equals(tag)) {
            return new CellServiceCentersHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_service_centers_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLWALKTHROUGHITEM: {
          if ("layout/cell_walkthrough_item_0".equals(tag)) {
            return new CellWalkthroughItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_walkthrough_item is invalid. Received: " + tag);
        }
        // The fragment_ layouts from here on go through the same tag test as the cell_ layouts
        // above, with no extra handling.
        case  LAYOUT_FRAGMENTAGREEMENTDETAIL: {
          if ("layout/fragment_agreement_detail_0".equals(tag)) {
            return new FragmentAgreementDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agreement_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTERRORCODEDETAIL: {
          if ("layout/fragment_error_code_detail_0".equals(tag)) {
            return new FragmentErrorCodeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_error_code_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQDETAIL: {
          if ("layout/fragment_faq_detail_0".equals(tag)) {
            return new FragmentFaqDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEDETAIL: {
          if ("layout/fragment_guide_detail_0".equals(tag)) {
            return new FragmentGuideDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDESTEPDETAIL: {
          if ("layout/fragment_guide_step_detail_0".equals(tag)) {
            return new FragmentGuideStepDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_step_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEPREVIEW: {
          if ("layout/fragment_image_preview_0".equals(tag)) {
            return new FragmentImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTDETAIL: {
          if ("layout/fragment_product_detail_0".equals(tag)) {
            return new FragmentProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTDETAIL: {
          if ("layout/fragment_report_detail_0".equals(tag)) {
            return new FragmentReportDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_detail is invalid. Received: " + tag);
        }
        // Last branch. Adding a layout needs its own constant, an entry in
        // INTERNAL_LAYOUT_ID_LOOKUP, a case like this one and a key in InnerLayoutIdLookup, all
        // using the same tag string.
        case  LAYOUT_FRAGMENTSERVICECENTERDETAIL: {
          if ("layout/fragment_service_center_detail_0".equals(tag)) {
            return new FragmentServiceCenterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_center_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every listed
    // layout either returns a binding or throws; null tells the caller that this mapper has no
    // binding for that id.
    return null;
  }

  /**
   * Variant for a binding that spans several root views. A null or empty array returns null before
   * any lookup, so views[0] below always exists.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and the other views are not examined; a null tag still
      // throws for any listed layout, as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the tag check passes, every layout, listed or not, ends
      // at the null return below; none of the 32 layouts here gets a binding from this method.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag such as "layout/cell_part_0" back to R.layout.cell_part. A null tag returns 0
   * before the map is touched, and any string that is not a key in InnerLayoutIdLookup also
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer, so its HashMap is built
    // when a tag is first looked up, not when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an absent key from being unboxed, which would throw
    // NullPointerException; an absent key yields 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a variable id to its name through InnerBrLookup, for example 2 to "product" and 18
   * to "guide"; an id outside 0 to 18 comes back as null, because SparseArray.get returns null for
   * a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding two other mappers, one from androidx.databinding's
   * base adapters library and one from the com.melvonix.android.framework package; the list
   * capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melvonix.android.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the same id-to-name pairs as the BR constants and is loaded on the first call to
   * convertBrIdToString; if a BR constant is added or renumbered, this table has to change with it
   * or the name lookup gives wrong results.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the int ids 0 to 18; SparseArray keeps them in sorted arrays, so each get is a
     * binary search over the keys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Index 0 maps to "_all", the same as BR._all; names are stored exactly as the BR field
      // names, so convertBrIdToString(14) returns "report".
      sKeys.put(0, "_all");
      sKeys.put(1, "openingHour");
      sKeys.put(2, "product");
      sKeys.put(3, "agreement");
      sKeys.put(4, "part");
      sKeys.put(5, "errorCode");
      sKeys.put(6, "katoMeasurement");
      sKeys.put(7, "manual");
      sKeys.put(8, "productManual");
      sKeys.put(9, "guideStep");
      sKeys.put(10, "walkthroughItem");
      sKeys.put(11, "imageFile");
      sKeys.put(12, "placeholderResource");
      sKeys.put(13, "faq");
      sKeys.put(14, "report");
      sKeys.put(15, "optionCodePair");
      sKeys.put(16, "serviceCenter");
      sKeys.put(17, "productType");
      sKeys.put(18, "guide");
    }
  }

  /**
   * The reverse of the tag test in getDataBinder: each key is the exact string that one case
   * compares against, mapped to the resource id that case handles, so renaming a layout means
   * changing both places together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Every key is distinct, so no put overwrites another; HashMap.get in getLayoutId finds a
      // tag only on an exact, case-sensitive match.
      sKeys.put("layout/cell_agreement_0", com.melvonix.android.samsungkato.R.layout.cell_agreement);
      sKeys.put("layout/cell_error_code_0", com.melvonix.android.samsungkato.R.layout.cell_error_code);
      sKeys.put("layout/cell_faq_0", com.melvonix.android.samsungkato.R.layout.cell_faq);
      sKeys.put("layout/cell_guide_0", com.melvonix.android.samsungkato.R.layout.cell_guide);
      sKeys.put("layout/cell_guide_step_0", com.melvonix.android.samsungkato.R.layout.cell_guide_step);
      sKeys.put("layout/cell_image_file_0", com.melvonix.android.samsungkato.R.layout.cell_image_file);
      sKeys.put("layout/cell_kato_measurement_0", com.melvonix.android.samsungkato.R.layout.cell_kato_measurement);
      sKeys.put("layout/cell_manual_0", com.melvonix.android.samsungkato.R.layout.cell_manual);
      sKeys.put("layout/cell_opening_hour_0", com.melvonix.android.samsungkato.R.layout.cell_opening_hour);
      sKeys.put("layout/cell_option_code_pair_0", com.melvonix.android.samsungkato.R.layout.cell_option_code_pair);
      sKeys.put("layout/cell_option_code_pair_current_step_0", com.melvonix.android.samsungkato.R.layout.cell_option_code_pair_current_step);
      sKeys.put("layout/cell_option_code_pair_final_step_0", com.melvonix.android.samsungkato.R.layout.cell_option_code_pair_final_step);
      sKeys.put("layout/cell_option_code_pair_step_0", com.melvonix.android.samsungkato.R.layout.cell_option_code_pair_step);
      sKeys.put("layout/cell_part_0", com.melvonix.android.samsungkato.R.layout.cell_part);
      sKeys.put("layout/cell_product_0", com.melvonix.android.samsungkato.R.layout.cell_product);
      sKeys.put("layout/cell_product_manual_0", com.melvonix.android.samsungkato.R.layout.cell_product_manual);
      sKeys.put("layout/cell_product_type_0", com.melvonix.android.samsungkato.R.layout.cell_product_type);
      sKeys.put("layout/cell_repair_product_0", com.melvonix.android.samsungkato.R.layout.cell_repair_product);
      sKeys.put("layout/cell_report_0", com.melvonix.android.samsungkato.R.layout.cell_report);
      sKeys.put("layout/cell_service_center_0", com.melvonix.android.samsungkato.R.layout.cell_service_center);
      sKeys.put("layout/cell_service_center_name_0", com.melvonix.android.samsungkato.R.layout.cell_service_center_name);
      sKeys.put("layout/cell_service_centers_header_0", com.melvonix.android.samsungkato.R.layout.cell_service_centers_header);
      sKeys.put("layout/cell_walkthrough_item_0", com.melvonix.android.samsungkato.R.layout.cell_walkthrough_item);
      sKeys.put("layout/fragment_agreement_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_agreement_detail);
      sKeys.put("layout/fragment_error_code_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_error_code_detail);
      sKeys.put("layout/fragment_faq_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_faq_detail);
      sKeys.put("layout/fragment_guide_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_guide_detail);
      sKeys.put("layout/fragment_guide_step_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_guide_step_detail);
      sKeys.put("layout/fragment_image_preview_0", com.melvonix.android.samsungkato.R.layout.fragment_image_preview);
      sKeys.put("layout/fragment_product_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_product_detail);
      sKeys.put("layout/fragment_report_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_report_detail);
      sKeys.put("layout/fragment_service_center_detail_0", com.melvonix.android.samsungkato.R.layout.fragment_service_center_detail);
    }
  }
}
