/*
 * Builds objects on demand for the adjust helpers as a Function0, with the index choosing what to
 * build. Index 0 inflates the part-guide binding with the helper activity's layout inflater. Any
 * other index sets up the HSL panel list and returns its adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.AdjustPartGuideBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding;

import draleza.RecyclerViewExtKt;

public final class AdjustViewFactory implements Function0 {
    public final int index;
    public final Object target;

    public AdjustViewFactory(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return AdjustPartGuideBinding.inflate(((AdjustPartGuideHelper) this.target).activity.getLayoutInflater());
            default:
                HslHelper hslHelper = (HslHelper) this.target;
                EditorHslPanelBinding editorHslPanelBinding = hslHelper.getHslPanelBinding();
                RecyclerView recyclerView = editorHslPanelBinding.recyclerView;
                CommonHelper.decodeString("", "");
                // Sets a hover linear layout with the argument 30 and builds the adapter through
                // HslPanelInitializer. That adapter is then set on the RecyclerView and given the
                // helper's current models before being returned, so the caller receives a list
                // already holding data.
                RecyclerViewExtKt.setHoverLinearLayout(recyclerView, 30);
                ItemAdapter bindingAdapter = RecyclerViewExtKt.initBindingAdapter(recyclerView, new HslPanelInitializer(hslHelper));
                editorHslPanelBinding.recyclerView.setAdapter(bindingAdapter);
                bindingAdapter.setModels(hslHelper.getModels());
                return bindingAdapter;
        }
    }
}
