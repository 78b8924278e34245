/*
 * Binds a list screen under a ConstraintLayout root that holds a top FrameLayout, an included
 * empty-state layout, a FrameLayout container and a MyRecyclerView. bind resolves five ids in
 * order and turns the included views into their own bindings. It throws a NullPointerException
 * naming the first id it cannot find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentSelectVideoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout videoAdTopContainer;

  @NonNull
  public final ListEmptyMainBinding layoutEmptyView;

  /**
   * This field is filled from the FrameLayout bind finds as containerList, not from the view bind
   * names loadingContainer.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final MyRecyclerView videoList;

  public FragmentSelectVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout videoAdTopContainer, @NonNull ListEmptyMainBinding layoutEmptyView,
      @NonNull FrameLayout loadingContainer, @NonNull MyRecyclerView videoList) {
    this.rootView = rootView;
    this.videoAdTopContainer = videoAdTopContainer;
    this.layoutEmptyView = layoutEmptyView;
    this.loadingContainer = loadingContainer;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558755, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves the id of the missing child for the
    // message.
    missingId: {
      id = 2131362404;
      FrameLayout videoAdTopContainer = ViewFinder.findView(2131362404, rootView);
      if (videoAdTopContainer == null) {
        break missingId;
      }

      id = 2131362405;
      View layoutEmptyView = ViewFinder.findView(2131362405, rootView);
      if (layoutEmptyView == null) {
        break missingId;
      }
      // The empty-state view is an include. bind wraps it with ListEmptyMainBinding, and the
      // holder keeps that binding.
      ListEmptyMainBinding bindingLayoutEmptyView = ListEmptyMainBinding.bind(layoutEmptyView);

      id = 2131363112;
      View loadingContainer = ViewFinder.findView(2131363112, rootView);
      if (loadingContainer == null) {
        break missingId;
      }
      // The view under this id is passed to LayoutLoadingViewBinding.bind, but the returned
      // binding is not stored. Only the lookup and this call have to succeed.
      LayoutLoadingViewBinding.bind(loadingContainer);

      id = 2131363113;
      FrameLayout containerList = ViewFinder.findView(2131363113, rootView);
      if (containerList == null) {
        break missingId;
      }

      id = 2131363420;
      MyRecyclerView videoList = ViewFinder.findView(2131363420, rootView);
      if (videoList == null) {
        break missingId;
      }

      // Argument order maps containerList into the loadingContainer field. The local named
      // loadingContainer is not stored.
      return new FragmentSelectVideoListBinding((ConstraintLayout) rootView, videoAdTopContainer,
          bindingLayoutEmptyView, containerList, videoList);
    }
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
