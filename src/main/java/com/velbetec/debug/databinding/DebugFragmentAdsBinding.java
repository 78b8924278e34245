/*
 * Connects the debug_fragment_ads layout to code as an Android view binding whose only held view
 * is the root LinearLayout. The two inflate overloads inflate the layout resource and hand the
 * resulting view to bind, which can also be called directly on a view inflated elsewhere. bind
 * probes a fixed sequence of ids against the root, recording each id before its lookup, and leaves
 * a labeled block at the first null result so that id can be turned into a resource name for a
 * NullPointerException. Only when every lookup returns non-null does it cast the root to
 * LinearLayout and wrap it.
 */
package com.velbetec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewUtils;

import gallery.photogallery.pictures.vault.album.R;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so callers can treat it like any other binding; instances from bind or
 * the inflate overloads have passed the required-view checks, while the public constructor skips
 * them.
 */
public final class DebugFragmentAdsBinding implements ViewBinding {
  /**
   * Root of the layout, fixed at construction and never reassigned; getRoot returns this same
   * reference, widened to View to meet the ViewBinding contract.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Stores the given root without looking up any child, so a binding made here has not been
   * through the checks in bind; callers that rely on those checks should go through bind or
   * inflate instead.
   */
  public DebugFragmentAdsBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  /**
   * Satisfies ViewBinding with a plain field read; no lookup or inflation happens here, so it can
   * be called repeatedly at no cost.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Overload for a detached root: with a null parent, LayoutInflater has no parent to build
   * LayoutParams from, so the root's layout attributes from the XML are not applied until the
   * caller adds the view somewhere with its own params.
   */
  @NonNull
  public static DebugFragmentAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false as well as null; with true, the three-argument method would call addView on the
    // null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, if asked, adds it to parent before binding. attachToParent true
   * requires a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static DebugFragmentAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater returns the parent rather
    // than the layout root, and bind needs the layout's own root. A non-null parent still lets the
    // inflater build LayoutParams for the root from the XML.
    View root = inflater.inflate(R.layout.debug_fragment_ads, parent, false);
    // Attaching after inflation gives the same end state as inflating with attachToRoot true, but
    // the local root still points at the layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the root has already been
    // added to the parent when the NullPointerException is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose lookups should all succeed, either the root from inflate or a view
   * inflated by other means. The argument must also be a LinearLayout, because the success path
   * casts it.
   */
  @NonNull
  public static DebugFragmentAdsBinding bind(@NonNull View rootView) {
    // Every view below is required; the first one not found is reported by its resource name.
    int id;
    // Labeled block used as a single exit for failures: each break jumps past the return at the
    // end of the block to the error code below. That gives one place that builds the exception,
    // and the success return is reached only when no break fired.
    missingId: {
      // id is written before each lookup so that, at a break, it still holds the id that just
      // failed; writing it after the lookup would report the previous view's id instead. Example:
      // if btn_banner returns null, id equals R.id.btn_banner and the message names that entry.
      id = R.id.auto_create_trash_tv;
      // A null result is what marks a view as missing; only the null or non-null outcome of
      // ViewUtils.findChildViewById affects control flow here.
      TextView autoCreateTrashTv = ViewUtils.findChildViewById(R.id.auto_create_trash_tv, rootView);
      if (autoCreateTrashTv == null) {
        // Leaves the labeled block at once, so later ids are not probed; when several views are
        // missing, only the earliest in this sequence appears in the exception.
        break missingId;
      }

      // Each later block repeats the same three steps: record id, look up, break on null.
      // Reordering the blocks changes which id is reported when more than one is missing, but not
      // whether bind succeeds.
      id = R.id.btn_banner;
      Button btnBanner = ViewUtils.findChildViewById(R.id.btn_banner, rootView);
      if (btnBanner == null) {
        break missingId;
      }

      id = R.id.btn_load_detail_full;
      Button btnLoadDetailFull = ViewUtils.findChildViewById(R.id.btn_load_detail_full, rootView);
      if (btnLoadDetailFull == null) {
        break missingId;
      }

      id = R.id.btn_load_exit;
      Button btnLoadExit = ViewUtils.findChildViewById(R.id.btn_load_exit, rootView);
      if (btnLoadExit == null) {
        break missingId;
      }

      id = R.id.btn_load_home_banner;
      Button btnLoadHomeBanner = ViewUtils.findChildViewById(R.id.btn_load_home_banner, rootView);
      if (btnLoadHomeBanner == null) {
        break missingId;
      }

      id = R.id.btn_load_home_banner_text;
      Button btnLoadHomeBannerText = ViewUtils.findChildViewById(R.id.btn_load_home_banner_text, rootView);
      if (btnLoadHomeBannerText == null) {
        break missingId;
      }

      id = R.id.btn_load_list_banner;
      Button btnLoadListBanner = ViewUtils.findChildViewById(R.id.btn_load_list_banner, rootView);
      if (btnLoadListBanner == null) {
        break missingId;
      }

      id = R.id.btn_load_preview_banner;
      Button btnLoadPreviewBanner = ViewUtils.findChildViewById(R.id.btn_load_preview_banner, rootView);
      if (btnLoadPreviewBanner == null) {
        break missingId;
      }

      id = R.id.btn_load_splash_full;
      Button btnLoadSplashFull = ViewUtils.findChildViewById(R.id.btn_load_splash_full, rootView);
      if (btnLoadSplashFull == null) {
        break missingId;
      }

      id = R.id.btn_native_banner;
      Button btnNativeBanner = ViewUtils.findChildViewById(R.id.btn_native_banner, rootView);
      if (btnNativeBanner == null) {
        break missingId;
      }

      // The id here must match the layout entry exactly as written; changing the name on either
      // side alone makes this lookup return null, and bind then fails on this entry.
      id = R.id.btn_nomal_banner;
      Button btnNomalBanner = ViewUtils.findChildViewById(R.id.btn_nomal_banner, rootView);
      if (btnNomalBanner == null) {
        break missingId;
      }

      id = R.id.btnOB;
      Button btnOB = ViewUtils.findChildViewById(R.id.btnOB, rootView);
      if (btnOB == null) {
        break missingId;
      }

      id = R.id.btn_open_ad;
      Button btnOpenAd = ViewUtils.findChildViewById(R.id.btn_open_ad, rootView);
      if (btnOpenAd == null) {
        break missingId;
      }

      id = R.id.btn_save_ad;
      Button btnSaveAd = ViewUtils.findChildViewById(R.id.btn_save_ad, rootView);
      if (btnSaveAd == null) {
        break missingId;
      }

      id = R.id.deep_timeout;
      Button deepTimeout = ViewUtils.findChildViewById(R.id.deep_timeout, rootView);
      if (deepTimeout == null) {
        break missingId;
      }

      // The EditText inputs start here; bind only checks that they exist and reads no text, so
      // empty or non-numeric contents have no effect at this stage.
      id = R.id.et_cutout;
      EditText etCutout = ViewUtils.findChildViewById(R.id.et_cutout, rootView);
      if (etCutout == null) {
        break missingId;
      }

      id = R.id.et_cutout_count;
      EditText etCutoutCount = ViewUtils.findChildViewById(R.id.et_cutout_count, rootView);
      if (etCutoutCount == null) {
        break missingId;
      }

      id = R.id.et_deep_timeout;
      EditText etDeepTimeout = ViewUtils.findChildViewById(R.id.et_deep_timeout, rootView);
      if (etDeepTimeout == null) {
        break missingId;
      }

      id = R.id.et_interval_time;
      EditText etIntervalTime = ViewUtils.findChildViewById(R.id.et_interval_time, rootView);
      if (etIntervalTime == null) {
        break missingId;
      }

      id = R.id.et_long_time;
      EditText etLongTime = ViewUtils.findChildViewById(R.id.et_long_time, rootView);
      if (etLongTime == null) {
        break missingId;
      }

      id = R.id.et_long_time_old;
      EditText etLongTimeOld = ViewUtils.findChildViewById(R.id.et_long_time_old, rootView);
      if (etLongTimeOld == null) {
        break missingId;
      }

      id = R.id.et_loop_interval_time;
      EditText etLoopIntervalTime = ViewUtils.findChildViewById(R.id.et_loop_interval_time, rootView);
      if (etLoopIntervalTime == null) {
        break missingId;
      }

      id = R.id.et_short_time;
      EditText etShortTime = ViewUtils.findChildViewById(R.id.et_short_time, rootView);
      if (etShortTime == null) {
        break missingId;
      }

      id = R.id.et_threshold_value;
      EditText etThresholdValue = ViewUtils.findChildViewById(R.id.et_threshold_value, rootView);
      if (etThresholdValue == null) {
        break missingId;
      }

      // Container LinearLayouts are required just like the buttons and inputs. bind does not check
      // that any view sits inside a particular container, only that each lookup against rootView
      // returns non-null.
      id = R.id.ll_ad_enable;
      LinearLayout llAdEnable = ViewUtils.findChildViewById(R.id.ll_ad_enable, rootView);
      if (llAdEnable == null) {
        break missingId;
      }

      id = R.id.ll_ad_interval;
      LinearLayout llAdInterval = ViewUtils.findChildViewById(R.id.ll_ad_interval, rootView);
      if (llAdInterval == null) {
        break missingId;
      }

      id = R.id.ll_ad_local_switch;
      LinearLayout llAdLocalSwitch = ViewUtils.findChildViewById(R.id.ll_ad_local_switch, rootView);
      if (llAdLocalSwitch == null) {
        break missingId;
      }

      id = R.id.ll_ad_local_switch_animal;
      LinearLayout llAdLocalSwitchAnimal = ViewUtils.findChildViewById(R.id.ll_ad_local_switch_animal, rootView);
      if (llAdLocalSwitchAnimal == null) {
        break missingId;
      }

      id = R.id.ll_ad_local_switch_splash;
      LinearLayout llAdLocalSwitchSplash = ViewUtils.findChildViewById(R.id.ll_ad_local_switch_splash, rootView);
      if (llAdLocalSwitchSplash == null) {
        break missingId;
      }

      id = R.id.ll_ad_loop_interval;
      LinearLayout llAdLoopInterval = ViewUtils.findChildViewById(R.id.ll_ad_loop_interval, rootView);
      if (llAdLoopInterval == null) {
        break missingId;
      }

      id = R.id.ll_auto_create_trash;
      LinearLayout llAutoCreateTrash = ViewUtils.findChildViewById(R.id.ll_auto_create_trash, rootView);
      if (llAutoCreateTrash == null) {
        break missingId;
      }

      id = R.id.ll_banner_switch;
      LinearLayout llBannerSwitch = ViewUtils.findChildViewById(R.id.ll_banner_switch, rootView);
      if (llBannerSwitch == null) {
        break missingId;
      }

      id = R.id.ll_cutout;
      LinearLayout llCutout = ViewUtils.findChildViewById(R.id.ll_cutout, rootView);
      if (llCutout == null) {
        break missingId;
      }

      id = R.id.ll_cutout_count;
      LinearLayout llCutoutCount = ViewUtils.findChildViewById(R.id.ll_cutout_count, rootView);
      if (llCutoutCount == null) {
        break missingId;
      }

      id = R.id.ll_deep_timeout;
      LinearLayout llDeepTimeout = ViewUtils.findChildViewById(R.id.ll_deep_timeout, rootView);
      if (llDeepTimeout == null) {
        break missingId;
      }

      id = R.id.ll_detail_loop;
      LinearLayout llDetailLoop = ViewUtils.findChildViewById(R.id.ll_detail_loop, rootView);
      if (llDetailLoop == null) {
        break missingId;
      }

      id = R.id.ll_exit_switch;
      LinearLayout llExitSwitch = ViewUtils.findChildViewById(R.id.ll_exit_switch, rootView);
      if (llExitSwitch == null) {
        break missingId;
      }

      id = R.id.ll_full_home;
      LinearLayout llFullHome = ViewUtils.findChildViewById(R.id.ll_full_home, rootView);
      if (llFullHome == null) {
        break missingId;
      }

      id = R.id.ll_full_list;
      LinearLayout llFullList = ViewUtils.findChildViewById(R.id.ll_full_list, rootView);
      if (llFullList == null) {
        break missingId;
      }

      id = R.id.ll_full_locker_home;
      LinearLayout llFullLockerHome = ViewUtils.findChildViewById(R.id.ll_full_locker_home, rootView);
      if (llFullLockerHome == null) {
        break missingId;
      }

      id = R.id.ll_full_search_home;
      LinearLayout llFullSearchHome = ViewUtils.findChildViewById(R.id.ll_full_search_home, rootView);
      if (llFullSearchHome == null) {
        break missingId;
      }

      id = R.id.ll_full_setting_home;
      LinearLayout llFullSettingHome = ViewUtils.findChildViewById(R.id.ll_full_setting_home, rootView);
      if (llFullSettingHome == null) {
        break missingId;
      }

      id = R.id.ll_home_banner_switch;
      LinearLayout llHomeBannerSwitch = ViewUtils.findChildViewById(R.id.ll_home_banner_switch, rootView);
      if (llHomeBannerSwitch == null) {
        break missingId;
      }

      id = R.id.ll_home_banner_text;
      LinearLayout llHomeBannerText = ViewUtils.findChildViewById(R.id.ll_home_banner_text, rootView);
      if (llHomeBannerText == null) {
        break missingId;
      }

      id = R.id.ll_list_banner_switch;
      LinearLayout llListBannerSwitch = ViewUtils.findChildViewById(R.id.ll_list_banner_switch, rootView);
      if (llListBannerSwitch == null) {
        break missingId;
      }

      id = R.id.ll_mode_home;
      LinearLayout llModeHome = ViewUtils.findChildViewById(R.id.ll_mode_home, rootView);
      if (llModeHome == null) {
        break missingId;
      }

      id = R.id.ll_mode_save;
      LinearLayout llModeSave = ViewUtils.findChildViewById(R.id.ll_mode_save, rootView);
      if (llModeSave == null) {
        break missingId;
      }

      id = R.id.ll_mode_switch;
      LinearLayout llModeSwitch = ViewUtils.findChildViewById(R.id.ll_mode_switch, rootView);
      if (llModeSwitch == null) {
        break missingId;
      }

      id = R.id.ll_native_banner_switch;
      LinearLayout llNativeBannerSwitch = ViewUtils.findChildViewById(R.id.ll_native_banner_switch, rootView);
      if (llNativeBannerSwitch == null) {
        break missingId;
      }

      id = R.id.ll_new_user_ad;
      LinearLayout llNewUserAd = ViewUtils.findChildViewById(R.id.ll_new_user_ad, rootView);
      if (llNewUserAd == null) {
        break missingId;
      }

      id = R.id.ll_new_user_ad_detail;
      LinearLayout llNewUserAdDetail = ViewUtils.findChildViewById(R.id.ll_new_user_ad_detail, rootView);
      if (llNewUserAdDetail == null) {
        break missingId;
      }

      id = R.id.ll_normal_banner_switch;
      LinearLayout llNormalBannerSwitch = ViewUtils.findChildViewById(R.id.ll_normal_banner_switch, rootView);
      if (llNormalBannerSwitch == null) {
        break missingId;
      }

      id = R.id.ll_open;
      LinearLayout llOpen = ViewUtils.findChildViewById(R.id.ll_open, rootView);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.ll_open_switch;
      LinearLayout llOpenSwitch = ViewUtils.findChildViewById(R.id.ll_open_switch, rootView);
      if (llOpenSwitch == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewUtils.findChildViewById(R.id.ll_preview, rootView);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.ll_preview_banner_switch;
      LinearLayout llPreviewBannerSwitch = ViewUtils.findChildViewById(R.id.ll_preview_banner_switch, rootView);
      if (llPreviewBannerSwitch == null) {
        break missingId;
      }

      id = R.id.ll_preview_full_switch;
      LinearLayout llPreviewFullSwitch = ViewUtils.findChildViewById(R.id.ll_preview_full_switch, rootView);
      if (llPreviewFullSwitch == null) {
        break missingId;
      }

      id = R.id.ll_public;
      LinearLayout llPublic = ViewUtils.findChildViewById(R.id.ll_public, rootView);
      if (llPublic == null) {
        break missingId;
      }

      id = R.id.ll_save_switch;
      LinearLayout llSaveSwitch = ViewUtils.findChildViewById(R.id.ll_save_switch, rootView);
      if (llSaveSwitch == null) {
        break missingId;
      }

      id = R.id.ll_splash_long;
      LinearLayout llSplashLong = ViewUtils.findChildViewById(R.id.ll_splash_long, rootView);
      if (llSplashLong == null) {
        break missingId;
      }

      id = R.id.ll_splash_switch;
      LinearLayout llSplashSwitch = ViewUtils.findChildViewById(R.id.ll_splash_switch, rootView);
      if (llSplashSwitch == null) {
        break missingId;
      }

      id = R.id.ll_splashlongtime;
      LinearLayout llSplashlongtime = ViewUtils.findChildViewById(R.id.ll_splashlongtime, rootView);
      if (llSplashlongtime == null) {
        break missingId;
      }

      id = R.id.ll_splashlongtime_old;
      LinearLayout llSplashlongtimeOld = ViewUtils.findChildViewById(R.id.ll_splashlongtime_old, rootView);
      if (llSplashlongtimeOld == null) {
        break missingId;
      }

      id = R.id.ll_splashshorttime;
      LinearLayout llSplashshorttime = ViewUtils.findChildViewById(R.id.ll_splashshorttime, rootView);
      if (llSplashshorttime == null) {
        break missingId;
      }

      id = R.id.ll_threshold_value;
      LinearLayout llThresholdValue = ViewUtils.findChildViewById(R.id.ll_threshold_value, rootView);
      if (llThresholdValue == null) {
        break missingId;
      }

      // mode_switch is looked up between the LinearLayout and Button groups; as with every view
      // here, bind neither reads nor changes its checked state.
      id = R.id.mode_switch;
      Switch modeSwitch = ViewUtils.findChildViewById(R.id.mode_switch, rootView);
      if (modeSwitch == null) {
        break missingId;
      }

      // The set* ids mix camel case and lower case; each R constant is used exactly as declared,
      // so the layout must define the same form for the lookup to succeed.
      id = R.id.setLong;
      Button setLong = ViewUtils.findChildViewById(R.id.setLong, rootView);
      if (setLong == null) {
        break missingId;
      }

      id = R.id.setLong_old;
      Button setLongOld = ViewUtils.findChildViewById(R.id.setLong_old, rootView);
      if (setLongOld == null) {
        break missingId;
      }

      id = R.id.setLoopinteval;
      Button setLoopinteval = ViewUtils.findChildViewById(R.id.setLoopinteval, rootView);
      if (setLoopinteval == null) {
        break missingId;
      }

      id = R.id.setcutout;
      Button setcutout = ViewUtils.findChildViewById(R.id.setcutout, rootView);
      if (setcutout == null) {
        break missingId;
      }

      id = R.id.setcutoutcount;
      Button setcutoutcount = ViewUtils.findChildViewById(R.id.setcutoutcount, rootView);
      if (setcutoutcount == null) {
        break missingId;
      }

      id = R.id.setinteval;
      Button setinteval = ViewUtils.findChildViewById(R.id.setinteval, rootView);
      if (setinteval == null) {
        break missingId;
      }

      id = R.id.setshort;
      Button setshort = ViewUtils.findChildViewById(R.id.setshort, rootView);
      if (setshort == null) {
        break missingId;
      }

      // The remaining lookups are Switches. Like the others, a found Switch is only null-checked,
      // so its checked state stays whatever the layout set.
      id = R.id.switch_ad_enable;
      Switch switchAdEnable = ViewUtils.findChildViewById(R.id.switch_ad_enable, rootView);
      if (switchAdEnable == null) {
        break missingId;
      }

      id = R.id.switch_ad_local;
      Switch switchAdLocal = ViewUtils.findChildViewById(R.id.switch_ad_local, rootView);
      if (switchAdLocal == null) {
        break missingId;
      }

      id = R.id.switch_ad_local_animal;
      Switch switchAdLocalAnimal = ViewUtils.findChildViewById(R.id.switch_ad_local_animal, rootView);
      if (switchAdLocalAnimal == null) {
        break missingId;
      }

      id = R.id.switch_ad_local_splash;
      Switch switchAdLocalSplash = ViewUtils.findChildViewById(R.id.switch_ad_local_splash, rootView);
      if (switchAdLocalSplash == null) {
        break missingId;
      }

      id = R.id.switch_banner;
      Switch switchBanner = ViewUtils.findChildViewById(R.id.switch_banner, rootView);
      if (switchBanner == null) {
        break missingId;
      }

      id = R.id.switch_detail_loop;
      Switch switchDetailLoop = ViewUtils.findChildViewById(R.id.switch_detail_loop, rootView);
      if (switchDetailLoop == null) {
        break missingId;
      }

      id = R.id.switch_exit;
      Switch switchExit = ViewUtils.findChildViewById(R.id.switch_exit, rootView);
      if (switchExit == null) {
        break missingId;
      }

      id = R.id.switch_full_home;
      Switch switchFullHome = ViewUtils.findChildViewById(R.id.switch_full_home, rootView);
      if (switchFullHome == null) {
        break missingId;
      }

      id = R.id.switch_full_list;
      Switch switchFullList = ViewUtils.findChildViewById(R.id.switch_full_list, rootView);
      if (switchFullList == null) {
        break missingId;
      }

      id = R.id.switch_full_locker_home;
      Switch switchFullLockerHome = ViewUtils.findChildViewById(R.id.switch_full_locker_home, rootView);
      if (switchFullLockerHome == null) {
        break missingId;
      }

      id = R.id.switch_full_mode_home;
      Switch switchFullModeHome = ViewUtils.findChildViewById(R.id.switch_full_mode_home, rootView);
      if (switchFullModeHome == null) {
        break missingId;
      }

      id = R.id.switch_full_preview;
      Switch switchFullPreview = ViewUtils.findChildViewById(R.id.switch_full_preview, rootView);
      if (switchFullPreview == null) {
        break missingId;
      }

      id = R.id.switch_full_search_home;
      Switch switchFullSearchHome = ViewUtils.findChildViewById(R.id.switch_full_search_home, rootView);
      if (switchFullSearchHome == null) {
        break missingId;
      }

      id = R.id.switch_full_setting_home;
      Switch switchFullSettingHome = ViewUtils.findChildViewById(R.id.switch_full_setting_home, rootView);
      if (switchFullSettingHome == null) {
        break missingId;
      }

      id = R.id.switch_home_banner;
      Switch switchHomeBanner = ViewUtils.findChildViewById(R.id.switch_home_banner, rootView);
      if (switchHomeBanner == null) {
        break missingId;
      }

      id = R.id.switch_home_banner_text;
      Switch switchHomeBannerText = ViewUtils.findChildViewById(R.id.switch_home_banner_text, rootView);
      if (switchHomeBannerText == null) {
        break missingId;
      }

      id = R.id.switch_list_banner;
      Switch switchListBanner = ViewUtils.findChildViewById(R.id.switch_list_banner, rootView);
      if (switchListBanner == null) {
        break missingId;
      }

      id = R.id.switch_long;
      Switch switchLong = ViewUtils.findChildViewById(R.id.switch_long, rootView);
      if (switchLong == null) {
        break missingId;
      }

      id = R.id.switch_native_banner;
      Switch switchNativeBanner = ViewUtils.findChildViewById(R.id.switch_native_banner, rootView);
      if (switchNativeBanner == null) {
        break missingId;
      }

      id = R.id.switch_native_mode_save;
      Switch switchNativeModeSave = ViewUtils.findChildViewById(R.id.switch_native_mode_save, rootView);
      if (switchNativeModeSave == null) {
        break missingId;
      }

      id = R.id.switch_new_user_ad;
      Switch switchNewUserAd = ViewUtils.findChildViewById(R.id.switch_new_user_ad, rootView);
      if (switchNewUserAd == null) {
        break missingId;
      }

      id = R.id.switch_new_user_ad_detail;
      Switch switchNewUserAdDetail = ViewUtils.findChildViewById(R.id.switch_new_user_ad_detail, rootView);
      if (switchNewUserAdDetail == null) {
        break missingId;
      }

      id = R.id.switch_normal_banner;
      Switch switchNormalBanner = ViewUtils.findChildViewById(R.id.switch_normal_banner, rootView);
      if (switchNormalBanner == null) {
        break missingId;
      }

      id = R.id.switch_open;
      Switch switchOpen = ViewUtils.findChildViewById(R.id.switch_open, rootView);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.switch_open_ad;
      Switch switchOpenAd = ViewUtils.findChildViewById(R.id.switch_open_ad, rootView);
      if (switchOpenAd == null) {
        break missingId;
      }

      id = R.id.switch_preview_banner;
      Switch switchPreviewBanner = ViewUtils.findChildViewById(R.id.switch_preview_banner, rootView);
      if (switchPreviewBanner == null) {
        break missingId;
      }

      id = R.id.switch_preview_full;
      Switch switchPreviewFull = ViewUtils.findChildViewById(R.id.switch_preview_full, rootView);
      if (switchPreviewFull == null) {
        break missingId;
      }

      id = R.id.switch_public;
      Switch switchPublic = ViewUtils.findChildViewById(R.id.switch_public, rootView);
      if (switchPublic == null) {
        break missingId;
      }

      id = R.id.switch_save_ad;
      Switch switchSaveAd = ViewUtils.findChildViewById(R.id.switch_save_ad, rootView);
      if (switchSaveAd == null) {
        break missingId;
      }

      id = R.id.switch_splash;
      Switch switchSplash = ViewUtils.findChildViewById(R.id.switch_splash, rootView);
      if (switchSplash == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every lookup in the block returned non-null,
      // which is the only way to reach the return.
      id = R.id.threshold_value;
      Button thresholdValue = ViewUtils.findChildViewById(R.id.threshold_value, rootView);
      if (thresholdValue == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other View type passes all the
      // lookups above yet fails here with ClassCastException, not the NullPointerException below.
      return new DebugFragmentAdsBinding((LinearLayout) rootView);
    }
    // Reached only through a break, so id holds the failing view's id. getResourceName returns the
    // full name in package:type/entry form, for example ending in id/btn_banner when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that want to handle this case
    // must catch that type. concat appends the resource name to the fixed prefix to build the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
