/*
 * Binds the email code entry screen into typed references, including a nested binding for an
 * included title bar. inflate inflates a fixed layout and passes the root to bind. bind finds each
 * child by id in order and, for the included title view, builds a TitleBackBinding from that view
 * instead of storing the raw view. A missing child ends the chain with a NullPointerException
 * carrying that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.InputCodeView;
import gallery.photogallery.pictures.vault.album.widget.countdown.CountDownTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityEmailPasswordBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TypeFaceTextView titleText;
    public final TypeFaceTextView subtitleText;
    public final InputCodeView codeInput;
    /**
     * A child binding rather than a view. It is built by TitleBackBinding.bind on the included
     * view, so its own fields come from that subtree.
     */
    public final TitleBackBinding titleBar;
    public final CountDownTextView countDownText;
    public final TypeFaceTextView resendText;
    public final TypeFaceTextView confirmText;

    /**
     * Parameters a to h map in order onto rootView through confirmText; reordering them silently
     * swaps references of the same type.
     */
    public ActivityEmailPasswordBinding(ConstraintLayout a, TypeFaceTextView b, TypeFaceTextView c, InputCodeView d, TitleBackBinding e, CountDownTextView f, TypeFaceTextView g, TypeFaceTextView h) {
        this.rootView = a;
        this.titleText = b;
        this.subtitleText = c;
        this.codeInput = d;
        this.titleBar = e;
        this.countDownText = f;
        this.resendText = g;
        this.confirmText = h;
    }
    
    @Override
    public final View getRoot() {
        return rootView;
    }
    
    public static ActivityEmailPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates unattached and adds the root by hand, so bind sees the layout root. attachToParent
     * true requires a non-null parent.
     */
    public static ActivityEmailPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558448, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Because id is set before every lookup, the throw at the end names the first id whose view
     * was absent. If the CountDownTextView lookup fails, for example, id is 2131363605 at that
     * point.
     */
    public static ActivityEmailPasswordBinding bind(View rootView) {
        int id;
        
        id = 2131362400;
        TypeFaceTextView tvEmailTitle = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvEmailTitle != null) {
            id = 2131362486;
            TypeFaceTextView tvHint = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvHint != null) {
                id = 2131362492;
                InputCodeView etCode = (InputCodeView) ViewFinder.findChildViewById(id, rootView);
                if (etCode != null) {
                    id = 2131363123;
                    // The view is found generically, because only its presence is checked before
                    // it is handed on to build the nested binding.
                    View titleLy = ViewFinder.findChildViewById(id, rootView);
                    if (titleLy != null) {
                        // Any exception from the nested bind passes straight out of this method.
                        // The child binding is built before the remaining lookups run.
                        TitleBackBinding titleLyBinding = TitleBackBinding.bind(titleLy);
                        id = 2131363605;
                        CountDownTextView tvSendCode = (CountDownTextView) ViewFinder.findChildViewById(id, rootView);
                        if (tvSendCode != null) {
                            id = 2131363606;
                            TypeFaceTextView tvTermsOfUse = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                            if (tvTermsOfUse != null) {
                                id = 2131364275;
                                TypeFaceTextView tvVerify = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                                if (tvVerify != null) {
                                    // rootView is cast to ConstraintLayout without a check;
                                    // another root type throws ClassCastException here.
                                    return new ActivityEmailPasswordBinding((ConstraintLayout) rootView,
                                            tvEmailTitle, tvHint, etCode, titleLyBinding, tvSendCode,
                                            tvTermsOfUse, tvVerify);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the last id tried becomes
        // the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
