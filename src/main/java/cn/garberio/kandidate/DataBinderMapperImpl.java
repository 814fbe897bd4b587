/*
 * Maps Android layout resource ids and root-view tags to data-binding objects for 38 layouts.
 * getDataBinder first turns a resource id into a local number from 1 to 38 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals a string of the form
 * layout/name_0 before constructing the matching BindingImpl class. getLayoutId runs the other
 * way, from tag string back to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * resolves binding-variable ids through InnerBrLookup. All tables are static and filled once in
 * static initializers, so every instance shares them, and the methods here only read them
 * afterwards.
 */
package cn.garberio.kandidate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.kandidate.databinding.ActivityEditDynamicsBindingImpl;
import cn.garberio.kandidate.databinding.DialogCategoryBindingImpl;
import cn.garberio.kandidate.databinding.DialogCreateTagBindingImpl;
import cn.garberio.kandidate.databinding.DialogDeleteBindingImpl;
import cn.garberio.kandidate.databinding.DialogEditTaskBindingImpl;
import cn.garberio.kandidate.databinding.DialogSelectIdentityBindingImpl;
import cn.garberio.kandidate.databinding.DialogShareBindingImpl;
import cn.garberio.kandidate.databinding.ItemBlockUserBindingImpl;
import cn.garberio.kandidate.databinding.ItemCategoryTagBindingImpl;
import cn.garberio.kandidate.databinding.ItemCelebritiesCategoryBindingImpl;
import cn.garberio.kandidate.databinding.ItemChooseBindingImpl;
import cn.garberio.kandidate.databinding.ItemComment3BindingImpl;
import cn.garberio.kandidate.databinding.ItemCommentBindingImpl;
import cn.garberio.kandidate.databinding.ItemCommentImageBindingImpl;
import cn.garberio.kandidate.databinding.ItemExploreBindingImpl;
import cn.garberio.kandidate.databinding.ItemImgAdapterBindingImpl;
import cn.garberio.kandidate.databinding.ItemKandidatePinBindingImpl;
import cn.garberio.kandidate.databinding.ItemLoactionBindingImpl;
import cn.garberio.kandidate.databinding.ItemLocationBindingImpl;
import cn.garberio.kandidate.databinding.ItemMessageBindingImpl;
import cn.garberio.kandidate.databinding.ItemPin3BindingImpl;
import cn.garberio.kandidate.databinding.ItemPlatBindingImpl;
import cn.garberio.kandidate.databinding.ItemPlatListBindingImpl;
import cn.garberio.kandidate.databinding.ItemPlatSelectBindingImpl;
import cn.garberio.kandidate.databinding.ItemPlatformBindingImpl;
import cn.garberio.kandidate.databinding.ItemPostListBindingImpl;
import cn.garberio.kandidate.databinding.ItemPostSearchUserResultBindingImpl;
import cn.garberio.kandidate.databinding.ItemReadBindingImpl;
import cn.garberio.kandidate.databinding.ItemSearchUserBindingImpl;
import cn.garberio.kandidate.databinding.ItemSelectPlatBindingImpl;
import cn.garberio.kandidate.databinding.ItemSignCountPlatBindingImpl;
import cn.garberio.kandidate.databinding.ItemSlideBannerBindingImpl;
import cn.garberio.kandidate.databinding.ItemTagAdapterBindingImpl;
import cn.garberio.kandidate.databinding.ItemTaskAdapterBindingImpl;
import cn.garberio.kandidate.databinding.ItemTaskDetailsImgBindingImpl;
import cn.garberio.kandidate.databinding.LayoutPushImgItemBindingImpl;
import cn.garberio.kandidate.databinding.SelectPlatPopBindingImpl;
import cn.garberio.kandidate.databinding.UserAgreeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers. Each must be distinct and greater than zero, because getDataBinder
   * treats a lookup result of 0 as "not handled here" and a switch cannot have duplicate case
   * labels. The values run from 1 to 38 with no gaps.
   */
  private static final int LAYOUT_ACTIVITYEDITDYNAMICS = 1;

  private static final int LAYOUT_DIALOGCATEGORY = 2;

  private static final int LAYOUT_DIALOGCREATETAG = 3;

  private static final int LAYOUT_DIALOGDELETE = 4;

  private static final int LAYOUT_DIALOGEDITTASK = 5;

  private static final int LAYOUT_DIALOGSELECTIDENTITY = 6;

  private static final int LAYOUT_DIALOGSHARE = 7;

  private static final int LAYOUT_ITEMBLOCKUSER = 8;

  private static final int LAYOUT_ITEMCATEGORYTAG = 9;

  private static final int LAYOUT_ITEMCELEBRITIESCATEGORY = 10;

  private static final int LAYOUT_ITEMCHOOSE = 11;

  private static final int LAYOUT_ITEMCOMMENT = 12;

  private static final int LAYOUT_ITEMCOMMENT3 = 13;

  private static final int LAYOUT_ITEMCOMMENTIMAGE = 14;

  private static final int LAYOUT_ITEMEXPLORE = 15;

  private static final int LAYOUT_ITEMIMGADAPTER = 16;

  private static final int LAYOUT_ITEMKANDIDATEPIN = 17;

  private static final int LAYOUT_ITEMLOACTION = 18;

  private static final int LAYOUT_ITEMLOCATION = 19;

  private static final int LAYOUT_ITEMMESSAGE = 20;

  private static final int LAYOUT_ITEMPIN3 = 21;

  private static final int LAYOUT_ITEMPLAT = 22;

  /**
   * Declared out of numeric order, with 25 before 23 and 24. Only the value matters, since the
   * lookup table and the switch both work by number, not by position in the file.
   */
  private static final int LAYOUT_ITEMPLATFORM = 25;

  private static final int LAYOUT_ITEMPLATLIST = 23;

  private static final int LAYOUT_ITEMPLATSELECT = 24;

  private static final int LAYOUT_ITEMPOSTLIST = 26;

  private static final int LAYOUT_ITEMPOSTSEARCHUSERRESULT = 27;

  private static final int LAYOUT_ITEMREAD = 28;

  private static final int LAYOUT_ITEMSEARCHUSER = 29;

  private static final int LAYOUT_ITEMSELECTPLAT = 30;

  private static final int LAYOUT_ITEMSIGNCOUNTPLAT = 31;

  private static final int LAYOUT_ITEMSLIDEBANNER = 32;

  private static final int LAYOUT_ITEMTAGADAPTER = 33;

  private static final int LAYOUT_ITEMTASKADAPTER = 34;

  private static final int LAYOUT_ITEMTASKDETAILSIMG = 35;

  private static final int LAYOUT_LAYOUTPUSHIMGITEM = 36;

  private static final int LAYOUT_SELECTPLATPOP = 37;

  private static final int LAYOUT_USERAGREEDIALOG = 38;

  /**
   * Maps R.layout resource ids to the local numbers above. The capacity of 38 matches the 38 put
   * calls below, so the array does not need to grow during static setup. A layout missing here is
   * ignored by getDataBinder even if it has a case in the switch.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Filled once when the class is initialized. Each entry added here also needs a LAYOUT_
    // constant, a case in the single-view getDataBinder and a tag entry in InnerLayoutIdLookup, or
    // the two directions of lookup will disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_dynamics, LAYOUT_ACTIVITYEDITDYNAMICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_category, LAYOUT_DIALOGCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_tag, LAYOUT_DIALOGCREATETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_task, LAYOUT_DIALOGEDITTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_identity, LAYOUT_DIALOGSELECTIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_user, LAYOUT_ITEMBLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_tag, LAYOUT_ITEMCATEGORYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_celebrities_category, LAYOUT_ITEMCELEBRITIESCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose, LAYOUT_ITEMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment3, LAYOUT_ITEMCOMMENT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_image, LAYOUT_ITEMCOMMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore, LAYOUT_ITEMEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_img_adapter, LAYOUT_ITEMIMGADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kandidate_pin, LAYOUT_ITEMKANDIDATEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loaction, LAYOUT_ITEMLOACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location, LAYOUT_ITEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pin_3, LAYOUT_ITEMPIN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plat, LAYOUT_ITEMPLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plat_list, LAYOUT_ITEMPLATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plat_select, LAYOUT_ITEMPLATSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_platform, LAYOUT_ITEMPLATFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_list, LAYOUT_ITEMPOSTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_search_user_result, LAYOUT_ITEMPOSTSEARCHUSERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read, LAYOUT_ITEMREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_plat, LAYOUT_ITEMSELECTPLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sign_count_plat, LAYOUT_ITEMSIGNCOUNTPLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_slide_banner, LAYOUT_ITEMSLIDEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_adapter, LAYOUT_ITEMTAGADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_adapter, LAYOUT_ITEMTASKADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_details_img, LAYOUT_ITEMTASKDETAILSIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_push_img_item, LAYOUT_LAYOUTPUSHIMGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_plat_pop, LAYOUT_SELECTPLATPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_agree_dialog, LAYOUT_USERAGREEDIALOG);
  }

  /**
   * Builds the binding for one inflated root view. For example, layoutId R.layout.item_plat_list
   * maps to 23, and case LAYOUT_ITEMPLATLIST compares the tag with "layout/item_plat_list_0" and
   * returns a new ItemPlatListBindingImpl wrapping the view. A layout id not in the table returns
   * null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for keys it has never stored, which is why 0 also serves as the
    // not-found marker.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the local numbers 1 to 38 pass this test and reach the tag check and the switch.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered, so views of unrelated layouts
      // do not need to carry a tag.
      final Object tag = view.getTag();
      // A null tag is rejected with a plain RuntimeException before any case runs, for every
      // registered layout alike.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each local number from 1 to 38 has a case, so no registered id falls through, and each
      // case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITDYNAMICS: {
          // The comparison is exact string equality with the constant on the left. A tag of
          // another type or with other text, such as "layout/activity_edit_dynamics_1", fails the
          // check rather than causing a NullPointerException or ClassCastException.
          if ("layout/activity_edit_dynamics_0".equals(tag)) {
            return new ActivityEditDynamicsBindingImpl(component, view);
          }
          // A mismatched tag is treated as an error, not a null result, and the message includes
          // the received tag so the wrong view can be identified.
          throw new IllegalArgumentException("The tag for activity_edit_dynamics is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCATEGORY: {
          if ("layout/dialog_category_0".equals(tag)) {
            return new DialogCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_category is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREATETAG: {
          if ("layout/dialog_create_tag_0".equals(tag)) {
            return new DialogCreateTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITTASK: {
          if ("layout/dialog_edit_task_0".equals(tag)) {
            return new DialogEditTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_task is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTIDENTITY: {
          if ("layout/dialog_select_identity_0".equals(tag)) {
            return new DialogSelectIdentityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_identity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKUSER: {
          if ("layout/item_block_user_0".equals(tag)) {
            return new ItemBlockUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYTAG: {
          if ("layout/item_category_tag_0".equals(tag)) {
            return new ItemCategoryTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCELEBRITIESCATEGORY: {
          if ("layout/item_celebrities_category_0".equals(tag)) {
            return new ItemCelebritiesCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_celebrities_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSE: {
          if ("layout/item_choose_0".equals(tag)) {
            return new ItemChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENT: {
          if ("layout/item_comment_0".equals(tag)) {
            return new ItemCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENT3: {
          if ("layout/item_comment3_0".equals(tag)) {
            return new ItemComment3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTIMAGE: {
          if ("layout/item_comment_image_0".equals(tag)) {
            return new ItemCommentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPLORE: {
          if ("layout/item_explore_0".equals(tag)) {
            return new ItemExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMGADAPTER: {
          if ("layout/item_img_adapter_0".equals(tag)) {
            return new ItemImgAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_img_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKANDIDATEPIN: {
          if ("layout/item_kandidate_pin_0".equals(tag)) {
            return new ItemKandidatePinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_kandidate_pin is invalid. Received: " + tag);
        }
        // item_loaction and item_location are separate layouts, each with its own local number,
        // tag string and binding class, and each case matches only its own exact tag.
        case  LAYOUT_ITEMLOACTION: {
          if ("layout/item_loaction_0".equals(tag)) {
            return new ItemLoactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATION: {
          if ("layout/item_location_0".equals(tag)) {
            return new ItemLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPIN3: {
          if ("layout/item_pin_3_0".equals(tag)) {
            return new ItemPin3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pin_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAT: {
          if ("layout/item_plat_0".equals(tag)) {
            return new ItemPlatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plat is invalid. Received: " + tag);
        }
        // This case is local number 23, the next is 24 and item_platform is 25. The switch finds
        // each case by value regardless of where it appears.
        case  LAYOUT_ITEMPLATLIST: {
          if ("layout/item_plat_list_0".equals(tag)) {
            return new ItemPlatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLATSELECT: {
          if ("layout/item_plat_select_0".equals(tag)) {
            return new ItemPlatSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plat_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLATFORM: {
          if ("layout/item_platform_0".equals(tag)) {
            return new ItemPlatformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_platform is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTLIST: {
          if ("layout/item_post_list_0".equals(tag)) {
            return new ItemPostListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTSEARCHUSERRESULT: {
          if ("layout/item_post_search_user_result_0".equals(tag)) {
            return new ItemPostSearchUserResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_search_user_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREAD: {
          if ("layout/item_read_0".equals(tag)) {
            return new ItemReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHUSER: {
          if ("layout/item_search_user_0".equals(tag)) {
            return new ItemSearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTPLAT: {
          if ("layout/item_select_plat_0".equals(tag)) {
            return new ItemSelectPlatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_plat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNCOUNTPLAT: {
          if ("layout/item_sign_count_plat_0".equals(tag)) {
            return new ItemSignCountPlatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_count_plat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSLIDEBANNER: {
          if ("layout/item_slide_banner_0".equals(tag)) {
            return new ItemSlideBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_slide_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGADAPTER: {
          if ("layout/item_tag_adapter_0".equals(tag)) {
            return new ItemTagAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKADAPTER: {
          if ("layout/item_task_adapter_0".equals(tag)) {
            return new ItemTaskAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKDETAILSIMG: {
          if ("layout/item_task_details_img_0".equals(tag)) {
            return new ItemTaskDetailsImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_details_img is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPUSHIMGITEM: {
          if ("layout/layout_push_img_item_0".equals(tag)) {
            return new LayoutPushImgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_push_img_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTPLATPOP: {
          if ("layout/select_plat_pop_0".equals(tag)) {
            return new SelectPlatPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_plat_pop is invalid. Received: " + tag);
        }
        // Last case. A new layout needs its own case with its own exact tag check, in the same
        // shape as the cases above.
        case  LAYOUT_USERAGREEDIALOG: {
          if ("layout/user_agree_dialog_0".equals(tag)) {
            return new UserAgreeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_agree_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, and callers get
    // null rather than an exception.
    return null;
  }

  /**
   * Variant for bindings that span several root views. A null or empty array returns null at once.
   * Otherwise, for a registered layout id, only the first view's tag is checked for null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id-to-local-number step as the single-view method, with 0 again meaning not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Reading element 0 relies on the null and length check above, which has already returned
      // for an empty array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, every path ends here with null, whether or not the layout id is
    // registered, so this method returns no binding object for any input.
    return null;
  }

  /**
   * Reverse of getDataBinder: turns a root-view tag string into its R.layout id. For example,
   * "layout/item_read_0" gives R.layout.item_read, while "layout/item_read" or any other unknown
   * string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is used, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization, so the tag map is
    // built on the first call here, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer from the map is unboxed only after the null check, so a missing key yields 0
    // instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-variable id to its name through InnerBrLookup. Ids 0 and 1 give "_all" and
   * "click", and any other id gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new, empty, mutable list on each call, so a caller that adds to it does not change
   * what later calls return.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters library and com.chad.library (BRVAH 3.0.14) are built here without mappers
    // of their own, so there are no dependencies to list.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Holds the binding-variable names. As a nested class, it is initialized on the first call to
   * convertBrIdToString, not with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * Keys are numeric variable ids and values are their names, as read by convertBrIdToString.
     * Two entries are stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all" and id 1 to "click". These are the only ids for which
      // convertBrIdToString returns a non-null name.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. Keeping it in its own class means the
   * 38-entry HashMap is built only when it is first used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings exactly as getDataBinder compares them, and values are R.layout ids.
     * For example, "layout/item_plat_0" maps to R.layout.item_plat, INTERNAL_LAYOUT_ID_LOOKUP maps
     * that to 22, and case LAYOUT_ITEMPLAT accepts that same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key must match, character for character, the string tested in the corresponding
      // getDataBinder case. Otherwise getLayoutId would return a layout whose binding then rejects
      // the tag with an IllegalArgumentException.
      sKeys.put("layout/activity_edit_dynamics_0", R.layout.activity_edit_dynamics);
      sKeys.put("layout/dialog_category_0", R.layout.dialog_category);
      sKeys.put("layout/dialog_create_tag_0", R.layout.dialog_create_tag);
      sKeys.put("layout/dialog_delete_0", R.layout.dialog_delete);
      sKeys.put("layout/dialog_edit_task_0", R.layout.dialog_edit_task);
      sKeys.put("layout/dialog_select_identity_0", R.layout.dialog_select_identity);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/item_block_user_0", R.layout.item_block_user);
      sKeys.put("layout/item_category_tag_0", R.layout.item_category_tag);
      sKeys.put("layout/item_celebrities_category_0", R.layout.item_celebrities_category);
      sKeys.put("layout/item_choose_0", R.layout.item_choose);
      sKeys.put("layout/item_comment_0", R.layout.item_comment);
      sKeys.put("layout/item_comment3_0", R.layout.item_comment3);
      sKeys.put("layout/item_comment_image_0", R.layout.item_comment_image);
      sKeys.put("layout/item_explore_0", R.layout.item_explore);
      sKeys.put("layout/item_img_adapter_0", R.layout.item_img_adapter);
      sKeys.put("layout/item_kandidate_pin_0", R.layout.item_kandidate_pin);
      sKeys.put("layout/item_loaction_0", R.layout.item_loaction);
      sKeys.put("layout/item_location_0", R.layout.item_location);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_pin_3_0", R.layout.item_pin_3);
      sKeys.put("layout/item_plat_0", R.layout.item_plat);
      sKeys.put("layout/item_plat_list_0", R.layout.item_plat_list);
      sKeys.put("layout/item_plat_select_0", R.layout.item_plat_select);
      sKeys.put("layout/item_platform_0", R.layout.item_platform);
      sKeys.put("layout/item_post_list_0", R.layout.item_post_list);
      sKeys.put("layout/item_post_search_user_result_0", R.layout.item_post_search_user_result);
      sKeys.put("layout/item_read_0", R.layout.item_read);
      sKeys.put("layout/item_search_user_0", R.layout.item_search_user);
      sKeys.put("layout/item_select_plat_0", R.layout.item_select_plat);
      sKeys.put("layout/item_sign_count_plat_0", R.layout.item_sign_count_plat);
      sKeys.put("layout/item_slide_banner_0", R.layout.item_slide_banner);
      sKeys.put("layout/item_tag_adapter_0", R.layout.item_tag_adapter);
      sKeys.put("layout/item_task_adapter_0", R.layout.item_task_adapter);
      sKeys.put("layout/item_task_details_img_0", R.layout.item_task_details_img);
      sKeys.put("layout/layout_push_img_item_0", R.layout.layout_push_img_item);
      sKeys.put("layout/select_plat_pop_0", R.layout.select_plat_pop);
      sKeys.put("layout/user_agree_dialog_0", R.layout.user_agree_dialog);
    }
  }
}
