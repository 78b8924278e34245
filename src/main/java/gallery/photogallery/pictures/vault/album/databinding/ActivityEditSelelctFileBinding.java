/*
 * Binds the activity_edit_selelct_file layout, keeping the root plus seven child views: banner ad
 * container, folder list, state frame, top button, tab indicator, group text and folder-filter
 * pager. inflate builds the tree and calls bind, which looks up eleven ids in a fixed order. Four
 * of those ids are checked for presence only. The first lookup that returns null ends the chain
 * with a NullPointerException naming that id. Fields are final and set once in the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditSelelctFileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Found under id bannerAdFullscreenContainer, the first id bind checks.
     */
    public final SafeAdContainerFrameLayout bannerAdContainer;
    public final RecyclerView folderRecyclerView;
    /**
     * Found under id mFilState.
     */
    public final FrameLayout fileStateContainer;
    public final ImageView topButton;
    /**
     * Found under id tv_tab_magic_indicator; it sits inside the llTabLayout row only if the layout
     * nests it there, which bind does not check.
     */
    public final MagicIndicator tabIndicator;
    /**
     * Holds the viewGroupText view, not title_text, which bind checks but does not keep.
     */
    public final TypeFaceTextView groupText;
    /**
     * Found under id vp2_folder_filter, the last id in the chain, so it is only looked up after
     * all ten earlier lookups succeed.
     */
    public final ViewPager2 folderFilterPager;

    public ActivityEditSelelctFileBinding(ConstraintLayout constraintLayout, SafeAdContainerFrameLayout safeAdContainerFrameLayout, RecyclerView recyclerView, FrameLayout frameLayout, ImageView imageView, MagicIndicator magicIndicator, TypeFaceTextView typeFaceTextView, ViewPager2 viewPager2) {
        this.rootLayout = constraintLayout;
        this.bannerAdContainer = safeAdContainerFrameLayout;
        this.folderRecyclerView = recyclerView;
        this.fileStateContainer = frameLayout;
        this.topButton = imageView;
        this.tabIndicator = magicIndicator;
        this.groupText = typeFaceTextView;
        this.folderFilterPager = viewPager2;
    }

    @NonNull
    public static ActivityEditSelelctFileBinding bind(@NonNull View view) {
        // i tracks the id currently being looked up. If, say, the folderRecyclerView lookup
        // returns null, i equals R.id.folderRecyclerView when control falls through to the throw.
        int i = R.id.bannerAdFullscreenContainer;
        SafeAdContainerFrameLayout safeAdContainerFrameLayout = (SafeAdContainerFrameLayout) ViewFinder.findChildViewById(R.id.bannerAdFullscreenContainer, view);
        if (safeAdContainerFrameLayout != null) {
            i = R.id.bg;
            // bg, llTabLayout, title_text and view_group must exist but are discarded after the
            // null check.
            if (((ImageView) ViewFinder.findChildViewById(R.id.bg, view)) != null) {
                i = R.id.folderRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.folderRecyclerView, view);
                if (recyclerView != null) {
                    i = R.id.llTabLayout;
                    if (((LinearLayout) ViewFinder.findChildViewById(R.id.llTabLayout, view)) != null) {
                        i = R.id.mFilState;
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.mFilState, view);
                        if (frameLayout != null) {
                            i = R.id.title_text;
                            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_text, view)) != null) {
                                i = R.id.top_button;
                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.top_button, view);
                                if (imageView != null) {
                                    i = R.id.tv_tab_magic_indicator;
                                    MagicIndicator magicIndicator = (MagicIndicator) ViewFinder.findChildViewById(R.id.tv_tab_magic_indicator, view);
                                    if (magicIndicator != null) {
                                        i = R.id.view_group;
                                        if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.view_group, view)) != null) {
                                            i = R.id.viewGroupText;
                                            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.viewGroupText, view);
                                            if (typeFaceTextView != null) {
                                                i = R.id.vp2_folder_filter;
                                                ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(R.id.vp2_folder_filter, view);
                                                if (viewPager2 != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null; the passed root must be a
                                                    // ConstraintLayout or the cast throws
                                                    // ClassCastException.
                                                    return new ActivityEditSelelctFileBinding((ConstraintLayout) view, safeAdContainerFrameLayout, recyclerView, frameLayout, imageView, magicIndicator, typeFaceTextView, viewPager2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the decodeString result plus the resource name of id i.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityEditSelelctFileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the root keeps default layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityEditSelelctFileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates without attaching so that a non-null viewGroup still provides layout params.
        // When z is true, the view is then added to viewGroup explicitly, which requires viewGroup
        // to be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.activity_edit_selelct_file, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the root ConstraintLayout stored by the constructor.
        return this.rootLayout;
    }
}
