/*
 * Binds a header row of view type 8 in a multi-type list, showing a date for an ImageBean and a
 * select marker whose icon and text colour follow isSelect. The marker goes on the left under a
 * right-to-left layout and on the right otherwise, so it sits after the text in reading order.
 */
package com.brinelin.cleanmodel.clean.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.DateTimeUtil;
import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.databinding.ItemDaySelectBinding;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import app.base.BaseApplication;

import androidx.viewbinding.ViewBinding;

public class BigFileHeaderProvider extends VBBaseItemProvider {
   @Override
   public final int getItemViewMultiType() {
      return 8;
   }

   @Override
   public final void convertMulti(ViewBinding viewBinding, Object obj, int i) {
      String str;
      ItemDaySelectBinding itemDaySelectBinding = (ItemDaySelectBinding) viewBinding;
      ImageBean imageBean = (ImageBean) obj;
      // The relative date computed from lastModified wins. The stored lastModifiedDay, with
      // separators removed, is shown only when that result is empty, and an empty stored value
      // gives an empty label.
      String lastModifiedDay = DateTimeUtil.formatRelativeDate(imageBean.imageBean.lastModified);
      if (TextUtils.isEmpty(imageBean.imageBean.lastModifiedDay)) {
         str = "";
      } else {
         str = imageBean.imageBean.lastModifiedDay.replace(ViewFinder.separator, "");
      }
      if (!TextUtils.isEmpty(lastModifiedDay)) {
         itemDaySelectBinding.secondText.setText(lastModifiedDay);
      } else {
         itemDaySelectBinding.secondText.setText(str);
      }
      TypeFaceTextView tvSelect = itemDaySelectBinding.firstText;
      Drawable dRTL;
      if (imageBean.isSelect) {
         dRTL = CompatUtil.getDrawableRes(2131231975);
      } else {
         dRTL = CompatUtil.getDrawableRes(2131231970);
      }
      // setCompoundDrawables draws nothing without bounds, so the icon is given a fixed 16dp
      // square first.
      dRTL.setBounds(0, 0, DimensionUtil.dpToPx(16.0f), DimensionUtil.dpToPx(16.0f));
      if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
         tvSelect.setCompoundDrawables(dRTL, null, null, null);
      } else {
         tvSelect.setCompoundDrawables(null, null, dRTL, null);
      }
      // The text colour switches with isSelect, like the icon.
      tvSelect.setTextColor(CompatUtil.getColor2((imageBean.isSelect) ? 2131100761 : 2131100825));
   }
}
