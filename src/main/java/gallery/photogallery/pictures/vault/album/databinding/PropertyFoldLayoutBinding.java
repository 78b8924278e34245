/*
 * Wraps the inflated property_fold_layout, whose root must be a ConstraintLayout, and holds five
 * nested bindings built from included layouts. The five cover multiple items, multiple videos, a
 * single folder, a single photo and a single video. bind finds each include root in turn and wraps
 * it at once. On the first null lookup, it leaves a labelled block and throws a
 * NullPointerException naming that id. A sixth include, info, is not touched by bind; getInfo
 * binds it on first use and caches it. The inflate overloads inflate the layout detached,
 * optionally attach it, and call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PropertyFoldLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Each of these five fields holds a binding object for an include, not the include's root
     * view.
     */
    public final gallery.photogallery.pictures.vault.album.databinding.PropertyMulLayoutBinding propertyMultipleLayout;

    public final gallery.photogallery.pictures.vault.album.databinding.PropertyMulVdLayoutBinding propertyMulVdLayout;

    public final gallery.photogallery.pictures.vault.album.databinding.PropertySingleFolderLayoutBinding propertyFolderLayout;

    public final gallery.photogallery.pictures.vault.album.databinding.PropertySinglePhLayoutBinding propertySinglePhLayout;

    public final gallery.photogallery.pictures.vault.album.databinding.PropertySingleVdLayoutBinding propertySingleVdLayout;

    /**
     * Assigns the five nested bindings in parameter order. bind must keep this order because the
     * arguments are distinct types but have similar names.
     */
    public PropertyFoldLayoutBinding(ConstraintLayout rootView, gallery.photogallery.pictures.vault.album.databinding.PropertyMulLayoutBinding propertyMultipleLayout, gallery.photogallery.pictures.vault.album.databinding.PropertyMulVdLayoutBinding propertyMulVdLayout, gallery.photogallery.pictures.vault.album.databinding.PropertySingleFolderLayoutBinding propertyFolderLayout, gallery.photogallery.pictures.vault.album.databinding.PropertySinglePhLayoutBinding propertySinglePhLayout, gallery.photogallery.pictures.vault.album.databinding.PropertySingleVdLayoutBinding propertySingleVdLayout) {
        this.rootView = rootView;
        this.propertyMultipleLayout = propertyMultipleLayout;
        this.propertyMulVdLayout = propertyMulVdLayout;
        this.propertyFolderLayout = propertyFolderLayout;
        this.propertySinglePhLayout = propertySinglePhLayout;
        this.propertySingleVdLayout = propertySingleVdLayout;
    }

    /**
     * Not final and starts null. It is filled by getInfo on its first call and then reused.
     */
    private PropertyMediumInfoBinding info;

    /** The one-medium details block (include id info). */
    public final PropertyMediumInfoBinding getInfo() {
        // Lazy binding: the info include is looked up only when first requested. A missing info id
        // therefore does not make bind fail and only shows up on this call.
        if (info == null) {
            // The search starts from rootView, and the result is cached so later calls skip both
            // findViewById and bind.
            info = PropertyMediumInfoBinding.bind(rootView.findViewById(R.id.info));
        }
        return info;
    }

    public static PropertyFoldLayoutBinding bind(View rootView) {
        // Cast before any lookup, so a non-ConstraintLayout root throws ClassCastException before
        // any id is checked.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id;
        // Each failed lookup breaks out of this labelled block to the throw with id still set. For
        // example, a missing propertySinglePhLayout leaves id equal to
        // R.id.propertySinglePhLayout.
        missingId: {
            id = R.id.propertyMultipleLayout;
            View propertyMultipleLayout = ViewFinder.findView(id, rootView);
            if (propertyMultipleLayout != null) {
                // The include root is wrapped immediately, so this nested binding exists before
                // the next id is searched.
                gallery.photogallery.pictures.vault.album.databinding.PropertyMulLayoutBinding binding_propertyMultipleLayout = gallery.photogallery.pictures.vault.album.databinding.PropertyMulLayoutBinding.bind(propertyMultipleLayout);
                id = R.id.propertyMulVdLayout;
                View propertyMulVdLayout = ViewFinder.findView(id, rootView);
                if (propertyMulVdLayout != null) {
                    gallery.photogallery.pictures.vault.album.databinding.PropertyMulVdLayoutBinding binding_propertyMulVdLayout = gallery.photogallery.pictures.vault.album.databinding.PropertyMulVdLayoutBinding.bind(propertyMulVdLayout);
                    id = R.id.propertySingleFolderLayout;
                    View propertySingleFolderLayout = ViewFinder.findView(id, rootView);
                    if (propertySingleFolderLayout != null) {
                        // The binding found under id propertySingleFolderLayout is stored in the
                        // field propertyFolderLayout.
                        gallery.photogallery.pictures.vault.album.databinding.PropertySingleFolderLayoutBinding binding_propertySingleFolderLayout = gallery.photogallery.pictures.vault.album.databinding.PropertySingleFolderLayoutBinding.bind(propertySingleFolderLayout);
                        id = R.id.propertySinglePhLayout;
                        View propertySinglePhLayout = ViewFinder.findView(id, rootView);
                        if (propertySinglePhLayout != null) {
                            gallery.photogallery.pictures.vault.album.databinding.PropertySinglePhLayoutBinding binding_propertySinglePhLayout = gallery.photogallery.pictures.vault.album.databinding.PropertySinglePhLayoutBinding.bind(propertySinglePhLayout);
                            id = R.id.propertySingleVdLayout;
                            View propertySingleVdLayout = ViewFinder.findView(id, rootView);
                            if (propertySingleVdLayout != null) {
                                gallery.photogallery.pictures.vault.album.databinding.PropertySingleVdLayoutBinding binding_propertySingleVdLayout = gallery.photogallery.pictures.vault.album.databinding.PropertySingleVdLayoutBinding.bind(propertySingleVdLayout);
                                // All five include roots were found, so the root and the five
                                // nested bindings are passed in constructor order.
                                return new PropertyFoldLayoutBinding(rootLayout,
                                                                     binding_propertyMultipleLayout,
                                                                     binding_propertyMulVdLayout,
                                                                     binding_propertySingleFolderLayout,
                                                                     binding_propertySinglePhLayout,
                                                                     binding_propertySingleVdLayout
                                );
                            }
                            // These breaks are the null branches of the nested checks. Each skips
                            // to the throw with id naming the include that was not found.
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Reached only through a break. getResourceName converts id into its package:id/name
        // string, which is appended to the CommonHelper.decodeString result.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }

    public static PropertyFoldLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PropertyFoldLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is returned for bind. If
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.property_fold_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
