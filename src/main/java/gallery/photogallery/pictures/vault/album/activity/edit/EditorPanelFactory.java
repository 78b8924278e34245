/*
 * Function0 factory whose action code chooses what to build and fixes the expected source type.
 * Code 0 takes an AddImageRVHelper and returns a filter panel binding. Code 1 takes an
 * AdjustRVHelper, fills and wires its adjust panel, and returns the list adapter. Code 2 takes a
 * CropEditController and returns a configured RotateEditFragment. Code 3 calls source as a
 * Function0, and any other code reads a string argument from an EditSaveFragment.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.os.BaseBundle;
import android.widget.LinearLayout;

import gallery.photogallery.pictures.vault.album.R;

import androidx.recyclerview.widget.RecyclerView;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType;

import kotlin.jvm.functions.Function0;

import base.UnitValue;

import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import lib.editor.widget.CustomGradientKt;

import adapter.ItemAdapter;

import app.dispatch9.MultiInvokeFunction2;

import app.base.AppConfig;

import prefs.PreferenceStore;

import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;

import draleza.RecyclerViewExtKt;

public final class EditorPanelFactory implements Function0 {
   public final int action;
   public final Object source;

   public EditorPanelFactory(Object source, int action) {
      this.action = action;
      this.source = source;
   }

   @Override
   public Object invoke() {
      switch (this.action) {
         case 0: {
            EditorFilterPanelBinding filterPanel = EditorFilterPanelBinding.inflate(((AddImageRVHelper) this.source).getActivity().getLayoutInflater());
            // The filter panel's root gets its background from a color resource before the binding
            // is returned.
            filterPanel.rootView.setBackgroundColor(CompatUtil.getColor2(2131099722));
            return filterPanel;
         }
         case 1: {
            AdjustRVHelper helper = (AdjustRVHelper) this.source;
            LinkedHashMap<AdjustOptionType, AdjustItem> optionItems = helper.optionItems;
            // The map is cleared first, so a repeated run rebuilds it instead of keeping stale
            // entries. LinkedHashMap keeps insertion order, and that order later becomes the
            // adapter order.
            optionItems.clear();
            List visibleOptions = helper.visibleOptions;
            // The four lists are parallel: entry i of icons, titles and tips belongs to entry i of
            // types, and each list holds 14 items. A new type needs an entry at the same index in
            // every list, or get(index) throws for the shorter list.
            List types = kotlin.collections.CollectionsKt.listOf(new AdjustOptionType[]{AdjustOptionType.FX_RANGE, AdjustOptionType.CURVE, AdjustOptionType.BRIGHTNESS, AdjustOptionType.EXPOSURE, AdjustOptionType.CONTRAST, AdjustOptionType.SATURATION, AdjustOptionType.SHARPEN, AdjustOptionType.HIGHLIGHT, AdjustOptionType.SHADOW, AdjustOptionType.WARMTH, AdjustOptionType.TINT, AdjustOptionType.HSL, AdjustOptionType.VIGNETTE, AdjustOptionType.FADE});
            List icons = kotlin.collections.CollectionsKt.listOf(new Integer[]{R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_partial_item_bright, R.drawable.ic_partial_item_exposure, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_partial_item_shadow, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_adjust});
            List titles = kotlin.collections.CollectionsKt.listOf(new Integer[]{R.string.adjust_fx_range, R.string.adjust_curve, R.string.str_brightness, R.string.adjust_exposure, R.string.adjust_contrast, R.string.adjust_saturation, R.string.adjust_sharpen, R.string.adjust_highlight, R.string.adjust_shadow, R.string.adjust_warmth, R.string.adjust_tint, R.string.adjust_hsl, R.string.adjust_vignette, R.string.adjust_fade});
            List tips = kotlin.collections.CollectionsKt.listOf(new String[]{CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "")});
            boolean debug = AppConfig.debug;
            // The flags default to 0 when unset. For example, flags 3 tag FX_RANGE, and also
            // EXPOSURE unless the helper is in editable mode, while flags 2 in editable mode tag
            // nothing.
            Integer newTagFlags = PreferenceStore.getInt(0, "editor_sub_adjust_new_tag_need_show");
            // bit 1 marks FX range as new, bit 2 marks exposure as new
            ArrayList newTagTypes = new ArrayList<>();
            if ((newTagFlags.intValue() & 1) == 1) {
               newTagTypes.add(AdjustOptionType.FX_RANGE);
            }

            if ((newTagFlags.intValue() & 2) == 2 && !helper.isEditableMode()) {
               newTagTypes.add(AdjustOptionType.EXPOSURE);
            }

            IntRange indices = kotlin.collections.CollectionsKt.getIndices((Collection) types);
            ArrayList adjustItems = new ArrayList<>();
            Iterator iterator = indices.iterator();
            int position = 0;
            while (iterator.hasNext()) {
               int index = ((IntIterator) iterator).nextInt();
               AdjustOptionType type = (AdjustOptionType) types.get(index);
               AdjustItem item;
               // Types found in visibleOptions are skipped and get no item. position counts only
               // the items that are built, so if CURVE is listed, FX_RANGE gets position 0 and
               // BRIGHTNESS gets 1.
               if (!visibleOptions.contains(type)) {
                  int icon = ((Number) icons.get(index)).intValue();
                  int title = ((Number) titles.get(index)).intValue();
                  String tip = (String) tips.get(index);
                  boolean needShowNewTip = newTagTypes.contains(type);
                  item = new AdjustItem(position, icon, type, title, tip, needShowNewTip);
                  position++;
               } else {
                  item = null;
               }

               if (item != null) {
                  adjustItems.add(item);
               }
            }

            // Each item is paired with its option type and put into the map, so the map is keyed
            // by type in the order of the types list.
            ArrayList pairs = new ArrayList<>(adjustItems.size());
            for (AdjustItem item : (ArrayList<AdjustItem>) adjustItems) {
               AdjustOptionType optionType = item.optionType;
               pairs.add(new Pair(optionType, item));
            }

            kotlin.collections.MapsKt.putAll(optionItems, pairs);
            // The compare view and the seek bar both get listeners that hold this same helper, so
            // touch and progress changes report back to it. The seek bar runs from -100 to 100
            // with both sides enabled.
            SeekbarTouchListener touchListener = new SeekbarTouchListener(helper);
            helper.compareView.setOnTouchListener(touchListener);
            CustomGradientKt seekBar = helper.seekBar;
            seekBar.setLeftAndRight(true);
            seekBar.setRange(-100, 100);
            seekBar.setOnProgressChangedListener(new AdjustGradientListener(helper));
            EditorAdjustPanelBinding binding = helper.binding;
            RecyclerView adjustList = binding.adjustList;
            CommonHelper.decodeString("", "");
            RecyclerViewExtKt.setHoverLinearLayout(adjustList, 30);
            // The adapter's binding function is MultiInvokeFunction2 with code 2 on the helper.
            // The adapter is then set on the list and given the map's values in map order.
            ItemAdapter itemAdapter = RecyclerViewExtKt.initBindingAdapter(adjustList, new MultiInvokeFunction2(helper, 2));
            binding.adjustList.setAdapter(itemAdapter);
            LinkedHashMap<AdjustOptionType, AdjustItem> currentItems = helper.optionItems;
            ArrayList adapterItems = new ArrayList<>(currentItems.size());
            for (Map.Entry<AdjustOptionType, AdjustItem> entry : currentItems.entrySet()) {
               adapterItems.add((AdjustItem) entry.getValue());
            }

            itemAdapter.submitList(adapterItems);
            // In editable mode, the ignore-alpha row's visibility follows the current filter
            // property. Otherwise the row is set gone outright.
            if (helper.isEditableMode()) {
               helper.updateIgnoreAlphaVisibility(helper.photoEditor.getFilterProperty());
            } else {
               LinearLayout hintLayout = binding.bottomPanel.llIgnoreAlpha;
               CommonHelper.decodeString("", "");
               ViewKtKt.setGone(hintLayout);
            }

            return itemAdapter;
         }
         case 2: {
            RotateEditFragment fragment = new RotateEditFragment();
            CropEditController controller = (CropEditController) this.source;
            // The fragment receives the controller's crop state, its mode and a CropStateSync
            // callback before it is returned, so it is configured before any caller attaches it.
            fragment.setPhotoEditor(controller.cropState);
            fragment.setEditType(controller.mode);
            fragment.setCallback(new CropEditController.CropStateSync(controller));
            return fragment;
         }
         // The source's result is dropped, and Unit is returned.
         case 3:
            ((Function0) this.source).invoke();
            return UnitValue.INSTANCE;
         default: {
            BaseBundle arguments = ((EditSaveFragment) this.source).getArguments();
            String fallback = "";
            String value;
            // getString with a "" default gives "" for a missing key. When arguments are null,
            // value is null and the fallback "" is returned, so the result is never null.
            if (arguments != null) {
               value = arguments.getString(CommonHelper.decodeString("", ""), "");
            } else {
               value = null;
            }

            return value != null ? value : fallback;
         }
      }
   }
}
