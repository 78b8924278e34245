/*
 * Creates editor panels and a popup for EditorActivity on demand. invoke reads the type set at
 * construction and returns either a newly inflated filter, blur, eraser or beauty binding or a
 * satisfaction popup wired to the activity. The eraser branch also gives its three labels one
 * shared width so that the longest text fits.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.ViewGroup;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorBlurViewBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding;
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow;

import kotlin.jvm.functions.Function0;

public final class EditorPanelFactory2 implements Function0 {
    // Selects which object this factory creates.
    public final int type;
    public final EditorActivity activity;

    public EditorPanelFactory2(int type, EditorActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Any type other than 0 to 3, including a negative one, inflates the beauty panel.
        switch (this.type) {
            case 0:
                EditorActivity.Companion companion = EditorActivity.Companion;
                return EditorFilterPanelBinding.inflate(this.activity.getLayoutInflater());
            case 1:
                EditorActivity.Companion companion2 = EditorActivity.Companion;
                return EditorBlurViewBinding.inflate(this.activity.getLayoutInflater());
            case 2:
                EditorActivity.Companion companion3 = EditorActivity.Companion;
                EditorActivity editorActivity = this.activity;
                // The popup is created with true as its second argument and given an
                // EditorDialogCallback bound to the same activity, so each call builds a new popup
                // and a new callback.
                SatisFiedBottomPopupWindow satisFiedBottomPopupWindow = new SatisFiedBottomPopupWindow(editorActivity, true);
                satisFiedBottomPopupWindow.callback = new EditorActivity.EditorDialogCallback(editorActivity);
                return satisFiedBottomPopupWindow;
            case 3:
                EditorActivity.Companion companion4 = EditorActivity.Companion;
                EditorEraserPanelBinding binding = EditorEraserPanelBinding.inflate(this.activity.getLayoutInflater());
                // The border picker width dimension is the limit that the measured text widths are
                // compared against.
                int borderTextWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.border_picker_width);
                float size1 = binding.textView3.getPaint().measureText(binding.textView3.getText().toString());
                float size2 = binding.textView1.getPaint().measureText(binding.textView1.getText().toString());
                // curMax is the widest of the three labels' measured text, so a single long label
                // sets the width of all three. Example: widths of 40, 62.5 and 55 against a 60 px
                // dimension give 62 for every label; if all three fit, no layout params change.
                float curMax = Math.max(size1, Math.max(size2, binding.textView2.getPaint().measureText(binding.textView2.getText().toString())));
                // Widen all three labels to the longest text when it does not fit.
                if (curMax > borderTextWidth) {
                    CommonHelper.decodeString("", "");
                    // Labels are updated one at a time. If a label has no layout params, a
                    // NullPointerException is thrown, and labels already changed keep their new
                    // width.
                    ViewGroup.LayoutParams layoutParamTo3 = binding.textView3.getLayoutParams();
                    if (layoutParamTo3 == null) {
                        throw new NullPointerException(CommonHelper.decodeString("", ""));
                    }
                    // The cast drops the fraction. The same width goes to each label, and each
                    // setLayoutParams call requests a new layout for that view.
                    int width = (int) curMax;
                    layoutParamTo3.width = width;
                    binding.textView3.setLayoutParams(layoutParamTo3);
                    CommonHelper.decodeString("", "");
                    ViewGroup.LayoutParams layoutParamTo1 = binding.textView1.getLayoutParams();
                    if (layoutParamTo1 == null) {
                        throw new NullPointerException(CommonHelper.decodeString("", ""));
                    }
                    layoutParamTo1.width = width;
                    binding.textView1.setLayoutParams(layoutParamTo1);
                    CommonHelper.decodeString("", "");
                    ViewGroup.LayoutParams layoutParamTo2 = binding.textView2.getLayoutParams();
                    if (layoutParamTo2 == null) {
                        throw new NullPointerException(CommonHelper.decodeString("", ""));
                    }
                    layoutParamTo2.width = width;
                    binding.textView2.setLayoutParams(layoutParamTo2);
                }
                return binding;
            default:
                EditorActivity.Companion companion5 = EditorActivity.Companion;
                return EditorBeautyPanelBinding.inflate(this.activity.getLayoutInflater());
        }
    }
}
