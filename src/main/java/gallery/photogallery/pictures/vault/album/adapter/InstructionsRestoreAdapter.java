/*
 * Binds the restore instruction card of type 1002, whose expanded view holds four fixed step text
 * views and an action button. item.content is split on blank lines, and the pieces fill the step
 * views only when there are exactly four. When collapsed, only the title shows.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.viewholder.BindingViewHolder;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;

import app.ui.clicks.ClickDispatchHandler;
import app.data.model.InstructionItem;

import gallery.photogallery.pictures.vault.album.databinding.ItemInstructionsRestoreBinding;

public class InstructionsRestoreAdapter extends VBBaseItemProvider {

    /** The item's binding: the base would read its type from a type argument this class doesn't give. */
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInstructionsRestoreBinding binding = ItemInstructionsRestoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding, binding.getRoot());
    }

    @Override
    public final int getItemViewMultiType() {
        // Type 1002 routes restore cards here from the multi-adapter.
        return 1002;
    }

    @Override
    public final void convertMulti(ViewBinding binding, Object data, int position) {
        ItemInstructionsRestoreBinding restoreBinding = (ItemInstructionsRestoreBinding) binding;
        InstructionItem item = (InstructionItem) data;

        // 设置基础元素
        restoreBinding.closeImage.setImageResource(item.iconRes);
        restoreBinding.contentText.setText(item.description);

        // 设置展开/折叠状态
        restoreBinding.arrowImage.setImageResource(gallery.photogallery.pictures.vault.album.R.mipmap.arrow);
        restoreBinding.arrowImage.setRotation(item.expanded ? 180 : 0);

        // 设置展开状态下的元素
        restoreBinding.stepTwoText.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        restoreBinding.stepOneText.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        restoreBinding.stepFourText.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        restoreBinding.stepThreeText.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        restoreBinding.actionButton.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        restoreBinding.titleText.setVisibility(item.expanded ? View.GONE : View.VISIBLE);
        restoreBinding.actionButton.setBackgroundResource(gallery.photogallery.pictures.vault.album.R.drawable.button_restore_purple_bg);

        // Without a limit, split drops trailing empty pieces, so content ending in blank lines
        // still counts as four. Any other count leaves the step texts as they were, which on a
        // recycled holder is the previous item's text.
        String[] split = item.content.split("\n\n");
        if (split != null && split.length == 4) {
            // Pieces go to stepTwo, stepOne, stepFour and stepThree in that order, so the first
            // piece lands in stepTwoText.
            restoreBinding.stepTwoText.setText(split[0]);
            restoreBinding.stepOneText.setText(split[1]);
            restoreBinding.stepFourText.setText(split[2]);
            restoreBinding.stepThreeText.setText(split[3]);
        }


        // 设置按钮点击事件
        restoreBinding.actionButton.setOnClickListener(new ClickDispatchHandler(2, this, item));

    }
}
