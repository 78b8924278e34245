/*
 * Adapter for the large preview pager of one similar-photo group. A bind sizes the preview from a
 * cached ImageSize when there is one. It then starts an RxJava load that maps the path on the IO
 * scheduler and hands the result to a PagerImageConsumer on the main thread, and sets the
 * selection icon and click listeners. applyImageSize fits an image to the screen width or a
 * maximum height and can report the resulting size to the listener. ImageLoadListener calls it
 * when Glide delivers a bitmap and records failed loads in failedPaths.
 */
package com.brinelin.cleanmodel.clean.adapter;

import app.base.AppConfig;
import app.base.BaseApplication;

import click.OptionClickListener;

import app.clean.ClickListener;
import app.clean.SimilarClickListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.SimilarDto;
import com.brinelin.cleanmodel.databinding.PhotoViewpagerItemBinding;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.MemoryCache;
import com.ga.editor.basecommon.baseUtil.StringUtil;

import app.dispatch4.CallbackDispatcher;

import functions.ErrorHandlers;

import com.bumptech.glide.signature.ObjectKey;

import request.GlideRequestOptions;

import app.media.stats.ImageSize;

import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableMap;

import mainthread.MainScheduler;

import io.reactivex.Observable;

import revenue.ImpressionRevenueListener;

import schedulers.IoScheduler;

import app.viewholder.SimilarViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 相似 viewPager adapter
 */
public class SimilarViewPagerListAdapter extends BaseQuickSingleAdapter<PhotoViewpagerItemBinding, Object> {
   /**
    * The map is static, so one map of failed paths is shared by every instance and filled by
    * ImageLoadListener.
    */
   public static final HashMap<String, Boolean> failedPaths;
   /**
    * Known image sizes are keyed by keyPath and read at the start of bindItem.
    */
   public HashMap<String, ImageSize> imageSizes;
   public int imageWidth = 0;
   public int imageHeight = 0;

   /**
    * Told when a preview is tapped and when an image's shown size is known.
    */
   public interface ViewPagerItemListener {
      void onImageClick(int position, int index, com.selvovan.kotlin.RoundImageViewKotlin imageView);

      void onImageSizeLoaded(int width, int height, String path);
   }

   /** The pager listener of one row of the similar list; targetAdapter is the row's thumbnail strip. */
   public abstract static class Listener implements ViewPagerItemListener {
      public final SimilarChildListAdapter targetAdapter;

      public Listener(SimilarChildListAdapter targetAdapter) {
         this.targetAdapter = targetAdapter;
      }
   }

   public ViewPagerItemListener listener;
   public int selectedPosition = 0;
   /** Whether the similar list is in edit (selection) mode. */
   public boolean editMode;

   /** Shows the photos of one similar group. */
   public final void setData(List data, boolean editMode) {
      this.editMode = editMode;
      setList(data);
   }
   public final int screenWidth;
   public final int sidePadding;
   public final int maxImageHeight;

   static {
      new HashMap<>();
      failedPaths = new HashMap<>();
   }

   public SimilarViewPagerListAdapter() {
      super(2131558977);
      new MemoryCache();
      // This is the total horizontal inset, 16dp on each side, which is subtracted from the screen
      // width for landscape images.
      sidePadding = DimensionUtil.dpToPx(16.0f + 16.0f);
      // This is the tallest a portrait preview may be laid out.
      maxImageHeight = DimensionUtil.dpToPx(346.0f);
      screenWidth = DimensionUtil.screenWidth(BaseApplication.getInstance());
   }

   /**
    * Builds Glide options whose signature is the path with its file time appended by
    * StringUtil.appendFileTime, and whose error image is fixed.
    */
   public static GlideRequestOptions buildGlideOptions(SimilarDto dto) {
      return new GlideRequestOptions().signature(new ObjectKey(StringUtil.appendFileTime(dto.path))).error(2131231783).finish();
   }

   @Override
   public final void convert(SimilarViewHolder holder, Object item) {
      this.bindItem(holder, (SimilarDto) item);
   }

