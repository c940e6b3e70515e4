/*
 * Translates between three kinds of layout key for view data binding: Android layout resource ids,
 * root-view tag strings such as "layout/fragment_qr_0", and the numbers 1 to 36 used only inside
 * this mapper. getLayoutId turns a tag into a resource id through InnerLayoutIdLookup.
 * getDataBinder turns that resource id into an internal number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the view's tag against the one string expected for that layout, and builds the matching
 * binding class. convertBrIdToString names binding variable ids through InnerBrLookup, and
 * collectDependencies returns two further mappers for layouts and ids these tables do not list.
 * Every table is static, filled once in a static initializer and only read afterwards.
 */
package jp.tallevel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.app.databinding.AccountConnectionBindingImpl;
import jp.tallevel.app.databinding.ActivityAccountConnectionRegisterBindingImpl;
import jp.tallevel.app.databinding.ActivityCustomDevelopBindingImpl;
import jp.tallevel.app.databinding.ActivityMainBindingImpl;
import jp.tallevel.app.databinding.ActivityNotificationBindingImpl;
import jp.tallevel.app.databinding.ActivityQrBindingImpl;
import jp.tallevel.app.databinding.ActivitySimpleProgressBindingImpl;
import jp.tallevel.app.databinding.ActivitySplashBindingImpl;
import jp.tallevel.app.databinding.CellSidemenuSampleTestBindingImpl;
import jp.tallevel.app.databinding.CustomFragmentProfileBindingImpl;
import jp.tallevel.app.databinding.CustomMembershipPointBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentNotificationTestBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentWebviewTestBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBindingImpl;
import jp.tallevel.app.databinding.FragmentIdPinBindingImpl;
import jp.tallevel.app.databinding.FragmentPointMergeBindingImpl;
import jp.tallevel.app.databinding.FragmentQrBindingImpl;
import jp.tallevel.app.databinding.FragmentReloginBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupEntryBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupSelectBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardUpsideDownBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupThreeButtonsBindingImpl;
import jp.tallevel.app.databinding.FragmentTermsBindingImpl;
import jp.tallevel.app.databinding.MembershipCustomLayoutBindingImpl;
import jp.tallevel.app.databinding.MembershipLoginPanelBindingImpl;
import jp.tallevel.app.databinding.MembershipQrBindingImpl;
import jp.tallevel.app.databinding.MembershipUsageConfirmationBannerBindingImpl;
import jp.tallevel.app.databinding.MembershipUsageConfirmationBindingImpl;
import jp.tallevel.app.databinding.MembershipUsageConfirmationParkItemBindingImpl;
import jp.tallevel.app.databinding.MembershipUsageConfirmationParkItemEmptyBindingImpl;
import jp.tallevel.app.databinding.RestoreBindingImpl;
import jp.tallevel.app.databinding.ViewAppImageBindingImpl;
import jp.tallevel.app.databinding.WalkthroughActivityBindingImpl;
import jp.tallevel.app.databinding.WalkthroughBlankViewBindingImpl;

