/*
 * Binds directory names as selectable chips, one per ImageBean. For each item it sets edge margins
 * by position and picks a label from a chain of fallbacks. It then gives the chip a minimum width
 * that fits the label and styles it from isSelect. No state is kept between binds.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.base.BaseApplication;
import font.FontLoader;
import app.viewholder.SimilarViewHolder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryPhotoItemBinding;

public class EditorDirectoryListAdapter extends BaseQuickSingleAdapter<DirectoryPhotoItemBinding, ImageBean> {
    public EditorDirectoryListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void convertVB(SimilarViewHolder<DirectoryPhotoItemBinding> holder, ImageBean item) {
        // Inner items get dp2 on each side, the first item gets dp16 on the left and the last gets
        // dp16 on the right; a single item is both, so it gets dp16 on each side.
        int mLeft = CompatUtil.dimenToPx(R.dimen.dp2);
        int mRight = CompatUtil.dimenToPx(R.dimen.dp2);
        if (holder.getLayoutPosition() == 0){
            mLeft = CompatUtil.dimenToPx(R.dimen.dp16);
        }
        if (holder.getLayoutPosition() == getItemCount() - 1){
            mRight = CompatUtil.dimenToPx(R.dimen.dp16);
        }
        DirectoryPhotoItemBinding binding = holder.binding;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.nameText.getLayoutParams();
        layoutParams.setMargins(mLeft, layoutParams.topMargin, mRight, layoutParams.bottomMargin);
        // Reassigning the params makes the view lay out again with the new margins.
        binding.nameText.setLayoutParams(layoutParams);

        // The label falls back from folderName to parentName, then to the favorite's filename when
        // favoriteBean exists, and last to the display name of parentPath.
        if (!TextUtils.isEmpty(item.directoryBean.folderName)){
            binding.nameText.setText(item.directoryBean.folderName);
        }else {
            if (!TextUtils.isEmpty(item.directoryBean.parentName)){
                binding.nameText.setText(item.directoryBean.parentName);
            }else {
                if (item.favoriteBean != null && !TextUtils.isEmpty(item.favoriteBean.filename)){
                    binding.nameText.setText(item.favoriteBean.filename);
                }else {
                    binding.nameText.setText(MediaFileUtils.getDisplayName(item.directoryBean.parentPath));
                }
            }
        }

        //根据文字长度设置最小宽度
        TextView countText = binding.nameText;
        // Measures with the medium font whatever the selection state, so a chip keeps the same
        // minimum width when it toggles between the medium and regular fonts.
        Typeface typeface = FontLoader.getFont(R.font.main_font_medium,BaseApplication.getInstance());
        // A copy of the view's paint, so setting the typeface here does not change how the view
        // draws.
        TextPaint textPaint = new TextPaint(countText.getPaint());
        textPaint.setTypeface(typeface);
        float countTextWidth = textPaint.measureText(countText.getText().toString());
        // Text width plus dp18 on each side; for example, a label measuring 100.7 px with dp18 at
        // 36 px gives 100 + 72 = 172 px, since the int cast drops the fraction.
        int minWidth = ((int) countTextWidth) + CompatUtil.dimenToPx(R.dimen.dp18) * 2;
        countText.setMinWidth(minWidth);

        if (item.isSelect) {
            // Selected chips use black1 text, the medium font and the 20dp selected background;
            // unselected ones use white4, the regular font and the no_select background.
            binding.nameText.setTextColor(CompatUtil.getColor2(R.color.black1));
            binding.nameText.setTypeface(FontLoader.getFont(R.font.main_font_medium,BaseApplication.getInstance()));
            binding.nameText.setBackgroundResource(R.drawable.app_rectangle_20dp);
        }else {
            binding.nameText.setTextColor(CompatUtil.getColor2(R.color.white4));
            binding.nameText.setBackgroundResource(R.drawable.app_rectangle_20dp_no_select);
            binding.nameText.setTypeface(FontLoader.getFont(R.font.main_font_regular,BaseApplication.getInstance()));
        }
    }
}
