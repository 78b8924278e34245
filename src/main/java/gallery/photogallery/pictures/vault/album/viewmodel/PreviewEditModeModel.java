/*
 * Lays out the bottom bar and the edit header of the media preview screen for the item being
 * shown, and handles their buttons. That covers building the more menu, opening the rename and
 * property dialogs, starting the slide show, and reporting a changed pick when the screen is
 * destroyed. bindImage stores the shown bean in currentBean and calls updateBottomButtons.
 * refreshBottomView does the same when a bean is set; with no bean, it lays out the bar from the
 * mode flags, isSingle and the storage permission state. Count tasks run on the io scheduler,
 * deliver results on the main thread, and go into the shared disposables. onResume re-runs
 * refreshBottomView, and onDestroy compares savedSelected with isSelected before it clears
 * activity.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.SpannableString;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.AnalyticsLogger;
import app.base.BaseApplication;
import app.ui.callbacks.MultiCallback;
import app.async.AppUtils;
import Zd.ReportItem;
import app.dispatch5.PathUtil;
import host.ActivityHost;
import app.data.model.AlbumInfo;
import app.data.model.MenuItem2;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.ActivityUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.SystemUIKt;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener;
import gallery.photogallery.pictures.vault.album.dialog.MultiActionClickListener;
import gallery.photogallery.pictures.vault.album.dialog.FocusRunnable;
import gallery.photogallery.pictures.vault.album.dialog.FoldDialogShowListener;
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog;
import gallery.photogallery.pictures.vault.album.dialog.InputTextWatcher;
import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu;
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog;
import gallery.photogallery.pictures.vault.album.slideshow.SlideShowModel;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class PreviewEditModeModel extends BaseEditModeModel {
    /**
     * May stay null; onSlideShowClick opens the slide show dialog only when this is set.
     */
    public SlideShowModel slideShowModel;

    public static final int INITIAL_INDEX = 0;
    public PopupWindow morePopup;
    /**
     * Compared with isSelected in onDestroy; a ReportItem is posted only when the two differ and
     * the mode, bean and position checks there also pass.
     */
    public boolean savedSelected = false;
    /**
     * Starts from AppUtils.counter, not zero, and is one of the two numbers in the select-mode
     * count title.
     */
    public int currentCount = 0;
    /**
     * Fixed once, when the model is built, from the story list size; it is -1 when that list is
     * empty.
     */
    public final int lastIndex = StoryListHolder.instance.items.size() - 1;
    /**
     * -1 means no position is known, and onDestroy then posts no ReportItem.
     */
    public int currentPosition = -1;
    /**
     * When true, the select layout in refreshBottomView hides the select icon, title and
     * description instead of wiring the select icon.
     */
    public boolean isHidden = false;
    public boolean isDirty = false;
    /**
     * Copied from the bean in bindImage; it picks the select icon drawable and is what onDestroy
     * compares with savedSelected.
     */
    public boolean isSelected = false;
    /**
     * Written by updateBottomButtons as "type is 2", before any early return there, so the menu
     * and analytics choices read the latest item even when the bar is left alone.
     */
    public boolean isGif;
    /**
     * True only for media of type 4; it chooses the long-image layout in updateBottomButtons.
     */
    public boolean isLongImage;
    public boolean pendingRefresh = false;
    public ObjectAnimator animator;
    /** The path the editor last saved; the video page skips one auto-play for it. */
    public String lastEditPath = "";
    public static final int MARKER = defaultFlag;
    /** How many files the preview walks through (its count title's total). */
    public int displayCount;
    /** Where the previewed list comes from (see AppUtils.isAllMediaSource). */
    public int sourceType;
    /** Whether the all-media count takes hidden files in. */
    public boolean includeHidden;

    /**
     * Same result as styleCountText; both hand the text to formatCountText.
     */
    public final SpannableString formatLabel(String text) {
        return formatCountText(text);
    }

    /**
     * The context is stored apart from the host activity; enabled and visible start on and
     * isInitialized off, as in bindClickListeners' end state.
     */
    public PreviewEditModeModel(MediumPreviewActivity hostActivity, Context context, EditModeBinding editBinding, BottomOperateBinding bottomBinding) {
        super(hostActivity, editBinding, bottomBinding);
        this.context = context;
        this.enabled = true;
        this.visible = true;
        this.isInitialized = false;
        this.currentCount = AppUtils.counter;
    }

    /** How many items outside this preview are already picked (they count toward the pick limit). */
    public int otherSelectedCount;

    public final ImageBean getCurrentImage() {
        return currentBean;
    }

    public final io.reactivex.disposables.CompositeDisposable compositeDisposable() {
        return getDisposables();
    }

    /**
     * The page type is checked against 25 in bindImage and 4096 in refreshBottomView.
     */
    public final int getFromType() {
        return pageType;
    }

    /** The pick count shown in select mode. */
    public final int getSelectedCount() {
        return currentCount;
    }

    public final void setSelectedCount(int count) {
        currentCount = count;
    }

    public final int getPosition() {
        return currentPosition;
    }

    public final EditModeBinding getBinding() {
        return editBinding;
    }

    public final SpannableString styleCountText(String text) {
        return formatCountText(text);
    }

    /** After the current item's pick was toggled: the select bar shows it again. */
    public final void refreshSelectState() {
        refreshBottomView();
    }

    /**
     * If the activity is gone, this returns before wiring the mode icon and leaves enabled and
     * visible as they were; code 14 selects the mode icon's action inside
     * DispatchingClickListener.
     */
    public final void bindClickListeners() {
        if (!CompatUtil.isActivityAlive(activity)) {
            return;
        }
        editBinding.modeIcon.setOnClickListener(new gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener(this, 14));
        enabled = true;
        visible = true;
    }

    /**
     * Toggles the more menu: a second call while it shows dismisses it, otherwise a new
     * MorePopupMenu is built on option8 with items chosen by isPrivate, isGif and the mode.
     */
    public final void showMoreMenu() {
        if (bottomBinding == null) return;
        // Mode 0, and mode 64 unless single, and mode 4 get no menu; the whole bottom bar is
        // hidden instead.
        if (mode == 0) {
            bottomBinding.rootView.setVisibility(View.GONE);
            return;
        }
        if ((mode == 64 && !isSingle) || mode == 4) {
            bottomBinding.rootView.setVisibility(View.GONE);
            return;
        }
        // menuVisible must track the popup, or the next tap would build a second menu instead of
        // closing this one.
        if (moreMenu != null && menuVisible) {
            moreMenu.dismiss();
            menuVisible = false;
        }else {
            View anchor;
            moreMenu = new MorePopupMenu(bottomBinding.rootView.getContext(),
                    anchor = bottomBinding.option8);
            // Two entries are always added; the rest depend on the item. A non-private photo gets
            // seven entries, and a private GIF gets four: the two fixed ones, the one added for
            // every item, and the private-only one.
            ArrayList<MenuItem2> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem2(2131887150, 2131231897));
            if (isPrivate) {
                if (isGif) {
                    AnalyticsLogger.logPrivateVideo(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logPrivatePhoto(CommonHelper.decodeString("", ""));
                }
            } else {
                if (isGif) {
                    AnalyticsLogger.logVideoMore(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logPhotoMore( CommonHelper.decodeString("", ""));
                }
            }
            menuItems.add(new MenuItem2(2131887315, 2131232003));
            if (!isPrivate) {
                menuItems.add(new MenuItem2(2131886358, 2131231627));
                if (!isPrivate) {
                    if (isGif) {
                        AnalyticsLogger.logVideoMore(CommonHelper.decodeString("", ""));
                    } else {
                        AnalyticsLogger.logPhotoMore(CommonHelper.decodeString("", ""));
                    }
                }
            }
            menuItems.add(new MenuItem2(2131886911, 2131231912));
            if (!isPrivate) {
                if (isGif) {
                    AnalyticsLogger.logVideoMore(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logPhotoMore(CommonHelper.decodeString("", ""));
                }
            }
            if (!isPrivate) {
                menuItems.add(new MenuItem2(2131887030, 2131231923));
            }
            if (!isGif && !isPrivate) {
                menuItems.add(new MenuItem2(2131887096, 2131231946));
            }
            if (!isGif) {
                menuItems.add(new MenuItem2(2131887272, 2131231979));
            }
            if (isPrivate) {
                menuItems.add(new MenuItem2(2131886750, 2131231948));
            }
            // With flag bit 11 the list built above is thrown away and only two entries stay, the
            // two a non-private photo also gets.
            if (AppUtils.hasFlagBit11(mode)) {
                menuItems.clear();
                menuItems.add(new MenuItem2(2131887096, 2131231946));
                menuItems.add(new MenuItem2(2131887272, 2131231979));
            }
            moreMenu.populate(menuItems);
            MorePopupMenu popupMenu = moreMenu;
            if (popupMenu != null) {
                // Menu item taps are routed back to this model through an EditModeDialogHolder
                // that wraps it together with the popup.
                popupMenu.viewModel = new EditModeDialogHolder(this, popupMenu);
            }
            popupMenu.show();
            menuVisible = true;
            // The bar's context is cast to Activity, so the bar must be inflated from an activity;
            // its system bars are hidden again once the popup is up.
            Window activityWindow = ((Activity)(bottomBinding.rootView.getContext())).getWindow();
            if (activityWindow != null) {
                SystemUIKt.hideSystemBars(activityWindow);

            }
            reportCurrentEvent();
            anchor.setClickable(true);
        }

    }

    /** The preview's own buttons: option1 shares the shown file, option8 opens the more menu. */
    @Override
    public void initViews() {
        bottomBinding.option1.setOnClickListener(view -> onShareFileClick());
        bottomBinding.option8.setOnClickListener(view -> showMoreMenu());
    }

    /** Hands the shown file to the system's share sheet. */
    public final void onShareFileClick() {
        // Nothing happens unless the bean, its media and the activity are all present; the path
        // and media type decide what is shared.
        if (currentBean != null && currentBean.imageBean != null && activity != null) {
            gallery.photogallery.pictures.vault.album.kotlin.ActivityKt.sharePathIntentFromPreview(activity, currentBean.imageBean.path, currentBean.imageBean.type);
        }
    }

    /**
     * Needs currentBean to be set; the bundle gets a fresh ArrayList copy of allItems, plus a
     * boolean flag only when the shown item is of type 2.
     */
    public final void prepareEditBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommonHelper.decodeString("", ""), new ArrayList<>(allItems));
        if (currentBean.imageBean.type == 2) {
            bundle.putBoolean(CommonHelper.decodeString("", ""), true);
        }
    }

    public final void onMoreMenuDismiss() {
    }
    /**
     * Logs one of four events, chosen by media type 1 or 4 versus any other type and then by
     * isPrivate or isGif, and then opens the property dialog. With no bean it logs nothing, and
     * showProperties returns at once.
     */
    public final void onShareClick() {
        if (currentBean != null && currentBean.imageBean != null)
        {
            int type = currentBean.imageBean.type;
            if (type == 1|| type== 4)
            {
                if (isPrivate)
                {
                    AnalyticsLogger.logPrivatePhoto(CommonHelper.decodeString("", ""));
                }else {
                    AnalyticsLogger.logPhoto(CommonHelper.decodeString("", ""));
                }
            }else {
                if (isGif){
                    AnalyticsLogger.logPrivateVideo(CommonHelper.decodeString("", ""));
                }else {
                    AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
                }
            }
        }

        showProperties();
    }

    /**
     * Closes the more menu, then builds a FolderNameDialog for renaming the shown file; it stops
     * early when no bean is shown or the activity is no longer alive.
     */
    public final void onDetailsClick() {
        if (moreMenu != null) {
            moreMenu.dismiss();
            menuVisible = false;
        }
        if (currentBean == null) {
            return;
        }
        if (editBinding.rootLayout.getContext() != null && !CompatUtil.isActivityAlive(editBinding.rootLayout.getContext())){
            return;
        }
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));

        // The shouldRefresh flag stays on while the dialog exists and is reset by the dismiss
        // listener set below.
        ViewFinder.shouldRefresh = true;
        Activity activity = (Activity)editBinding.rootLayout.getContext();
        ImageBean bean = currentBean;
        FolderNameDialog dialog = new FolderNameDialog();
        dialog.isRename = false;
        dialog.pathHelper = new SdcardPermissionHelper();
        dialog.focusRunnable = new FocusRunnable(dialog);
        dialog.activity = activity;
        MediumBean media = bean.imageBean;
        String path = media.path;
        dialog.originalName = path;
        String originalPath = dialog.originalPath = media.originalPath;
        // For paths that use the original name, the file name comes from originalPath and isRename
        // turns on, which also switches the icon drawable.
        if (PathUtil.usesOriginalName(path)) {
            dialog.isRename = true;
            dialog.fileName = MediaFileUtils.getFileName(originalPath);
        } else {
            dialog.fileName = MediaFileUtils.getFileName(path);
        }
        // Splits at the last separator. With no separator, lastIndexOf is -1, so the extension
        // becomes the whole name and the name field is not prefilled. A name that starts with the
        // separator (index 0) is not prefilled either.
        int lastIndexOf = dialog.fileName.lastIndexOf(CommonHelper.decodeString("", ""));
        dialog.extension = dialog.fileName.substring(lastIndexOf + 1);
        // The views and listeners are only made while the activity is alive; the title and show
        // steps below use dialog.binding after this block.
        if (CompatUtil.isActivityAlive(activity)) {
            dialog.binding = CreateFoldLayoutBinding.inflate(LayoutInflater.from(activity));
            dialog.dialog = new AlertDialog.Builder(activity, 2131951980).setView(dialog.binding.rootView).create();
            dialog.binding.iconView.setBackgroundResource(dialog.isRename ? 2131231073 : 2131231078);
            Window window = dialog.dialog.getWindow();
            if (window != null) {
                SystemUIKt.hideSystemBars(window);
                // The window is made not focusable before it is shown; clearWindowFlag runs only
                // after show, on the same window.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            if (lastIndexOf > 0) {
                dialog.binding.nameEdit.setText(dialog.fileName.substring(0, lastIndexOf));
                dialog.binding.nameEdit.selectAll();
            }
            CreateFoldLayoutBinding binding = dialog.binding;
            binding.hintText.setVisibility(View.INVISIBLE);
            binding.clearButton.setOnClickListener(new DispatchingClickListener(binding, 22));
            dialog.dialog.setOnShowListener(new FoldDialogShowListener(dialog, binding));
            binding.confirmButton.setOnClickListener(new MultiActionClickListener(2, dialog, binding));
            binding.iconView.setOnClickListener(new GuideClickListener(dialog, 25));
            dialog.dialog.setOnDismissListener(d -> ViewFinder.shouldRefresh = false);
            binding.nameEdit.addTextChangedListener(new InputTextWatcher(binding, 0));
        }
        String title = CompatUtil.getString(2131887150);
        dialog.binding.titleText.setText(title);
        // Code 22 is the action DispatchListener runs on this model when the dialog reports back.
        dialog.callback = new DispatchListener(this,22);
        Dialog shownDialog = dialog.dialog;
        if (shownDialog != null) {
            shownDialog.show();
            SystemUtil.hideSystemUi(dialog.dialog.getWindow());
            SystemUtil.clearWindowFlag(dialog.dialog.getWindow());
        }
    }

    /**
     * Logs the event chosen by isPrivate and isGif first, so the event is logged even when no
     * slide show model is set.
     */
    public final void onSlideShowClick() {
        if (isPrivate)
        {
            if (isGif)
            {
                AnalyticsLogger.logPrivateVideo(CommonHelper.decodeString("", ""));
            }else {
                AnalyticsLogger.logPrivatePhoto(CommonHelper.decodeString("", ""));
            }
        }else {
            if (isGif)
            {
                AnalyticsLogger.logVideoMore(CommonHelper.decodeString("", ""));
            }else {
                AnalyticsLogger.logPhotoMore(CommonHelper.decodeString("", ""));

            }
        }
        SlideShowModel slideShowModel = this.slideShowModel;
        if (slideShowModel != null) {
            slideShowModel.showSlideShowDialog();
        }
    }

    /**
     * Puts root_view's width and height into the extras; with no activity or no such view the
     * bundle is empty, and before layout both sizes are 0.
     */
    public final Bundle buildSlideShowExtras() {
        Bundle extras = new Bundle();
        Context context = editBinding.rootLayout.getContext();
        Activity activity = ActivityUtil.getActivity(context);

        if (activity != null) {
            View targetView = activity.findViewById(R.id.root_view);
            if (targetView != null) {
                extras.putInt(CommonHelper.decodeString("", ""), targetView.getWidth());
                extras.putInt(CommonHelper.decodeString("", ""), targetView.getHeight());
            }
        }

        return extras;
    }

    public final void onConfirmClick() {
    }
    public final void onCancelClick() {
    }

    public final void refreshBottomBar() {
        refreshBottomView();
    }

    /**
     * Posts one bus event, then in single mode with at most one picked item (none counts too)
     * finishes the activity; activity is null after onDestroy, so nothing is finished then.
     */
    public final void onStopCleanup() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        if (isSingle) {
            int size1 = selectedItems.size();
            if (size1 <= 1) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Does exactly what onStopCleanup does: posts the bus event, then finishes in single mode when
     * one item or none is picked.
     */
    public final void onPauseCleanup() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        if (isSingle) {
            int size1 = selectedItems.size();
            if (size1 <= 1) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Only posts one event on the bus; it removes no observer itself.
     */
    public final void unregisterEvents() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
    }

    public final void onHideKeyboard() {
    }

    /**
     * SwitchableTask(5) runs on an io thread, its result goes to DispatchingListener with code 9
     * on the main thread, and errors go to MediaTaskDispatcher; the subscription is kept in the
     * shared composite.
     */
    @SuppressLint("DefaultLocale")
    public final void observePreviewCount() {
        getDisposables().add(
                new ObservableCreate<>(new SwitchableTask(5)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DispatchingListener(this,9),
                                new MediaTaskDispatcher(5), Functions.EMPTY_ACTION)
        );
    }

    /**
     * option1 is shrunk to a height of 1 as well as hidden; setLayoutParams with the changed
     * params is what makes it re-measure.
     */
    public final void hideBottomViews() {
        if (bottomBinding == null) return;
        bottomBinding.option1.setVisibility(View.GONE);
        bottomBinding.option1.getLayoutParams().height = 1;
        bottomBinding.option1.setLayoutParams(bottomBinding.option1.getLayoutParams());
        bottomBinding.option16.setVisibility(View.GONE);
        bottomBinding.option4.setVisibility(View.GONE);
        bottomBinding.option8.setVisibility(View.GONE);
    }

    /**
     * Goes on only when the first flag lookup is true; a second lookup then chooses whether the
     * divider is hidden or shown.
     */
    public final void updateBottomVisibility() {
        if (!MultiCallback.getBooleanFlag("", "", false)) {
            return;
        }
        if (bottomBinding == null) return;
        if (MultiCallback.getBooleanFlag("", "", false)){
            bottomBinding.divider.setVisibility(View.GONE);
        }else {
            bottomBinding.divider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks one of four loggers from isPrivate and isGif; showMoreMenu calls it after the menu is
     * shown.
     */
    public final void reportCurrentEvent() {
        if (isPrivate)
        {
            if (isGif){
                AnalyticsLogger.logPrivateVideo(CommonHelper.decodeString("", ""));
            } else {
                AnalyticsLogger.logPrivatePhoto(CommonHelper.decodeString("", ""));
            }
        } else {
            if (isGif) {
                AnalyticsLogger.logVideoMore(CommonHelper.decodeString("", ""));
            } else {
                AnalyticsLogger.logPhotoMore(CommonHelper.decodeString("", ""));
            }
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
        // A ReportItem is posted only without flag bit 10, with flag bit 6 or mode one, a bean and
        // a known position, and when the pick changed since savedSelected. It carries the
        // position, the path and the bean's own select state.
        if (!AppUtils.hasFlagBit10(mode)&&currentBean != null&&currentPosition != -1 && AppUtils.hasFlagBit6OrModeOne(mode) && savedSelected != isSelected) {
            MediumBean media = currentBean.imageBean;
            if (media != null && media.path != null) {
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
                LiveEventBus.get().with(ReportItem.class.getName()).post(new ReportItem(currentPosition,currentBean.imageBean.path,currentBean.isSelect));
            }
        }
        // Clearing activity makes the share and cleanup methods, which check for null, do nothing
        // after destroy.
        activity = null;
    }
    @Override
    public final void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
        // The bar is laid out again on every resume, so a permission granted while away is picked
        // up by the checks in refreshBottomView.
        refreshBottomView();
    }
    /**
     * 绑定图片显示
     */
    public final void bindImage(ImageBean bean) {
        currentBean = bean;
        // The select icon and isSelected follow the bean's own pick state each time an item is
        // bound.
        isSelected = bean.isSelect;
        editBinding.selectedIcon.setImageResource(isSelected ? 2131231977 : 2131231978);
        isLongImage = bean.imageBean.type == 4;
        updateBottomButtons(bean.imageBean.type == 2);
        // Locking on the model keeps concurrent binds from adding to the disposables at the same
        // time; one PreviewCountObserver serves as the source and another as the consumer.
        synchronized (this) {
            getDisposables().add(
                    new ObservableCreate<>(new PreviewCountObserver(this)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PreviewCountObserver(this),
                                    new MediaTaskDispatcher(5), Functions.EMPTY_ACTION)
            );
        }
        // Only page type 25 lets the bean decide whether the select icon shows.
        if (pageType == 25) {
            editBinding.selectedIcon.setVisibility(bean.isShowSelectIcon ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * With no bean, the first matching case lays out the bar. The cases, in order, are: no
     * permission in single mode, then flag bit 6 or mode one outside single mode, then flag bit 2,
     * flag bit 9 or page type 4096, then flag bit 5, then any other nonzero mode. With a bean,
     * isLongImage is recomputed and updateBottomButtons does the work.
     */
    public final void refreshBottomView() {
        if (currentBean == null) {
            if (bottomBinding != null) {
                if (!PermissionHelper.isPermissionGranted() && isSingle) {
                    // In single mode without permission the buttons stay visible only on Android
                    // 11 or later with storage permission.
                    if (!VersionUtils.isAndroid11OrLater() || !PermissionHelper.hasStoragePermission()) {
                        bottomBinding.option1.setVisibility(View.GONE);
                        bottomBinding.option1.getLayoutParams().height = 1;
                        bottomBinding.option1.setLayoutParams(bottomBinding.option1.getLayoutParams());
                        bottomBinding.option16.setVisibility(View.GONE);
                        bottomBinding.option4.setVisibility(View.GONE);
                        bottomBinding.option8.setVisibility(View.GONE);
                    }
                } else if (AppUtils.hasFlagBit6OrModeOne(mode) && !isSingle) {
                    bottomBinding.rootView.setVisibility(View.GONE);
                    editBinding.rootLayout.setVisibility(View.VISIBLE);
                    editBinding.modeIcon.setImageResource(2131231537);

                    if (this.isHidden) {
                        editBinding.selectedIcon.setVisibility(View.GONE);
                        editBinding.titleText.setVisibility(View.GONE);
                        editBinding.descriptionText.setVisibility(View.GONE);
                    } else {
                        editBinding.selectedIcon.setImageResource(this.isSelected ? 2131231977 : 2131231978);
                        editBinding.selectedIcon.setOnClickListener(new DispatchingClickListener(this,  27));
                    }
                    // Right-to-left languages swap the two numbers. With currentCount 3 and
                    // totalCount 10, the format gets (10, 3) instead of (3, 10).
                    if (LanguageUtils.isRtl(BaseApplication.getInstance())){
                        Object[] formatArgs = {this.totalCount, this.currentCount};
                        editBinding.titleText.setText(formatCountText(String.format(CommonHelper.decodeString("", ""), formatArgs)));
                    }else {
                        Object[] formatArgs = {this.currentCount, this.totalCount};
                        editBinding.titleText.setText(formatCountText(String.format(CommonHelper.decodeString("", ""), formatArgs)));
                    }
                    // Starts a count task after the title is set, so the title is written from the
                    // fields first.
                    observePreviewCount();
                } else if (AppUtils.hasFlagBit2(mode) || AppUtils.hasFlagBit9(mode) || pageType == 4096) {
                    bottomBinding.option14.setVisibility(View.VISIBLE);
                    editBinding.selectedIcon.setVisibility(View.GONE);
                    bottomBinding.option10.setVisibility(View.GONE);
                } else if (AppUtils.hasFlagBit5(mode)) {
                    bottomBinding.rootView.setVisibility(View.VISIBLE);
                    bottomBinding.option9.setVisibility(View.GONE);
                    bottomBinding.option5.setVisibility(View.VISIBLE);
                    bottomBinding.option15.setVisibility(View.GONE);
                    bottomBinding.option6.setVisibility(View.GONE);
                    bottomBinding.option7.setVisibility(View.GONE);
                    bottomBinding.option2.setVisibility(View.GONE);

                    if (currentBean != null && currentBean.imageBean != null && currentBean.imageBean.type == 2) {
                        bottomBinding.option13.setVisibility(View.GONE);
                        bottomBinding.icon1.setImageResource(2131232072);
                        updateBottomVisibility();
                    }else {
                        bottomBinding.option13.setVisibility(View.GONE);
                        bottomBinding.icon1.setImageResource(2131231889);
                    }
                    bottomBinding.option4.setVisibility(View.VISIBLE);
                    bottomBinding.option17.setVisibility(View.VISIBLE);
                } else if (mode != 0) {
                    bottomBinding.rootView.setVisibility(View.VISIBLE);
                    bottomBinding.option9.setVisibility(View.GONE);
                    bottomBinding.option16.setVisibility(View.VISIBLE);
                    bottomBinding.option8.setVisibility(View.VISIBLE);
                    bottomBinding.option13.setVisibility(View.GONE);
                    bottomBinding.option4.setVisibility(View.VISIBLE);
                    bottomBinding.option17.setVisibility(View.GONE);
                    bottomBinding.option6.setVisibility(View.VISIBLE);
                    bottomBinding.option12.setVisibility(View.GONE);
                    bottomBinding.option5.setVisibility(View.GONE);
                    bottomBinding.option15.setVisibility(View.GONE);
                }
            }
            return;
        }

        isLongImage = currentBean.imageBean.type == 4;
        updateBottomButtons(currentBean.imageBean.type == 2);
    }

    /**
     * Opens the property dialog for the shown item; media type 2 maps to dialog type 4 and every
     * other type to 5. The context must be an ActivityHost, because it is cast to one.
     */
    public final void showProperties() {
        if (currentBean == null) {
            return;
        }
        Context context = editBinding.rootLayout.getContext();
        if (!CompatUtil.isActivityAlive(context)){
            return;
        }
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.path = currentBean.imageBean.path;
        albumInfo.showOriginal = false;
        int mediaType = (currentBean.imageBean.type == 2) ? 4 : 5;
        PropertyUIDialog dialog = new PropertyUIDialog((ActivityHost)(editBinding.rootLayout.getContext()), mediaType);
        // The dialog gets a one-item list holding only the shown bean.
        dialog.images = Collections.singletonList(currentBean);
        dialog.info = albumInfo;

        if (!TextUtils.isEmpty(albumInfo.folderPath)) {
            dialog.mode = 6;
        }
        dialog.show();
    }

    /**
     * After 200 ms it posts a PopupPositionUpdater, but only when the first flag lookup is true
     * and the second is false.
     */
    public final void postDelayedShow() {
        if (!MultiCallback.getBooleanFlag("", "", false)) {
            return;
        }
        if (MultiCallback.getBooleanFlag("", "", false)) {
            return;
        }

        MainHandler.get().postDelayed(new PopupPositionUpdater(this, 1), 200L);
    }

    // 根据是否是GIF，更新底部按钮的显示和样式
    public final void updateBottomButtons(boolean isGif) {
        this.isGif = isGif;
        // In single mode without permission the bar is hidden, unless Android 11 or later has
        // storage permission, in which case it is left as it was.
        if (!PermissionHelper.isPermissionGranted() && isSingle) {
            if (VersionUtils.isAndroid11OrLater() && PermissionHelper.hasStoragePermission()) {
                return;
            }
            hideBottomViews();
            return;
        }
        if (bottomBinding == null) return;
        // Flag bit 11 shows option16 and option3 and hides option6 and option4; GIFs also lose
        // option5 and option8.
        if (AppUtils.hasFlagBit11(mode)) {
            bottomBinding.option16.setVisibility(View.VISIBLE);
            bottomBinding.option3.setVisibility(View.VISIBLE);
            bottomBinding.option6.setVisibility(View.GONE);
            bottomBinding.option4.setVisibility(View.GONE);
            if (isGif) {
                bottomBinding.option5.setVisibility(View.GONE);
                bottomBinding.option8.setVisibility(View.GONE);
                bottomBinding.option11.setVisibility(View.GONE);
            } else {
                bottomBinding.option5.setVisibility(View.VISIBLE);
                bottomBinding.option8.setVisibility(View.VISIBLE);
                bottomBinding.option13.setVisibility(View.GONE);
                bottomBinding.option11.setVisibility(View.GONE);
            }
            return;
        }
        // Goes on only for a nonzero mode that is either not flag bit 6 or mode one, or is single.
        // For example, flag bit 6 outside single mode falls through and hides the whole bar here,
        // since refreshBottomView's select layout serves that case.
        if (!AppUtils.isZero(mode) && (!AppUtils.hasFlagBit6OrModeOne(mode) || isSingle)) {
            // Flag bit 5 shows option5 and only swaps the icon for GIFs, leaving the other options
            // as refreshBottomView set them.
            if (AppUtils.hasFlagBit5(mode)) {
                bottomBinding.option5.setVisibility(View.VISIBLE);
                bottomBinding.option13.setVisibility(View.GONE);
                if (isGif) {
                    updateBottomVisibility();
                    bottomBinding.icon1.setImageResource(2131232072);
                } else {
                    bottomBinding.icon1.setImageResource(2131231889);
                }
                return;
            }
            // GIFs get their own icon and call updateBottomVisibility. Long and plain images share
            // an icon and both hide option2 and option7, which the GIF branch leaves as it finds
            // them.
            if (isGif) {
                bottomBinding.icon1.setImageResource(2131232072);
                bottomBinding.option5.setVisibility(View.VISIBLE);
                bottomBinding.option15.setVisibility(View.GONE);
                bottomBinding.option6.setVisibility(View.VISIBLE);
                bottomBinding.option13.setVisibility(View.GONE);
                updateBottomVisibility();
            } else if (isLongImage) {
                bottomBinding.icon1.setImageResource(2131231889);
                bottomBinding.option6.setVisibility(View.VISIBLE);
                bottomBinding.option15.setVisibility(View.GONE);
                bottomBinding.option5.setVisibility(View.VISIBLE);
                bottomBinding.option13.setVisibility(View.GONE);
                bottomBinding.option2.setVisibility(View.GONE);
                bottomBinding.option7.setVisibility(View.GONE);
            } else {
                bottomBinding.option6.setVisibility(View.VISIBLE);
                bottomBinding.option5.setVisibility(View.VISIBLE);
                bottomBinding.icon1.setImageResource(2131231889);
                bottomBinding.option15.setVisibility(View.GONE);
                bottomBinding.option2.setVisibility(View.GONE);
                bottomBinding.option7.setVisibility(View.GONE);
                bottomBinding.option13.setVisibility(View.GONE);
            }
            return;
        }
        bottomBinding.rootView.setVisibility(View.GONE);
    }
}
