/*
 * Binds the dialog_whatsapp_files_warning layout into an icon, three text views and its
 * ConstraintLayout root. bind checks six children in a fixed order, keeps four of them and throws,
 * naming the first one missing. Both inflate overloads end in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogWhatsappFilesWarningBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView iconImage;

    public final TypeFaceTextView titleText;

    public final TypeFaceTextView messageText;

    public final TypeFaceTextView buttonText;

    /**
     * The icon comes before the root here, unlike the field order, so direct callers must follow
     * this parameter order.
     */
    public DialogWhatsappFilesWarningBinding(AppCompatImageView iconImage,
            ConstraintLayout rootView, TypeFaceTextView titleText,
            TypeFaceTextView messageText, TypeFaceTextView buttonText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonText = buttonText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DialogWhatsappFilesWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogWhatsappFilesWarningBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, then adds the view only on request. A
        // true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_whatsapp_files_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWhatsappFilesWarningBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another type fails with
            // ClassCastException before any child is checked.
            ConstraintLayout cons = (ConstraintLayout) rootView;
            id = R.id.iv_important_icon;
            AppCompatImageView ivImportantIcon = (AppCompatImageView) ViewFinder.findView(R.id.iv_important_icon, rootView);
            if (ivImportantIcon != null) {
                // This child and the one at the title step are looked up by a raw numeric id
                // instead of an R.id constant. The failure path still resolves either one through
                // getResourceName.
                id = 2131362980;
                // This view must exist and be an AppCompatImageView but is not stored; iconImage
                // holds iv_important_icon instead.
                AppCompatImageView ivIcon = (AppCompatImageView) ViewFinder.findView(2131362980, rootView);
                if (ivIcon != null) {
                    // tv_recover_fail is required only for the check and is not kept.
                    id = R.id.tv_recover_fail;
                    TypeFaceTextView tvRecoverFail = (TypeFaceTextView) ViewFinder.findView(R.id.tv_recover_fail, rootView);
                    if (tvRecoverFail != null) {
                        id = 2131363924;
                        // titleText takes whatever TypeFaceTextView is found under this numeric
                        // id.
                        TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(2131363924, rootView);
                        if (titleText != null) {
                            id = R.id.tv_message_text;
                            TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findView(R.id.tv_message_text, rootView);
                            if (messageText != null) {
                                id = R.id.tv_btn_restart_ap;
                                TypeFaceTextView buttonText = (TypeFaceTextView) ViewFinder.findView(R.id.tv_btn_restart_ap, rootView);
                                if (buttonText != null) {
                                    // Arguments follow the constructor order: icon, root, title,
                                    // message, button.
                                    return new DialogWhatsappFilesWarningBinding(ivImportantIcon, cons, titleText, messageText, buttonText);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id holds the first child whose lookup returned null, so the message names exactly that
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
