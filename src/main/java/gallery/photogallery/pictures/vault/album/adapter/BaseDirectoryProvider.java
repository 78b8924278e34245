/*
 * Abstract base for directory item providers in a multi-type adapter. Subclasses supply the root
 * view, the type icon and the bind and selection callbacks, while this class wires a swipe and
 * gesture touch handler onto each created holder. Touches arrive as a position plus a gesture code
 * and go through onViewHolderClick into handleClickEvent, which either opens the folder through
 * clickSingleTo or toggles selection. Selection mode is global state in StoryUtils.state, which
 * isChooseMode tests for 1. Toggles update ImageBean.isSelect, mirror into
 * MultiAdapter.selectedPaths and are posted on LiveEventBus channels. Partial updates arrive as
 * payloads that convertMulti sends to the matching abstract handler.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import dispatch.ConfirmDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dispatch5.PathUtil;
import app.dispatch10.DispatchAdapter;
import gallery.frame.FrameImageModel;
import app.logging.Logger2;
import prefs.PreferenceStore;
import app.editor.support.PrivateDataUtil;
import swipe.actions.SwipeGestureListener;
import swipe.actions.SwipeTouchHandler;
import androidx.viewbinding.ViewBinding;
import app.viewholder.BindingViewHolder;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.io.File;
import java.util.List;

@ViewModelBinding(MainViewModel.class)
public abstract class BaseDirectoryProvider<B extends ViewBinding> extends VBBaseItemProvider<B, ImageBean> {
    /**
     * Cover states are kept as an Integer tag under tag_cover_state; a view that has never been
     * tagged reads as COVER_STATE_NOT_LOADED (0).
     */
    protected static final int COVER_STATE_LOADED_IMAGE = 1;
    protected static final int COVER_STATE_LOADED_VIDEO = 2;
    protected static final int COVER_STATE_NOT_LOADED = 0;
    /**
     * When this is 0, handleTopIcon may swap in the lock or unlock badge for paths outside
     * external storage.
     */
    protected int mIsPrivate;
    /**
     * When true, every click opens the folder directly and isChooseMode returns false.
     */
    protected boolean isFromThirdPick = false;
    /**
     * Keeps MultiAdapter.selectedPaths in step with isSelect, keyed by the folder's parentPath. It
     * acts only when the adapter is a MultiAdapter and parentPath is non-null.
     */
    private void addOrRemove(ImageBean imageBean) {
        try {
            if (getAdapter() instanceof MultiAdapter) {
                DirectoryBean directoryBean = imageBean.directoryBean;
                if (directoryBean != null && directoryBean.parentPath != null) {
                    MultiAdapter multiAdapter = (MultiAdapter) getAdapter();
                    if (imageBean.isSelect) {
                        multiAdapter.selectedPaths.add(imageBean.directoryBean.parentPath);
                    } else {
                        multiAdapter.selectedPaths.remove(imageBean.directoryBean.parentPath);
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Static entry point that forwards to the private onViewHolderClick, so code outside this
     * class can deliver a touch.
     */
    public static void dispatchViewHolderClick(BaseDirectoryProvider baseDirectoryProvider, ViewBinding viewBinding, int i2, int i3) {
        baseDirectoryProvider.onViewHolderClick(viewBinding, i2, i3);
    }

    /**
     * Returns the stored cover state, or 0 when the tag is missing or is not an Integer.
     */
    public static int coverState(View view) {
        Object tag = view.getTag(R.id.tag_cover_state);
        if (tag instanceof Integer) {
            return ((Integer) tag).intValue();
        }
        return 0;
    }

    private void handleClickEvent(B b, ImageBean imageBean, int i2, int i3, BaseProviderMultiAdapter<ImageBean> baseProviderMultiAdapter) {
        // A debug line is built from the pick flag, the position and the gesture code; it has no
        // effect on the routing below.
        StringBuilder sb = new StringBuilder();
        sb.append(CommonHelper.decodeString("", ""));
        sb.append(this.isFromThirdPick);
        sb.append(CommonHelper.decodeString("", ""));
        sb.append(i2);
        DispatchAdapter.appendFormatted("", "", sb, i3);
        sb.append(CommonHelper.decodeString("", ""));
        com.selvovan.room.bean.DirectoryBean directoryBean = imageBean.directoryBean;
        String str = "";
        String str2 = "";
        if (directoryBean == null) {
            str2 = "";
            str = "";
        }
        sb.append(CommonHelper.decodeString(str, str2));
        Logger2.debug(sb.toString());
        // In third-party pick mode, every gesture code opens the folder and selection is never
        // touched.
        if (this.isFromThirdPick) {
            clickSingleTo(b, imageBean, i2);
            return;
        }
        // Code 1: in choose mode it toggles the item and refreshes it with payload 3, which
        // convertMulti sends to handleSelectStatusUpdate, then records the path and posts the
        // bean. Outside choose mode it opens the folder.
        if (i3 == 1) {
            if (StoryUtils.state == 1) {
                imageBean.isSelect = !imageBean.isSelect;
                baseProviderMultiAdapter.notifyItemChanged(i2, 3);
                addOrRemove(imageBean);
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(imageBean);
                return;
            }
            clickSingleTo(b, imageBean, i2);
            return;
        }
        // Code 3 enters choose mode when it is off, selecting this item and announcing the mode
        // change. It then always posts the position, even when the mode was already on.
        if (i3 == 3) {
            Logger2.debug(CommonHelper.decodeString("", "") + StoryUtils.state);
            if (StoryUtils.state == 0) {
                StoryUtils.state = 1;
                imageBean.isSelect = !imageBean.isSelect;
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).postValue(CommonHelper.decodeString("", ""));
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).postValue(imageBean);
            }
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).postValue(Integer.valueOf(i2));
            return;
        }
        // Code 4 is ignored unless choose mode is already on; then it toggles the item and posts
        // the bean and the position.
        if (i3 == 4) {
            if (StoryUtils.state == 0) {
                return;
            }
            StoryUtils.state = 1;
            imageBean.isSelect = !imageBean.isSelect;
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).postValue(imageBean);
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).postValue(Integer.valueOf(i2));
            return;
        }
        // Any other code toggles a directory item with a full rebind while in choose mode, and
        // otherwise falls through to opening the folder.
        if (imageBean.directoryBean != null && StoryUtils.state == 1) {
            imageBean.isSelect = !imageBean.isSelect;
            baseProviderMultiAdapter.notifyItemChanged(i2);
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(imageBean);
            return;
        }
        clickSingleTo(b, imageBean, i2);
    }

    /**
     * Matches a String directly, or a FrameImageModel by its file path, against str, and rejects
     * any other type. For example, the model "/a/b.jpg" with str "/a/b.jpg" gives true. str must
     * be non-null because equals is called on it.
     */
    public static boolean isValidModel(Object obj, String str) {
        String str2;
        if (obj instanceof String) {
            str2 = (String) obj;
        } else {
            if (!(obj instanceof FrameImageModel)) {
                return false;
            }
            str2 = ((FrameImageModel) obj).getFilePath();
        }
        return str.equals(str2);
    }

    /**
     * Checks path first and then originalPath, so a video found in either field counts.
     * directoryBean must be non-null.
     */
    public static boolean isVideoType(ImageBean imageBean) {
        return (!TextUtils.isEmpty(imageBean.directoryBean.path) && PathUtil.isVideo(imageBean.directoryBean.path)) || (!TextUtils.isEmpty(imageBean.directoryBean.originalPath) && PathUtil.isVideo(imageBean.directoryBean.originalPath));
    }

    private void onViewHolderClick(ViewBinding viewBinding, int i2, int i3) {
        // The holder position counts the header, so one is subtracted when a header exists; with a
        // header, position 3 reads item index 2. Without an adapter or a matching item, the click
        // is dropped.
        ImageBean imageBean = getAdapter() == null ? null : (ImageBean) getAdapter().getItemOrNull(i2 - (getAdapter().hasHeaderLayout() ? 1 : 0));
        if (imageBean == null) {
            return;
        }
        BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        handleClickEvent((B) viewBinding, imageBean, i2, i3, adapter);
    }

    /**
     * Increments the shared lockedItemCount and saves the new value under a fixed preference key
     * on each folder open.
     */
    private void recordSeeAbulm() {
        PrivateDataUtil.lockedItemCount++;
        String strDecodeString = CommonHelper.decodeString("", "");
        PreferenceStore.saveInt(PrivateDataUtil.lockedItemCount, strDecodeString);
    }

    /**
     * Maps to COVER_STATE_LOADED_VIDEO (2) or COVER_STATE_LOADED_IMAGE (1) for setCoverState.
     */
    public static int resolveLoadedCoverState(ImageBean imageBean) {
        return isVideoType(imageBean) ? 2 : 1;
    }

    public static void setCoverState(View view, int i2) {
        view.setTag(R.id.tag_cover_state, Integer.valueOf(i2));
    }

    /**
     * Opens the folder's medium list. The Bundle carries the list type, folderName, parentPath and
     * a display name derived from parentPath.
     */
    public void clickSingleTo(B viewBinding, ImageBean imageBean, int i2) {
        Logger2.debug(CommonHelper.decodeString("", ""));
        recordSeeAbulm();
        Bundle bundle = new Bundle();
        com.selvovan.room.bean.DirectoryBean directoryBean3 = imageBean.directoryBean;
        // FromPrivate is chosen only when folderName is non-null and the isWhatsApp flag is false;
        // every other folder uses FromDir.
        MediumListType type = (directoryBean3.folderName != null && !directoryBean3.isWhatsApp) ? MediumListType.FromPrivate : MediumListType.FromDir;
        bundle.putInt(CommonHelper.decodeString("", ""), type.getCode());
        bundle.putString(CommonHelper.decodeString("", ""), imageBean.directoryBean.folderName);
        bundle.putString(CommonHelper.decodeString("", ""), imageBean.directoryBean.parentPath);
        bundle.putString(CommonHelper.decodeString("", ""), com.selvovan.util.MediaFileUtils.getDisplayName(imageBean.directoryBean.parentPath));
        View rootView = getRootView(viewBinding);
        // A third-party pick with an Activity context adds a true flag and starts the list through
        // startMediumListActivity; all other cases use the generic starter with the context.
        if (this.isFromThirdPick && (rootView.getContext() instanceof Activity)) {
            bundle.putBoolean(CommonHelper.decodeString("", ""), true);
            IntentUtils.startMediumListActivity((Activity) rootView.getContext(), bundle);
        } else {
            IntentUtils.startActivityWithBundle(rootView.getContext(), MediumListActivity.class, bundle);
        }
    }

    @Override
    public int getItemViewMultiType() {
        // View type 2 is the type this provider serves in the multi-type adapter.
        return 2;
    }

    public abstract ImageView getImgType(B viewBinding);

    public abstract View getRootView(B viewBinding);

    /**
     * Top items show the top icon, which switches to the unlock image when the path lies outside
     * externalStorageRoot and mIsPrivate is 0. Other items hide the icon unless that same
     * condition holds, in which case they show the lock image.
     */
    public void handleTopIcon(B viewBinding, ImageBean imageBean) {
        ImageView imgType = getImgType(viewBinding);
        if (imageBean.isTop) {
            imgType.setVisibility(View.VISIBLE);
            imgType.setImageResource(R.drawable.ic_item_top_icon);
            String str = imageBean.directoryBean.path;
            if (str != null && !str.contains(com.selvovan.util.MediaFileUtils.externalStorageRoot) && this.mIsPrivate == 0) {
                imgType.setImageResource(R.drawable.ss_unlock_img);
                return;
            }
            return;
        }
        imgType.setVisibility(View.GONE);
        String str2 = imageBean.directoryBean.path;
        if (str2 != null && !str2.contains(com.selvovan.util.MediaFileUtils.externalStorageRoot) && this.mIsPrivate == 0) {
            imgType.setVisibility(View.VISIBLE);
            imgType.setImageResource(R.drawable.ss_lock_img);
        }
    }

    public abstract void handleSelectHead(B viewBinding, ImageBean imageBean);

    public abstract void handleSelectModeOff(B viewBinding);

    public abstract void handleSelectModeOn(B viewBinding, ImageBean imageBean);

    public abstract void handleSelectStatusUpdate(B viewBinding, ImageBean imageBean);

    /**
     * Returns false when there is no DirectoryBean or no path, and true when the path contains a
     * fixed separator-wrapped segment. Otherwise it requires a non-empty extension after the last
     * '/': "/a/b.jpg" gives "jpg" and true, while "/a.b/c" (dot before the slash) and "/a/b." (dot
     * at the end) give false.
     */
    public boolean hasValidCover(ImageBean imageBean) {
        com.selvovan.room.bean.DirectoryBean directoryBean = imageBean.directoryBean;
        String str = null;
        if (directoryBean == null) {
            return false;
        }
        String str2 = directoryBean.path;
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        if (str2.contains(File.separator + CommonHelper.decodeString("", "") + File.separator)) {
            return true;
        }
        int iLastIndexOf = str2.lastIndexOf(46);
        if (iLastIndexOf > str2.lastIndexOf(47) && iLastIndexOf + 1 < str2.length()) {
            str = str2.substring(iLastIndexOf + 1);
        }
        return !TextUtils.isEmpty(str);
    }

    public boolean isChooseMode() {
        return StoryUtils.state == 1 && !this.isFromThirdPick;
    }

    public abstract void onBindItem(B viewBinding, ImageBean imageBean, int i2, boolean z2);

    @Override
    public abstract BindingViewHolder<B> onCreateViewHolder(ViewGroup viewGroup, int i2);

    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder, int i2) {
        super.onViewHolderCreated(baseViewHolder, i2);
        // Only BindingViewHolder instances get the touch handler, because the binding is needed to
        // find the root view.
        if (baseViewHolder instanceof BindingViewHolder) {
            ViewBinding viewBinding = (ViewBinding) ((BindingViewHolder) baseViewHolder).binding;
            BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
            BindingViewHolder bindingViewHolder = (BindingViewHolder) baseViewHolder;
            // The handler is expanded, targets the root view and reports to a ConfirmDialog
            // callback built with this provider and the binding. Its GestureDetector is fed by a
            // SwipeGestureListener wrapping that same handler, so the handler must be fully set up
            // before it is installed on the root view.
            SwipeTouchHandler touchHandler = new SwipeTouchHandler<>(bindingViewHolder, adapter);
            touchHandler.expanded = true;
            View rootView = getRootView((B) viewBinding);
            Context context = getContext();
            ConfirmDialog clickCallback = new ConfirmDialog(14, this, viewBinding);
            touchHandler.targetView = rootView;
            touchHandler.listener = clickCallback;
            SwipeGestureListener gestureListener = new SwipeGestureListener(touchHandler);
            touchHandler.gestureDetector = new GestureDetector(context, gestureListener);
            getRootView((B) viewBinding).setOnTouchListener(touchHandler);
        }
    }

    public void setCreateSelect(boolean z2) {
    }

    public void setFromThird(boolean z2) {
        this.isFromThirdPick = z2;
    }

    public void setIsPrivate(int i2) {
        this.mIsPrivate = i2;
    }

    @Override
    public void convertMulti(B b, ImageBean imageBean, int i2, List<?> list) {
        try {
            if (list.isEmpty()) {
                convertMulti(b, imageBean, i2);
                return;
            }
            Object obj = list.get(0);
            if (obj instanceof Integer) {
                int iIntValue = ((Integer) obj).intValue();
                if (iIntValue == 1) {
                    handleSelectModeOn(b, imageBean);
                    return;
                } else if (iIntValue == 2) {
                    handleSelectModeOff(b);
                    return;
                } else if (iIntValue != 3) {
                    onBindItem(b, imageBean, i2, false);
                    return;
                } else {
                    handleSelectStatusUpdate(b, imageBean);
                    return;
                }
            }
            if (obj instanceof String) {
                String str = (String) obj;
                if ("is_select_head".equals(str)) {
                    handleSelectHead(b, imageBean);
                    return;
                }
                return;
            }
            convertMulti(b, imageBean, i2);
        } catch (Exception e2) {
            GLog.e(e2);
        }
    }

    @Override
    public void convertMulti(B b, ImageBean imageBean, int i2) {
        onBindItem(b, imageBean, i2, true);
    }
}