/**
 * Each of the 36 layouts appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. A layout missing from any of them makes a lookup return null or 0, or makes
 * a tag check throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder relies on this and treats any value not above 0 as a layout it does not know.
   */
  private static final int LAYOUT_ACCOUNTCONNECTION = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTCONNECTIONREGISTER = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMDEVELOP = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 5;

  private static final int LAYOUT_ACTIVITYQR = 6;

  private static final int LAYOUT_ACTIVITYSIMPLEPROGRESS = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_CELLSIDEMENUSAMPLETEST = 9;

  private static final int LAYOUT_CUSTOMFRAGMENTPROFILE = 10;

  private static final int LAYOUT_CUSTOMMEMBERSHIPPOINT = 11;

  private static final int LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST = 12;

  private static final int LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST = 13;

  private static final int LAYOUT_FRAGMENTAPPIMAGE = 14;

  private static final int LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN = 15;

  private static final int LAYOUT_FRAGMENTIDPIN = 16;

  private static final int LAYOUT_FRAGMENTPOINTMERGE = 17;

  private static final int LAYOUT_FRAGMENTQR = 18;

  private static final int LAYOUT_FRAGMENTRELOGIN = 19;

  private static final int LAYOUT_FRAGMENTSTARTUPENTRY = 20;

  private static final int LAYOUT_FRAGMENTSTARTUPSELECT = 21;

  private static final int LAYOUT_FRAGMENTSTARTUPSTANDARD = 22;

  private static final int LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN = 23;

  private static final int LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS = 24;

  private static final int LAYOUT_FRAGMENTTERMS = 25;

  private static final int LAYOUT_MEMBERSHIPCUSTOMLAYOUT = 26;

  private static final int LAYOUT_MEMBERSHIPLOGINPANEL = 27;

  private static final int LAYOUT_MEMBERSHIPQR = 28;

  private static final int LAYOUT_MEMBERSHIPUSAGECONFIRMATION = 29;

  private static final int LAYOUT_MEMBERSHIPUSAGECONFIRMATIONBANNER = 30;

  private static final int LAYOUT_MEMBERSHIPUSAGECONFIRMATIONPARKITEM = 31;

  private static final int LAYOUT_MEMBERSHIPUSAGECONFIRMATIONPARKITEMEMPTY = 32;

  private static final int LAYOUT_RESTORE = 33;

  private static final int LAYOUT_VIEWAPPIMAGE = 34;

  private static final int LAYOUT_WALKTHROUGHACTIVITY = 35;

  /**
   * The numbers run from 1 to 36 without gaps, in alphabetical order of layout name, so 36 is both
   * the highest number and the count of layouts. The capacity of both lookup tables matches this
   * count.
   */
  private static final int LAYOUT_WALKTHROUGHBLANKVIEW = 36;

  /**
   * Keyed by the R.layout resource id and valued by the internal number. The initial capacity of
   * 36 equals the number of puts below, so the array need not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // The switch in getDataBinder works on internal numbers, so each resource id is first folded
    // onto one of them here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_account_connection_register, LAYOUT_ACTIVITYACCOUNTCONNECTIONREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_custom_develop, LAYOUT_ACTIVITYCUSTOMDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_qr, LAYOUT_ACTIVITYQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_simple_progress, LAYOUT_ACTIVITYSIMPLEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.cell_sidemenu_sample_test, LAYOUT_CELLSIDEMENUSAMPLETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.custom_fragment_profile, LAYOUT_CUSTOMFRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.custom_membership_point, LAYOUT_CUSTOMMEMBERSHIPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.develop_fragment_notification_test, LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.develop_fragment_webview_test, LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_app_image, LAYOUT_FRAGMENTAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_app_image_fullscreen, LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_id_pin, LAYOUT_FRAGMENTIDPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_point_merge, LAYOUT_FRAGMENTPOINTMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_qr, LAYOUT_FRAGMENTQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_relogin, LAYOUT_FRAGMENTRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_startup_entry, LAYOUT_FRAGMENTSTARTUPENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_startup_select, LAYOUT_FRAGMENTSTARTUPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_startup_standard, LAYOUT_FRAGMENTSTARTUPSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_startup_standard_upside_down, LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_startup_three_buttons, LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_custom_layout, LAYOUT_MEMBERSHIPCUSTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_login_panel, LAYOUT_MEMBERSHIPLOGINPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_qr, LAYOUT_MEMBERSHIPQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_usage_confirmation, LAYOUT_MEMBERSHIPUSAGECONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_usage_confirmation_banner, LAYOUT_MEMBERSHIPUSAGECONFIRMATIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_usage_confirmation_park_item, LAYOUT_MEMBERSHIPUSAGECONFIRMATIONPARKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.membership_usage_confirmation_park_item_empty, LAYOUT_MEMBERSHIPUSAGECONFIRMATIONPARKITEMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.restore, LAYOUT_RESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.view_app_image, LAYOUT_VIEWAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.walkthrough_activity, LAYOUT_WALKTHROUGHACTIVITY);
    // A layout id that none of these puts adds reads back as 0, and getDataBinder then returns
    // null without looking at the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.app.R.layout.walkthrough_blank_view, LAYOUT_WALKTHROUGHBLANKVIEW);
  }

  /**
   * Builds the binding object for one inflated root view, with three possible outcomes. It returns
   * null when layoutId is not one of the 36 listed layouts. It returns a new binding instance when
   * the view's tag equals the expected tag for that layout, and it throws otherwise. Example:
   * R.layout.fragment_qr maps to 18, the tag must then be "layout/fragment_qr_0", and a
   * FragmentQrBindingImpl wrapping the view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0 from the SparseIntArray, so the test below is the only guard
    // against it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view with an unlisted layout id
      // gets null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, a root view without a tag is treated as an error, not as a miss.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern. equals is called on the string literal, so a tag that
      // is not a String simply fails the match. The case then either constructs the binding or
      // throws IllegalArgumentException with the received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTCONNECTION: {
          // Only the tag ending in _0 is accepted. A view carrying any other tag, even one that
          // belongs to a different listed layout, fails here.
          if ("layout/account_connection_0".equals(tag)) {
            // The binding receives both the component and the same root view whose tag was just
            // checked.
            return new AccountConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTCONNECTIONREGISTER: {
          if ("layout/activity_account_connection_register_0".equals(tag)) {
            return new ActivityAccountConnectionRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_connection_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMDEVELOP: {
          if ("layout/activity_custom_develop_0".equals(tag)) {
            return new ActivityCustomDevelopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_develop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQR: {
          if ("layout/activity_qr_0".equals(tag)) {
            return new ActivityQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEPROGRESS: {
          if ("layout/activity_simple_progress_0".equals(tag)) {
            return new ActivitySimpleProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSIDEMENUSAMPLETEST: {
          if ("layout/cell_sidemenu_sample_test_0".equals(tag)) {
            return new CellSidemenuSampleTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_sidemenu_sample_test is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFRAGMENTPROFILE: {
          if ("layout/custom_fragment_profile_0".equals(tag)) {
            return new CustomFragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMEMBERSHIPPOINT: {
          if ("layout/custom_membership_point_0".equals(tag)) {
            return new CustomMembershipPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_membership_point is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST: {
          if ("layout/develop_fragment_notification_test_0".equals(tag)) {
            return new DevelopFragmentNotificationTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for develop_fragment_notification_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST: {
          if ("layout/develop_fragment_webview_test_0".equals(tag)) {
            return new DevelopFragmentWebviewTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for develop_fragment_webview_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPIMAGE: {
          if ("layout/fragment_app_image_0".equals(tag)) {
            return new FragmentAppImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN: {
          if ("layout/fragment_app_image_fullscreen_0".equals(tag)) {
            return new FragmentAppImageFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPIN: {
          if ("layout/fragment_id_pin_0".equals(tag)) {
            return new FragmentIdPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTMERGE: {
          if ("layout/fragment_point_merge_0".equals(tag)) {
            return new FragmentPointMergeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_merge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQR: {
          if ("layout/fragment_qr_0".equals(tag)) {
            return new FragmentQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRELOGIN: {
          if ("layout/fragment_relogin_0".equals(tag)) {
            return new FragmentReloginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_relogin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPENTRY: {
          if ("layout/fragment_startup_entry_0".equals(tag)) {
            return new FragmentStartupEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSELECT: {
          if ("layout/fragment_startup_select_0".equals(tag)) {
            return new FragmentStartupSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSTANDARD: {
          if ("layout/fragment_startup_standard_0".equals(tag)) {
            return new FragmentStartupStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_standard is invalid. Received: " + tag);
        }
        // The upside-down variant is a layout of its own, number 23. Its tag differs from the
        // standard one (22) only by the _upside_down part, and the exact equals check keeps the
        // two apart.
        case  LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN: {
          if ("layout/fragment_startup_standard_upside_down_0".equals(tag)) {
            return new FragmentStartupStandardUpsideDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_standard_upside_down is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS: {
          if ("layout/fragment_startup_three_buttons_0".equals(tag)) {
            return new FragmentStartupThreeButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_three_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMS: {
          if ("layout/fragment_terms_0".equals(tag)) {
            return new FragmentTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPCUSTOMLAYOUT: {
          if ("layout/membership_custom_layout_0".equals(tag)) {
            return new MembershipCustomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_custom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPLOGINPANEL: {
          if ("layout/membership_login_panel_0".equals(tag)) {
            return new MembershipLoginPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_login_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPQR: {
          if ("layout/membership_qr_0".equals(tag)) {
            return new MembershipQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPUSAGECONFIRMATION: {
          if ("layout/membership_usage_confirmation_0".equals(tag)) {
            return new MembershipUsageConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_usage_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPUSAGECONFIRMATIONBANNER: {
          if ("layout/membership_usage_confirmation_banner_0".equals(tag)) {
            return new MembershipUsageConfirmationBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_usage_confirmation_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPUSAGECONFIRMATIONPARKITEM: {
          if ("layout/membership_usage_confirmation_park_item_0".equals(tag)) {
            return new MembershipUsageConfirmationParkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_usage_confirmation_park_item is invalid. Received: " + tag);
        }
        // The park item and its empty variant are separate layouts, numbers 31 and 32, each with
        // its own tag and binding class. A view tagged for one is rejected under the other.
        case  LAYOUT_MEMBERSHIPUSAGECONFIRMATIONPARKITEMEMPTY: {
          if ("layout/membership_usage_confirmation_park_item_empty_0".equals(tag)) {
            return new MembershipUsageConfirmationParkItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_usage_confirmation_park_item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_RESTORE: {
          if ("layout/restore_0".equals(tag)) {
            return new RestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for restore is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAPPIMAGE: {
          if ("layout/view_app_image_0".equals(tag)) {
            return new ViewAppImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_app_image is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHACTIVITY: {
          if ("layout/walkthrough_activity_0".equals(tag)) {
            return new WalkthroughActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_activity is invalid. Received: " + tag);
        }
        // Last case, number 36. There is no default branch, but every value above 0 that the
        // lookup can return has a case, so execution falls out of this if only when the layout is
        // unlisted.
        case  LAYOUT_WALKTHROUGHBLANKVIEW: {
          if ("layout/walkthrough_blank_view_0".equals(tag)) {
            return new WalkthroughBlankViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_blank_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not a key of INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Handles a layout whose root is made of several views. A null or empty array gives null at
   * once. For a listed layout, the first view must carry a tag or a RuntimeException is thrown.
   * After that check, and for unlisted layouts, the method returns null, since no branch here
   * constructs a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Follows the same rule as the single-view method: 0 means the layout is unknown here.
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works in the opposite direction from getDataBinder and turns a root view's tag string into its
   * R.layout id. A null tag and an unknown tag both give 0, so a caller cannot tell them apart
   * from the result. Example: "layout/restore_0" yields R.layout.restore, which getDataBinder then
   * maps to internal number 33.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a missed lookup directly would throw NullPointerException, so the result is tested
    // for null before it is returned as an int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable id in InnerBrLookup. Ids 0 to 47 have names: for
   * example, 28 gives "point" and 0 gives "_all". Any other id returns null, because
   * SparseArray.get yields null for a missing key and nothing here substitutes a default.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult for layouts and ids not covered here. Each call creates a
   * fresh list and fresh mapper instances, so a caller may keep or change the returned list
   * without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the base adapters mapper from the androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This second mapper covers the jp.tallevel.core module. Layouts and ids from that module are not
    // in the tables above and are left to it.
    result.add(new jp.tallevel.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variable ids. As a nested static class, it is initialized on first
   * use in convertBrIdToString, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 48 equals the number of entries, ids 0 through 47.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      // Id 0 is "_all". Ids 1 to 47 follow the remaining names in alphabetical order, each one
      // above the last.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "banner");
      sKeys.put(3, "bottomPadding");
      sKeys.put(4, "brand");
      sKeys.put(5, "brandSetting");
      // This name keeps its underscore, unlike the camel-case names around it. Names are stored
      // exactly as written, and convertBrIdToString returns them unchanged.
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
      // 47 is the highest id, so convertBrIdToString returns null for 48 and above, and for any
      // negative id.
      sKeys.put(47, "viewee");
    }
  }

  /**
   * Maps each accepted tag string to its R.layout id for getLayoutId and, like InnerBrLookup, is
   * loaded on first use. Its 36 keys are the same strings that the switch in getDataBinder
   * compares against. Each value is a resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the
   * matching internal number, so a tag found here leads to a case that accepts that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 36, HashMap rounds up to 64 buckets with a resize threshold of
     * 48 at the default load factor, so the 36 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Every key has the form "layout/" + layout name + "_0". A tag with a different suffix is
      // not found, and getLayoutId returns 0 for it.
      sKeys.put("layout/account_connection_0", jp.tallevel.app.R.layout.account_connection);
      sKeys.put("layout/activity_account_connection_register_0", jp.tallevel.app.R.layout.activity_account_connection_register);
      sKeys.put("layout/activity_custom_develop_0", jp.tallevel.app.R.layout.activity_custom_develop);
      sKeys.put("layout/activity_main_0", jp.tallevel.app.R.layout.activity_main);
      sKeys.put("layout/activity_notification_0", jp.tallevel.app.R.layout.activity_notification);
      sKeys.put("layout/activity_qr_0", jp.tallevel.app.R.layout.activity_qr);
      sKeys.put("layout/activity_simple_progress_0", jp.tallevel.app.R.layout.activity_simple_progress);
      sKeys.put("layout/activity_splash_0", jp.tallevel.app.R.layout.activity_splash);
      sKeys.put("layout/cell_sidemenu_sample_test_0", jp.tallevel.app.R.layout.cell_sidemenu_sample_test);
      sKeys.put("layout/custom_fragment_profile_0", jp.tallevel.app.R.layout.custom_fragment_profile);
      sKeys.put("layout/custom_membership_point_0", jp.tallevel.app.R.layout.custom_membership_point);
      sKeys.put("layout/develop_fragment_notification_test_0", jp.tallevel.app.R.layout.develop_fragment_notification_test);
      sKeys.put("layout/develop_fragment_webview_test_0", jp.tallevel.app.R.layout.develop_fragment_webview_test);
      sKeys.put("layout/fragment_app_image_0", jp.tallevel.app.R.layout.fragment_app_image);
      sKeys.put("layout/fragment_app_image_fullscreen_0", jp.tallevel.app.R.layout.fragment_app_image_fullscreen);
      sKeys.put("layout/fragment_id_pin_0", jp.tallevel.app.R.layout.fragment_id_pin);
      sKeys.put("layout/fragment_point_merge_0", jp.tallevel.app.R.layout.fragment_point_merge);
      sKeys.put("layout/fragment_qr_0", jp.tallevel.app.R.layout.fragment_qr);
      sKeys.put("layout/fragment_relogin_0", jp.tallevel.app.R.layout.fragment_relogin);
      sKeys.put("layout/fragment_startup_entry_0", jp.tallevel.app.R.layout.fragment_startup_entry);
      sKeys.put("layout/fragment_startup_select_0", jp.tallevel.app.R.layout.fragment_startup_select);
      sKeys.put("layout/fragment_startup_standard_0", jp.tallevel.app.R.layout.fragment_startup_standard);
      sKeys.put("layout/fragment_startup_standard_upside_down_0", jp.tallevel.app.R.layout.fragment_startup_standard_upside_down);
      sKeys.put("layout/fragment_startup_three_buttons_0", jp.tallevel.app.R.layout.fragment_startup_three_buttons);
      sKeys.put("layout/fragment_terms_0", jp.tallevel.app.R.layout.fragment_terms);
      sKeys.put("layout/membership_custom_layout_0", jp.tallevel.app.R.layout.membership_custom_layout);
      sKeys.put("layout/membership_login_panel_0", jp.tallevel.app.R.layout.membership_login_panel);
      sKeys.put("layout/membership_qr_0", jp.tallevel.app.R.layout.membership_qr);
      sKeys.put("layout/membership_usage_confirmation_0", jp.tallevel.app.R.layout.membership_usage_confirmation);
      sKeys.put("layout/membership_usage_confirmation_banner_0", jp.tallevel.app.R.layout.membership_usage_confirmation_banner);
      sKeys.put("layout/membership_usage_confirmation_park_item_0", jp.tallevel.app.R.layout.membership_usage_confirmation_park_item);
      sKeys.put("layout/membership_usage_confirmation_park_item_empty_0", jp.tallevel.app.R.layout.membership_usage_confirmation_park_item_empty);
      sKeys.put("layout/restore_0", jp.tallevel.app.R.layout.restore);
      sKeys.put("layout/view_app_image_0", jp.tallevel.app.R.layout.view_app_image);
      sKeys.put("layout/walkthrough_activity_0", jp.tallevel.app.R.layout.walkthrough_activity);
      // Last of the 36 entries. A layout present here but absent from INTERNAL_LAYOUT_ID_LOOKUP
      // would give a non-zero id from getLayoutId and then null from getDataBinder.
      sKeys.put("layout/walkthrough_blank_view_0", jp.tallevel.app.R.layout.walkthrough_blank_view);
    }
  }
}
