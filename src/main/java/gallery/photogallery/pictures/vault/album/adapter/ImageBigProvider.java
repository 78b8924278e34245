/*
 * Binds large media tiles (view type 1): each tile loads its image asynchronously, shows a
 * selection overlay and can show the file size. onViewHolderCreated gives each binding holder one
 * SwipeTouchHandler. That handler's ItemActionListener turns gestures into either a selection
 * toggle posted on LiveEventBus or a launch of MediumPreviewActivity. showSize and lockedPaths are
 * public state that the owner sets. lockedPaths must be non-null before any action other than 1 or
 * 4 arrives, because that branch reads it directly.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.brinelin.cleanmodel.databinding.PhotoItemBigCleanBinding;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.analytics.AnalyticsLogger;
import app.async.AppUtils;
import app.base.ToastHelper;
import app.callback.MultiCallback;
import app.clock.SessionHolder;
import swipe.actions.ItemActionListener;
import swipe.actions.SwipeGestureListener;
import swipe.actions.SwipeTouchHandler;
import app.viewholder.BindingViewHolder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageBigProvider extends VBBaseItemProvider {
    /**
     * Controls the size label on every tile and is also passed to the preview screen as a boolean
     * extra.
     */
    public boolean showSize;

    /**
     * A path mapped to any non-null value is protected: tapping it shows a toast instead of
     * opening the preview.
     */
    public HashMap<String, Boolean> lockedPaths;

    @Override
    public final int getItemViewMultiType() {
        // View type 1 routes big image items to this provider.
        return 1;
    }


    @Override
    public final void onViewHolderCreated(BaseViewHolder baseViewHolder, int viewType) {
        super.onViewHolderCreated(baseViewHolder, viewType);

        // Only a BindingViewHolder carries the binding this setup needs, so other holders get no
        // touch handling.
        if (baseViewHolder instanceof BindingViewHolder) {
            BindingViewHolder viewHolder = (BindingViewHolder) baseViewHolder;
            PhotoItemBigCleanBinding bigCleanBinding = (PhotoItemBigCleanBinding) viewHolder.binding;
            // The handler is built once per holder here rather than in convertMulti, so a recycled
            // holder keeps it. The listener looks its item up from the position at gesture time,
            // not at bind time.
            SwipeTouchHandler swipeTouchHandler = new SwipeTouchHandler<>(viewHolder, getAdapter());
            swipeTouchHandler.expanded = true;
            ConstraintLayout frameLayout = bigCleanBinding.rootView;
            Context context = getContext();

            ItemActionListener<ImageBean> itemActionListener = new ItemActionListener<ImageBean>() {
                @Override
                public final void onActionTriggered(int position, int action) {
                    // The header row, when present, shifts the adapter position by one
                    ImageBean item = ImageBigProvider.this.getAdapter() == null ? null : (ImageBean) ImageBigProvider.this.getAdapter().getItemOrNull(position - (ImageBigProvider.this.getAdapter().hasHeaderLayout() ? 1 : 0));
                    // With a header, adapter position 5 reads data index 4. A position outside the
                    // data list gives null and the gesture is ignored.
                    if (item == null) {
                        return;
                    }
                    if (ImageBigProvider.this.getAdapter() == null) {
                        return;
                    }
                    // Actions 1 and 4 both flip isSelect and post the adapter position (not the
                    // data index) on the bus. Every other action is handled as an open request.
                    if (action == 1) {
                        item.isSelect = !item.isSelect;
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(position);
                    } else if (action == 4) {
                        item.isSelect = !item.isSelect;
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(position);
                    } else {
                        // A non-null lockedPaths entry for the item's path blocks opening and
                        // shows the privacy toast instead.
                        if (lockedPaths.get(item.imageBean.path) != null) {
                            ToastHelper.showOnce(gallery.photogallery.pictures.vault.album.R.mipmap.ic_toast1, gallery.photogallery.pictures.vault.album.R.mipmap.ic_toast_done, CompatUtil.getString2(gallery.photogallery.pictures.vault.album.R.string.privacy_items_protect));
                        } else {
                            // The analytics event is logged only while secondImageView, the
                            // handler's handle view, is visible.
                            if (bigCleanBinding.secondImageView.getVisibility() == View.VISIBLE) {
                                AnalyticsLogger.logFileSelect(CommonHelper.decodeString("", ""));
                            }

                            // The starter carries the path, the fixed int extra 1088, the media
                            // type, AppUtils.cachedValue, the selection state and the adapter
                            // position. showSize is added under its own key.
                            MediumPreviewActivity.ActivityStarter starter = MediumPreviewActivity.createStarter(ImageBigProvider.this.getContext(), item.imageBean.path);
                            starter.putIntExtra(1088);
                            starter.putSecondIntExtra(item.imageBean.type);
                            starter.putStringExtra(AppUtils.cachedValue);
                            starter.putBooleanExtra(item.isSelect);
                            starter.putThirdIntExtra(position);
                            starter.intent.putExtra(CommonHelper.decodeString("", ""), showSize);
                            RecyclerView recyclerView = ImageBigProvider.this.getAdapter().getRecyclerViewOrNull();
                            // The list is held through a WeakReference in a static field, so the
                            // preview's animation helper can reach it without keeping it from
                            // being collected.
                            MediumPreviewAnimationHelper.recyclerViewRef = new WeakReference<>(recyclerView);
                            starter.context.startActivity(starter.intent);
                        }
                    }
                }
            };
            ImageView imageView = bigCleanBinding.secondImageView;
            swipeTouchHandler.targetView = frameLayout;
            swipeTouchHandler.handleView = imageView;
            swipeTouchHandler.listener = itemActionListener;
            // Target view, handle view, listener and gesture detector are all set before the touch
            // listener is attached, so the first touch finds a fully built handler. The detector
            // feeds its gestures back into the same handler.
            swipeTouchHandler.gestureDetector = new GestureDetector(context, new SwipeGestureListener(swipeTouchHandler));

            bigCleanBinding.rootView.setOnTouchListener(swipeTouchHandler);
        }
    }

    @Override
    public final void convertMulti(ViewBinding binding, Object data, int position) {
        PhotoItemBigCleanBinding cleanBinding = (PhotoItemBigCleanBinding) binding;
        ImageBean itemBean = (ImageBean) data;
        // A new SessionHolder wraps the bean on each bind. The prepared path is delivered to a
        // MultiCallback holding this provider, the item and this binding, errors go to a separate
        // consumer, and completion does nothing.
        SessionHolder sessionHolder = new SessionHolder(itemBean.imageBean);
        ImageLoadHelper.prepareImagePath(null, itemBean.imageBean.path, sessionHolder, "")
                .subscribe(new MultiCallback(this, 7, itemBean, cleanBinding), new com.applovin.impl.mediation.ads.c_2(21), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        // Both branches set the overlay and check icon, so a recycled holder never keeps the
        // previous item's selection look.
        if (itemBean.isSelect) {
            cleanBinding.overlayView.setVisibility(View.VISIBLE);
            cleanBinding.imageView.setImageResource(gallery.photogallery.pictures.vault.album.R.mipmap.ic_select_t);
        } else {
            cleanBinding.overlayView.setVisibility(View.GONE);
            cleanBinding.imageView.setImageResource(gallery.photogallery.pictures.vault.album.R.mipmap.ic_select_f);
        }
        if (showSize) {
            cleanBinding.textView.setVisibility(View.VISIBLE);
            // The bean's size is formatted into the label text only when showSize is on; otherwise
            // the label is removed from layout.
            String formattedFileSize = MediaFileUtils.formatFileSize(itemBean.imageBean.size);
            cleanBinding.textView.setText(formattedFileSize);
        } else {
            cleanBinding.textView.setVisibility(View.GONE);
        }

    }
}
