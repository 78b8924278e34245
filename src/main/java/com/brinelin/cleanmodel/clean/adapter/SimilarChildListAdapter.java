/*
 * Adapter for the thumbnail strip of one similar-photo group. Each bind labels and overlays the
 * first item and marks the item at selectedPosition. It then loads the image: GIFs through a Glide
 * request with rounded corners, others through an RxJava pipeline that maps the path on the IO
 * scheduler and hands the result to a ViewModelTask on the main thread. Finally it sets the
 * selection icon from isSelect and wires a SimilarClickListener onto the image. A "refresh_select"
 * payload updates just the selection icon instead of rebinding.
 */
package com.brinelin.cleanmodel.clean.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.AppConfig;
import app.base.BaseApplication;

import app.bridge.DelegatingCallback;

import app.clean.SimilarClickListener;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.SimilarDto;
import com.brinelin.cleanmodel.databinding.PhotoChildItemBinding;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.language.LanguageUtils;

import functions.ErrorHandlers;

import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask;
import gallery.photogallery.pictures.vault.album.viewmodel.ViewModelTask;

import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableMap;


import mainthread.MainScheduler;

import io.reactivex.Observable;

import schedulers.IoScheduler;


import app.viewholder.SimilarViewHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SimilarChildListAdapter extends BaseQuickSingleAdapter<PhotoChildItemBinding, Object> {
   /**
    * Told which thumbnail was tapped.
    */
   public interface ChildListListener {
      void OnClick(int adapterPosition, SimilarDto similarDto, android.view.View view);
   }

   /** The strip listener of one row of the similar list: the list adapter and that row's holder. */
   public abstract static class Listener implements ChildListListener {
      public final SimilarListAdapter parentAdapter;
      public final SimilarViewHolder holder;

      public Listener(SimilarListAdapter parentAdapter, SimilarViewHolder holder) {
         this.parentAdapter = parentAdapter;
         this.holder = holder;
      }
   }

   public ChildListListener listener;
   /**
    * This is the position whose thumbnailImage marker is shown; 0 marks the first item until it is
    * changed.
    */
   public int selectedPosition = 0;
   /** Whether the similar list is in edit (selection) mode. */
   public boolean editMode;

   /** Shows the photos of one similar group. */
   public final void setData(List data, boolean editMode) {
      this.editMode = editMode;
      setList(data);
   }

   public SimilarChildListAdapter(int layoutResId) {
      super(layoutResId);
   }

   @Override
   public final void convert(SimilarViewHolder holder, Object item) {
      this.bindItem(holder, (SimilarDto) item);
   }

   public final void bindItem(SimilarViewHolder<PhotoChildItemBinding> holder, SimilarDto dto) {
      PhotoChildItemBinding binding = holder.binding;
      // Only the first item of the group shows the label text and overlay. Every other position
      // hides them as INVISIBLE, which keeps their space.
      if (holder.getAbsoluteAdapterPosition() == 0) {
         binding.textView.setVisibility(View.VISIBLE);
         binding.overlayView.setVisibility(View.VISIBLE);
         // Auto-mirroring flips the overlay background under a right-to-left layout.
         binding.overlayView.getBackground().setAutoMirrored(true);
         // The label background is chosen separately for right-to-left and left-to-right layouts.
         if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
            binding.textView.setBackgroundResource(2131232365);
         } else {
            binding.textView.setBackgroundResource(2131232363);
         }
      } else {
         binding.textView.setVisibility(View.INVISIBLE);
         binding.overlayView.setVisibility(View.INVISIBLE);
      }

      if (this.selectedPosition == holder.getAbsoluteAdapterPosition()) {
         binding.thumbnailImage.setVisibility(View.VISIBLE);
      } else {
         binding.thumbnailImage.setVisibility(View.GONE);
      }

      String path = dto.path;
      AppCompatImageView imageView = binding.avatarImage;
      HashMap<String, Boolean> failures = BaseGlideUtil.gifLoadFailures;
      // An empty path skips loading and leaves the avatar image as it was.
      if (!TextUtils.isEmpty(path)) {
         String extension = BaseGlideUtil.getFileExtension(path);
         // The placeholder is set first so no earlier image shows while the new one loads.
         imageView.setImageResource(2131231938);
         // GIF files go straight to Glide, with no transition and 20px rounded corners.
         if (TextUtils.equals(extension, "gif")) {
            RequestBuilder request = BaseGlideUtil.buildGifRequest(2131231783, path);
            GenericTransitionOptions options = GenericTransitionOptions.withNoTransition();
            ((RequestBuilder) request.transition(options).transform(new RoundedCorners(20))).into(imageView);
         } else {
            try {
               // This is the media type passed to ViewModelTask: 2 when the extension appears in
               // BaseGlideUtil.videoExtensions, and 1 for everything else.
               int mediaType = Arrays.asList(BaseGlideUtil.videoExtensions).contains(extension) ? 2 : 1;
               ObservableObserveOn source = (ObservableObserveOn) Observable.just(path).observeOn(IoScheduler.io);
               SwitchableTask task = new SwitchableTask(14);
               // The map step runs on the IO scheduler, and ViewModelTask, which holds the image
               // view, receives the result on the main thread. Errors go to the shared default
               // error consumer.
               new ObservableMap<>(source, task).observeOn(MainScheduler.mainThread()).subscribe(new ViewModelTask(path, mediaType, imageView, 3), ErrorHandlers.defaultErrorConsumer, ErrorHandlers.emptyAction);
            } catch (Exception e) {
               // a failed load leaves the placeholder in place
            }
         }
      }

      // The selection icon reflects dto.isSelect on every full bind.
      binding.imageView.setImageResource(dto.isSelect ? 2131231975 : 2131231978);
      // Taps on the thumbnail image go to a SimilarClickListener built with this adapter, the item
      // and its holder.
      binding.avatarImage.setOnClickListener(new SimilarClickListener(this, dto, holder, 0));
      // The border view is shown only at the last position.
      if (holder.getAbsoluteAdapterPosition() == getData().size() - 1) {
         binding.borderView.setVisibility(View.VISIBLE);
      } else {
         binding.borderView.setVisibility(View.GONE);
      }
   }

   @Override
   public final void convert(SimilarViewHolder baseHolder, Object item, List payloads) {
      SimilarViewHolder holder = baseHolder;
      SimilarDto dto = (SimilarDto) item;
      super.convert(holder, dto, payloads);
      // No payloads means a full rebind through bindItem.
      if (payloads.isEmpty()) {
         this.bindItem(holder, dto);
      } else if (payloads.get(0) instanceof String) {
         String payload = (String) payloads.get(0);
         boolean adEnabled = AppConfig.adEnabled;
         // "refresh_select" swaps just the selection icon and skips the image reload of a full
         // bind; other strings change nothing.
         if (payload.equals("refresh_select")) {
            if (dto.isSelect) {
               ((PhotoChildItemBinding) holder.binding).imageView.setImageResource(2131231975);
            } else {
               ((PhotoChildItemBinding) holder.binding).imageView.setImageResource(2131231978);
            }
         }
      }

   }
}
