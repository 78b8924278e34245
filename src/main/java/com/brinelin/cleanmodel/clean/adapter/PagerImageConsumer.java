package com.brinelin.cleanmodel.clean.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.brinelin.cleanmodel.databinding.PhotoViewpagerItemBinding;
import com.selvovan.room.bean.SimilarDto;

import app.viewholder.SimilarViewHolder;
import io.reactivex.functions.Consumer;

/**
 * Loads one similar photo into its pager page with the request options built off the main thread;
 * ImageLoadListener sizes the page from the decoded image.
 */
public final class PagerImageConsumer implements Consumer<Object> {
   public final SimilarViewPagerListAdapter adapter;
   public final int kind;
   public final SimilarDto dto;
   public final SimilarViewHolder<PhotoViewpagerItemBinding> holder;

   public PagerImageConsumer(SimilarViewPagerListAdapter adapter, int kind, SimilarDto dto, SimilarViewHolder<PhotoViewpagerItemBinding> holder) {
      this.adapter = adapter;
      this.kind = kind;
      this.dto = dto;
      this.holder = holder;
   }

   @Override
   public void accept(Object options) {
      Glide.with(holder.binding.roundImageView).load(dto.path).apply((BaseRequestOptions<?>) options)
            .listener(new ImageLoadListener(adapter, holder, dto)).into(holder.binding.roundImageView);
   }
}
