/*
 * Binds each ImageBean row of a directory list. A row whose showType is 101 becomes a fixed create
 * entry: the create-album icon at its own size, with the title and left icon removed. Every other
 * row shows its directory's display name and a cover chosen from the DirectoryBean. An empty cover
 * path, or one equal to the folder path, gives a placeholder and a visible left icon. A GIF is
 * loaded straight through Glide, and any other file goes through an Rx chain that maps (path,
 * lastModified) on a background scheduler and hands the result to StringImageLoader on the main
 * thread.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import anim.FadeFactory;
import transform.RoundedCorners;
import transition.LoadOptions;

import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.viewholder.SimilarViewHolder;

import com.bumptech.glide.RequestBuilder;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.StringImageLoader;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.preview.GlidePreviewLoader;
import gallery.photogallery.pictures.vault.album.databinding.ArrangeItemDirectoryBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder;

import io.reactivex.internal.operators.observable.ObservableObserveOn;

import rxandroid.MainSchedulers;
import rxcore.RxObservable;
import rxfunctions.RxFunctions;
import rxschedulers.SchedulerPool;

import java.util.Arrays;

public class ArrangeDirectoryListAdapter extends BaseQuickSingleAdapter<ArrangeItemDirectoryBinding, ImageBean> {
    /**
     * The int is passed unchanged to BaseQuickSingleAdapter, which decides its meaning.
     */
    public ArrangeDirectoryListAdapter(int i2) {
        super(i2);
    }

    @Override
    public final void convertVB(SimilarViewHolder<ArrangeItemDirectoryBinding> similarViewHolder, ImageBean imageBean) {
        ImageBean imageBean2 = imageBean;
        // The holder is marked non-recyclable, so RecyclerView keeps this view tied to this row
        // instead of giving it to another item while a cover load started below may still be
        // running.
        similarViewHolder.setIsRecyclable(false);
        ArrangeItemDirectoryBinding arrangeItemDirectoryBinding = similarViewHolder.binding;
        ImageView imageView = arrangeItemDirectoryBinding.rightIcon;
        TypeFaceTextView typeFaceTextView = arrangeItemDirectoryBinding.titleText;
        ImageView imageView2 = arrangeItemDirectoryBinding.leftIcon;
        // showType 101 picks the create entry; every other value falls through to the directory
        // branch.
        if (imageBean2.showType == 101) {
            int dimensionPixelSize = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.icon_size_create_low);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The size is applied only when LayoutParams already exist; a view without them keeps
            // its default size.
            if (layoutParams != null) {
                layoutParams.width = dimensionPixelSize;
                layoutParams.height = dimensionPixelSize;
            }
            imageView.setImageResource(R.drawable.ic_create_ablum);
            // CENTER draws the create icon at its own size instead of scaling it to the square.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            typeFaceTextView.setVisibility(8);
            imageView2.setVisibility(8);
        } else {
            int dimensionPixelSize2 = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.icon_size_all_album_low);
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.width = dimensionPixelSize2;
                layoutParams2.height = dimensionPixelSize2;
            }
            // CENTER_CROP fills the square with the cover and trims the overflow.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a DirectoryBean, the title and both icons are left as they were.
            if (imageBean2.directoryBean != null) {
                typeFaceTextView.setVisibility(0);
                // The title uses parentName when it is set and falls back to parentPath; either
                // one goes through getDisplayName.
                if (TextUtils.isEmpty(imageBean2.directoryBean.parentName)) {
                    typeFaceTextView.setText(com.selvovan.util.MediaFileUtils.getDisplayName(imageBean2.directoryBean.parentPath));
                } else {
                    typeFaceTextView.setText(com.selvovan.util.MediaFileUtils.getDisplayName(imageBean2.directoryBean.parentName));
                }
                if (TextUtils.isEmpty(imageBean2.directoryBean.path)) {
                    // With no cover path, the placeholder is shown and the left icon is made
                    // visible (0 is View.VISIBLE).
                    imageView.setImageResource(R.drawable.placeholder);
                    imageView2.setVisibility(0);
                } else {
                    com.selvovan.room.bean.DirectoryBean directoryBean = imageBean2.directoryBean;
                    // A cover path identical to the folder's own path is handled the same way as a
                    // missing cover.
                    if (directoryBean.parentPath.equals(directoryBean.path)) {
                        imageView.setImageResource(R.drawable.placeholder);
                        imageView2.setVisibility(0);
                    } else {
                        // INVISIBLE (4) hides the left icon but keeps its space in the layout, so
                        // the title does not shift between rows.
                        imageView2.setVisibility(4);
                        com.selvovan.room.bean.DirectoryBean directoryBean2 = imageBean2.directoryBean;
                        String path = directoryBean2.path;
                        long lastModified = directoryBean2.lastModified;
                        if (!TextUtils.isEmpty(path)) {
                            // The file extension alone decides between the GIF branch and the
                            // asynchronous branch.
                            String extension = BaseGlideUtil.getFileExtension(path);
                            // The view gets a resource image right away, before either load path
                            // below replaces it.
                            imageView.setImageResource(2131231938);
                            if (TextUtils.equals(extension, "gif")) {
                                // GIFs are requested from the path with a placeholder, faded in by
                                // FadeFactory and clipped by RoundedCorners(20).
                                RequestBuilder requestBuilder = BaseGlideUtil.requestWithPlaceholder(2131231783, path);
                                LoadOptions loadOptions = new LoadOptions();
                                loadOptions.factory = new FadeFactory();
                                ((RequestBuilder) requestBuilder.transition(loadOptions).transform(new RoundedCorners(20), true)).into(imageView);
                            } else {
                                try {
                                    // mediaType is 2 when the extension appears in videoFormats
                                    // and 1 otherwise; for example, a path ending in .jpg gives 1
                                    // unless "jpg" is in that list.
                                    int mediaType = Arrays.asList(BaseGlideUtil.videoFormats).contains(extension) ? 2 : 1;
                                    // If this view already holds a load for this same path,
                                    // nothing is started, which avoids a duplicate request on
                                    // rebind.
                                    if (!BaseGlideUtil.isLoaded(imageView, path)) {
                                        // The request key tags the view with the path. It is given
                                        // both to the success loader and to the error handler, so
                                        // each of them can tell which request it belongs to.
                                        String requestKey = BaseGlideUtil.tagRequest(imageView, path);
                                        BaseGlideUtil.markRequest(requestKey);
                                        // One pair (path, lastModified) is emitted and moved to
                                        // the background scheduler, so the QueryBuilder(7) mapping
                                        // below runs off the main thread.
                                        ObservableObserveOn observable = RxObservable.just(new Pair<>(path, lastModified)).observeOn(SchedulerPool.background);
                                        QueryBuilder queryBuilder = new QueryBuilder(7);
                                        // The mapped result is moved back to the main thread
                                        // before StringImageLoader touches the ImageView.
                                        // GlidePreviewLoader receives errors, and completion does
                                        // nothing.
                                        new io.reactivex.internal.operators.observable.ObservableMap<>(observable, queryBuilder).observeOn(MainSchedulers.mainThread())
                                                .subscribe(new StringImageLoader(mediaType, imageView, path, requestKey),
                                                new GlidePreviewLoader(requestKey, 3), RxFunctions.emptyAction);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        // The divider is shown (0) only on the last adapter position and hidden (8, GONE) on every
        // other row.
        if (similarViewHolder.getAbsoluteAdapterPosition() == j.size() - 1) {
            arrangeItemDirectoryBinding.divider.setVisibility(0);
        } else {
            arrangeItemDirectoryBinding.divider.setVisibility(8);
        }
    }
}
