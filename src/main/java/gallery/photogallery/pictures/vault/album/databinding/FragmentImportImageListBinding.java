/*
 * Gives typed access to a ConstraintLayout root holding a ViewStub, a FrameLayout and a
 * RecyclerView. inflate inflates the layout resource and passes its root to bind. bind looks
 * children up by id in a fixed order and throws on the first one missing. One more child must
 * exist and is passed to LayoutLoadingViewBinding.bind, but its result is not kept.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentImportImageListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final ViewStub stub;

    public FragmentImportImageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewStub stub, @NonNull FrameLayout frameLayout,
            @NonNull RecyclerView imageList) {
        this.rootView = rootView;
        this.stub = stub;
        this.frameLayout = frameLayout;
        this.imageList = imageList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImportImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImportImageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of parent. The addView that
        // follows does the attaching and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558743, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImportImageListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362406;
            ViewStub frontMainFill = (ViewStub) ViewFinder.findChildViewById(2131362406, rootView);
            if (frontMainFill != null) {
                id = 2131363112;
                // This child is fetched as a plain View so it can be handed to
                // LayoutLoadingViewBinding.bind. Any exception from that call propagates out of
                // this method rather than reaching the throw below.
                View loadingLayout = ViewFinder.findChildViewById(2131363112, rootView);
                if (loadingLayout != null) {
                    LayoutLoadingViewBinding.bind(loadingLayout);
                    id = 2131363113;
                    FrameLayout loadingMessages = (FrameLayout) ViewFinder.findChildViewById(2131363113, rootView);
                    if (loadingMessages != null) {
                        id = 2131363426;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363426, rootView);
                        if (recyclerView != null) {
                            // Argument order must match the constructor's parameters: stub, then
                            // frame layout, then list. That order differs from the order in which
                            // the fields are declared.
                            return new FragmentImportImageListBinding((ConstraintLayout) rootView, frontMainFill, loadingMessages, recyclerView);
                        }
                    }
                }
            }
        }
        // Reached only by breaking out of missingId, and the message ends with the resource name
        // of the child that was being looked up.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}