   public final void bindItem(SimilarViewHolder<PhotoViewpagerItemBinding> holder, SimilarDto dto) {
      try {
         // With no cached size, the layout keeps its current dimensions until a load sizes it.
         ImageSize size = imageSizes.get(dto.keyPath);
         if (size != null) {
            int width = size.width;
            imageWidth = width;
            int height = imageHeight = size.height;
            // A width of 0 or less leaves the layout untouched. Sizes already measured are
            // applied as they are. Other sizes go through applyImageSize without notifying the
            // listener.
            if (width > 0) {
               if (!size.isFromGlide) {
                  applyImageSize(holder, dto.path, width, height, false);
               } else {
                  holder.binding.roundImageView.getLayoutParams().width = imageWidth;
                  holder.binding.roundImageView.getLayoutParams().height = imageHeight;
                  holder.binding.roundImageView.setLayoutParams(holder.binding.roundImageView.getLayoutParams());
               }
            }
         }
         // The load runs even when no size is cached. CallbackDispatcher maps the path on the IO
         // scheduler, and PagerImageConsumer gets the result on the main thread.
         ObservableObserveOn source = (ObservableObserveOn) Observable.just(dto.path).observeOn(IoScheduler.io);
         CallbackDispatcher dispatcher = new CallbackDispatcher(dto, 11);
         new ObservableMap<>(source, dispatcher).observeOn(MainScheduler.mainThread()).subscribe(new PagerImageConsumer(this, 3, dto, holder), ErrorHandlers.defaultErrorConsumer, ErrorHandlers.emptyAction);
      } catch (Exception e) {
         e.printStackTrace();
      }

      holder.binding.imageView.setImageResource(dto.isSelect ? 2131231975 : 2131231978);
      PhotoViewpagerItemBinding binding = holder.binding;
      // The selection icon and the preview image get separate click listeners.
      binding.imageView.setOnClickListener(new SimilarClickListener(this, dto, holder, 1));
      binding.roundImageView.setOnClickListener(new OptionClickListener(this, dto, holder, 1));
   }

   /**
    * Fits the image view to an image of width by height pixels. An image wider than it is tall
    * takes the full width less sidePadding, with the height scaled by height/width. Other images
    * taller than maxImageHeight take that height, with the width scaled by width/height. Any other
    * image leaves the layout as it is. With notify set, the listener, if there is one, gets the
    * resulting layout size in every branch.
    */
   public final void applyImageSize(SimilarViewHolder<PhotoViewpagerItemBinding> holder, String path, int width, int height, boolean notify) {
      if (width > height) {
         holder.binding.roundImageView.getLayoutParams().width = screenWidth - sidePadding;
         // Example: screenWidth 1080 and sidePadding 96 give a width of 984, so a 4000x3000 image
         // gets a height of 984*0.75 = 738.
         holder.binding.roundImageView.getLayoutParams().height = (int)((double)holder.binding.roundImageView.getLayoutParams().width * ((double)height * 1.0D / (double)width));
         holder.binding.roundImageView.setLayoutParams(holder.binding.roundImageView.getLayoutParams());
         if (notify && this.listener != null) {
            this.listener.onImageSizeLoaded(holder.binding.roundImageView.getLayoutParams().width, holder.binding.roundImageView.getLayoutParams().height, path);
         }
      } else if (height > maxImageHeight) {
         // Example: with maxImageHeight 1038, a 3000x4000 image gets a width of 1038*0.75 = 778.5,
         // truncated to 778, and a height of 1038.
         holder.binding.roundImageView.getLayoutParams().width = (int)((double)maxImageHeight * ((double)width * 1.0D / (double)height));
         holder.binding.roundImageView.getLayoutParams().height = maxImageHeight;
         holder.binding.roundImageView.setLayoutParams(holder.binding.roundImageView.getLayoutParams());
         if (notify && this.listener != null) {
            this.listener.onImageSizeLoaded(holder.binding.roundImageView.getLayoutParams().width, holder.binding.roundImageView.getLayoutParams().height, path);
         }
      } else if (notify && this.listener != null) {
         this.listener.onImageSizeLoaded(holder.binding.roundImageView.getLayoutParams().width, holder.binding.roundImageView.getLayoutParams().height, path);
      }

   }

   @Override
   public final void convert(SimilarViewHolder baseHolder, Object item, List payloads) {
      SimilarViewHolder holder = baseHolder;
      SimilarDto dto = (SimilarDto) item;
      super.convert(holder, dto, payloads);
      if (payloads.isEmpty()) {
         this.bindItem(holder, dto);
      } else if (payloads.get(0) instanceof String) {
         String payload = (String) payloads.get(0);
         boolean adEnabled = AppConfig.adEnabled;
         if (payload.equals("refresh_select")) {
            if (dto.isSelect) {
               ((PhotoViewpagerItemBinding) holder.binding).imageView.setImageResource(2131231975);
            } else {
               ((PhotoViewpagerItemBinding) holder.binding).imageView.setImageResource(2131231978);
            }
         } else if (payload.equals("refresh_item_delete")) {
            if (dto.isSelect) {
               ((PhotoViewpagerItemBinding) holder.binding).imageView.setImageResource(2131231975);
            } else {
               ((PhotoViewpagerItemBinding) holder.binding).imageView.setImageResource(2131231978);
            }

            ((PhotoViewpagerItemBinding) holder.binding).imageView.setOnClickListener(new ClickListener(this, dto, holder, 1));
            ((PhotoViewpagerItemBinding) holder.binding).roundImageView.setOnClickListener(new OptionClickListener(this, dto, holder, 1));
         }
      }

   }
}
