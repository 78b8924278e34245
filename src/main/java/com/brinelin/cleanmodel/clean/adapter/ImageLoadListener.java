/*
 * Glide request listener for one page of the similar-photo pager. When Glide delivers a bitmap, it
 * sizes the page's image view through the adapter's applyImageSize, with the size listener
 * notified, and shows the bitmap. When the load fails, it shows a centre-cropped error image and
 * marks the photo's path in the adapter's shared failedPaths map. Both callbacks return false, so
 * Glide still goes on to deliver the result or error to its target.
 */
package com.brinelin.cleanmodel.clean.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.selvovan.room.bean.SimilarDto;
import com.brinelin.cleanmodel.databinding.PhotoViewpagerItemBinding;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.viewholder.SimilarViewHolder;

import java.util.HashMap;

public final class ImageLoadListener implements RequestListener {
   public final SimilarViewPagerListAdapter adapter;
   public final SimilarViewHolder holder;
   public final SimilarDto dto;

   public ImageLoadListener(SimilarViewPagerListAdapter adapter, SimilarViewHolder holder, SimilarDto dto) {
      this.adapter = adapter;
      this.holder = holder;
      this.dto = dto;
   }

   @Override
   public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      Drawable rd = (Drawable) resource;
      // Only BitmapDrawable results are sized and set by hand; Glide alone handles other drawable
      // types.
      if (rd instanceof BitmapDrawable) {
         BitmapDrawable bitmapDrawable = (BitmapDrawable) rd;
         Bitmap bitmap = bitmapDrawable.getBitmap();
         SimilarViewHolder viewHolder = this.holder;
         String keyPath = this.dto.keyPath;
         HashMap<String, Boolean> failedPaths = SimilarViewPagerListAdapter.failedPaths;
         SimilarViewPagerListAdapter pagerListAdapter = this.adapter;
         pagerListAdapter.getClass();
         if (bitmap != null) {
            // Any failure while resizing or setting the bitmap is printed and swallowed, so this
            // callback never throws.
            try {
               pagerListAdapter.applyImageSize(viewHolder, keyPath, bitmap.getWidth(), bitmap.getHeight(), true);
               ((PhotoViewpagerItemBinding) viewHolder.binding).roundImageView.setImageBitmap(bitmap);
            } catch (Throwable th) {
               th.printStackTrace();
            }
         }
      }

      return false;
   }

   @Override
   public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
      SimilarViewHolder viewHolder = this.holder;
      ((PhotoViewpagerItemBinding) viewHolder.binding).roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ((PhotoViewpagerItemBinding) viewHolder.binding).roundImageView.setImageResource(2131231783);
      // failedPaths is static, so this mark is seen by every adapter instance.
      SimilarViewPagerListAdapter.failedPaths.put(dto.path, Boolean.TRUE);
      return false;
   }
}
