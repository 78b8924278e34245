/*
 * Lazily creates editor objects for EditorActivity. invoke uses the type set at construction to
 * return one of three things: a lookup, crop, curve or feedback object from the activity's
 * creators; the tag DAO's result for the current file path; or an inflated opacity or cutout-guide
 * binding.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.ViewGroup;

import com.selvovan.room.AppDatabase;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorOpacityPanelBinding;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import app.editor.support.PrivateDataUtil;

public final class EditorMiscFactory implements Function0 {
    // Selects which object this factory creates.
    public final int type;
    public final EditorActivity activity;

    public EditorMiscFactory(int type, EditorActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return EditorActivity.createLookupHelper(this.activity);
            case 1:
                EditorActivity.Companion companion = EditorActivity.Companion;
                HashMap<String, String> pathToNameMap = PrivateDataUtil.pathToNameMap;
                // The database is queried for the activity's currentPath each time invoke runs
                // with type 1, and whatever queryByPath returns is passed straight back.
                return AppDatabase.Holder.INSTANCE.tagDao().queryByPath(this.activity.currentPath);
            case 2:
                return EditorActivity.createCropUseCase(this.activity);
            case 3:
                return EditorActivity.createCurveHelper(this.activity);
            case 4:
                return EditorActivity.createFeedBackPopup(this.activity);
            case 5:
                EditorActivity.Companion companion2 = EditorActivity.Companion;
                EditorOpacityPanelBinding binding = EditorOpacityPanelBinding.inflate(this.activity.getLayoutInflater());
                // measureText gives the pixel width of the label's current text in its own paint,
                // and that width is compared with the opacity value width dimension.
                float valueWidth = binding.valueText.getPaint().measureText(binding.valueText.getText().toString());
                // Widen the value label when its text does not fit.
                if (valueWidth > this.activity.getResources().getDimensionPixelSize(R.dimen.opacity_editor_value_width)) {
                    CommonHelper.decodeString("", "");
                    ViewGroup.LayoutParams layoutParamTo = binding.valueText.getLayoutParams();
                    if (layoutParamTo == null) {
                        throw new NullPointerException(CommonHelper.decodeString("", ""));
                    }
                    // Example: text that measures 57.8 px against a 48 px dimension sets the width
                    // to 57. A label with null layout params throws NullPointerException instead.
                    layoutParamTo.width = (int) valueWidth;
                    binding.valueText.setLayoutParams(layoutParamTo);
                }
                return binding;
            default:
                EditorActivity.Companion companion3 = EditorActivity.Companion;
                return CutoutGuideBinding.inflate(this.activity.getLayoutInflater());
        }
    }
}
