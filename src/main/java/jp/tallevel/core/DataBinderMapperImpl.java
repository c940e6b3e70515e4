/*
 * Resolves data binding classes for two layouts, activity_dedicated_barcode and
 * activity_progress_modal. A layout resource id is first mapped to a small internal code;
 * getDataBinder then checks the root view's tag and builds the matching binding implementation.
 * getLayoutId maps a tag back to a layout id, convertBrIdToString maps a binding variable id to
 * its name, and collectDependencies hands back the library's base-adapters mapper for everything
 * not listed here.
 */
package jp.tallevel.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBindingImpl;
import jp.tallevel.core.databinding.ActivityProgressModalBindingImpl;

/**
 * Maps the layouts of the jp.tallevel.core module to their binding classes. The layouts live in the
 * app's resources, so their ids are jp.tallevel.app.R ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDEDICATEDBARCODE = 1;

  private static final int LAYOUT_ACTIVITYPROGRESSMODAL = 2;

  /**
   * SparseIntArray.get returns 0 for an unknown key, which is why the internal codes start at 1
   * and 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_dedicated_barcode, LAYOUT_ACTIVITYDEDICATEDBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_progress_modal, LAYOUT_ACTIVITYPROGRESSMODAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.activity_progress_modal maps to 2, so the view must carry the tag
    // layout/activity_progress_modal_0 to get an ActivityProgressModalBindingImpl; any other
    // layout id maps to 0 and yields null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is rejected with an exception rather than returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEDICATEDBARCODE: {
          if ("layout/activity_dedicated_barcode_0".equals(tag)) {
            return new ActivityDedicatedBarcodeBindingImpl(component, view);
          }
          // A tag naming another layout fails here instead of binding the wrong class.
          throw new IllegalArgumentException("The tag for activity_dedicated_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROGRESSMODAL: {
          if ("layout/activity_progress_modal_0".equals(tag)) {
            return new ActivityProgressModalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_progress_modal is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; the method returns null whenever it
    // does not throw.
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
    // Inverse of getDataBinder's tag check: "layout/activity_dedicated_barcode_0" gives that
    // layout's id, and any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 47, for example 48.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Variable ids 0 to 47, one name each, alphabetical after "_all" at 0; for example 33 gives
     * "restore".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "banner");
      sKeys.put(3, "bottomPadding");
      sKeys.put(4, "brand");
      sKeys.put(5, "brandSetting");
      sKeys.put(6, "button_label");
      sKeys.put(7, "codePin");
      sKeys.put(8, "confirmation");
      sKeys.put(9, "coordinate");
      sKeys.put(10, "coordinates");
      sKeys.put(11, "coupon");
      sKeys.put(12, "handler");
      sKeys.put(13, "history");
      sKeys.put(14, "information");
      sKeys.put(15, "isCancelEnabled");
      sKeys.put(16, "item");
      sKeys.put(17, "itemCategory");
      sKeys.put(18, "label");
      sKeys.put(19, "listener");
      sKeys.put(20, "member");
      sKeys.put(21, "membersCard");
      sKeys.put(22, "messageValue");
      sKeys.put(23, "model");
      sKeys.put(24, "news");
      sKeys.put(25, "originalResponse");
      sKeys.put(26, "page");
      sKeys.put(27, "param");
      sKeys.put(28, "point");
      sKeys.put(29, "popup");
      sKeys.put(30, "prefectureChoice");
      sKeys.put(31, "profile");
      sKeys.put(32, "rankGauge");
      sKeys.put(33, "restore");
      sKeys.put(34, "sectionHeader");
      sKeys.put(35, "sns");
      sKeys.put(36, "spec");
      sKeys.put(37, "staff");
      sKeys.put(38, "staffDetail");
      sKeys.put(39, "stamp");
      sKeys.put(40, "stampcard");
      sKeys.put(41, "store");
      sKeys.put(42, "storeLocation");
      sKeys.put(43, "storePrefecture");
      sKeys.put(44, "tag");
      sKeys.put(45, "usage");
      sKeys.put(46, "version");
      sKeys.put(47, "viewee");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings getDataBinder compares against, so the two tables must change
     * together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_dedicated_barcode_0", jp.tallevel.app.R.layout.activity_dedicated_barcode);
      sKeys.put("layout/activity_progress_modal_0", jp.tallevel.app.R.layout.activity_progress_modal);
    }
  }
}
