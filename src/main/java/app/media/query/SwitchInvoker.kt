/*
 * Bundles unrelated one-argument callbacks into a single function object, with arg1 and arg2 cast
 * at invoke time to whatever the chosen branch expects. Database branches take an SQLiteConnection
 * and either run an insert adapter or an update, returning Unit or a changed-row count. Drawing
 * branches take a Path. List branches take an ItemAdapter.BindingHolder and bind one row's views
 * and click handler. If an id does not match the types captured with it, the call fails with
 * ClassCastException when invoked, not when the object is built.
 */
package app.media.query

import androidx.room.util.getTotalChangedRows
import adapter.ItemAdapter
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.analytics.AnalyticsLogger
import app.dispatch8.PictureSignatureDao
import app.detect.PictureSignature
import app.download.ResourceCache
import app.sticker.overlay.ContourStrokeDrawable
import brush.isLockBrush
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.CreateDirectory
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumTem
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.photoeditor.graffiti.ColorSupportProvider
import com.lanbetec.photoeditor.graffiti.RemoteMaterialSource
import com.google.android.material.progressindicator.CircularProgressIndicator
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RatioClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RatioSelectedView
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.BrushItem
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.BrushItemClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.EditorItemCropBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemGraffitiBrushLayoutBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import kotlinx.coroutines.sync.Mutex
import prefs.PreferenceStore

// The id selects which of the merged callbacks runs; arg1 and arg2 are its captured values.
class SwitchInvoker(
    val id: Int,
    val arg1: Any?,
    val arg2: Any?
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (this.id) {
          0 -> {
            // Cases 0 to 3 share one shape: the captured DAO's insert adapter writes the captured
            // entity on the given connection, and the call returns Unit.
            val _connection: SQLiteConnection = p1 as SQLiteConnection
            (this.arg1 as ArrangeDeleteDaoImpl).__insertAdapterOfArrangeDeleteBean.insert(_connection, this.arg2 as ArrangeDeleteBean)
            return Unit
          }
          1 -> {
            val _connection: SQLiteConnection = p1 as SQLiteConnection
            (this.arg1 as DirectoryDao).__insertAdapterOfCreateDirectory.insert(_connection, this.arg2 as CreateDirectory)
            return Unit
          }
          2 -> {
            val _connection: SQLiteConnection = p1 as SQLiteConnection
            (this.arg1 as MediaDao).insertAdapter.insert(_connection, this.arg2 as Medium)
            return Unit
          }
          3 -> {
            val _connection: SQLiteConnection = p1 as SQLiteConnection
            (this.arg1 as MediumTemDaoImpl).__insertAdapterOfMediumTem.insert(_connection, this.arg2 as MediumTem)
            return Unit
          }
          4 -> {
            val _connection: SQLiteConnection = p1 as SQLiteConnection
            val _stmt: SQLiteStatement = _connection.prepare("Update sticky_post set parentPath=?  where parentPath=?")
            try {
              // arg1, held in _tmpFromPath, fills the SET value and arg2, held in _tmpToPath,
              // fills the WHERE value, so rows whose parentPath equals arg2 are given arg1.
              val _tmpFromPath: String? = this.arg1 as String?
              if (_tmpFromPath == null) {
                _stmt.bindNull(1)
              } else {
                _stmt.bindText(1, _tmpFromPath)
              }
              // A null arg2 binds NULL into parentPath=?, which SQL never treats as true, so no
              // row changes and the result is 0.
              val _tmpToPath: String? = this.arg2 as String?
              if (_tmpToPath == null) {
                _stmt.bindNull(2)
              } else {
                _stmt.bindText(2, _tmpToPath)
              }
              _stmt.step()
              // The count is read from the connection right after the single step, before the
              // statement is closed in finally.
              val _result: Int = getTotalChangedRows(_connection)
              return _result
            } finally {
              _stmt.close()
            }
          }
          5 -> {
            val mutex: Mutex = this.arg1 as Mutex
            // Releases a mutex locked elsewhere and ignores p1. A kotlinx Mutex throws
            // IllegalStateException if it is not locked at this point.
            mutex.unlock(null)
            return Unit
          }
          6 -> {
            val _connection: SQLiteConnection = p1 as SQLiteConnection
            // The element type is fixed by the adapter; the list arrives untyped.
            @Suppress("UNCHECKED_CAST")
            (this.arg1 as PictureSignatureDao).insertAdapter.insert(_connection, this.arg2 as List<PictureSignature>)
            return Unit
          }
          7 -> {
            // The InMobiNative argument is forwarded together with the captured values, and the
            // helper's result is returned unchanged.
            val p: InMobiNative = p1 as InMobiNative
            return Jc_2.a(this.arg1 as Jc_2, this.arg2 as AdMetaInfo, p)
          }
          8 -> {
            val path: Path = p1 as Path
            (this.arg1 as Canvas).drawPath(path, this.arg2 as Paint)
            return Unit
          }
          9 -> {
            val path: Path = p1 as Path
            val drawable: ContourStrokeDrawable = this.arg2 as ContourStrokeDrawable
            val canvas: Canvas = this.arg1 as Canvas
            // The fill is drawn before the stroke so the outline stays on top of the filled area.
            canvas.drawPath(path, drawable.fillPaint)
            canvas.drawPath(path, drawable.strokePaint)
            return Unit
          }
          // 10, 11: nothing builds these; CurveHelper keeps curveType and highlightColorButton
          // private, ToneCurveView is not in the tree and FixRangeRVHelper keeps its editor private.
          10, 11 -> throw UnsupportedOperationException("SwitchInvoker $id")
          // Binds one row of the RatioSelectedView list: layout state, title and icon, both
          // indicators, the subtitle and the click listener. arg2 is the adapter handed to that
          // listener.
          12 -> {
            val holder: ItemAdapter.BindingHolder = p1 as ItemAdapter.BindingHolder
            val lookupItem: LookupFilterItem = holder.getItem() as LookupFilterItem
            val binding: EditorItemCropBinding = holder.getBinding() as EditorItemCropBinding
            // For example, in mode 2 with three composeFilters, a view holding four options has
            // extra options; any other mode compares against defaultFilters.
            val view: RatioSelectedView = this.arg1 as RatioSelectedView
            // True when the view holds more options than the mode's built-in list.
            val hasExtraOptions: Boolean = view.options.size > (if (view.mode == 2) LookupFilterItem.composeFilters else LookupFilterItem.defaultFilters).size
            // Translation and alpha are reset because a recycled row may still carry values left
            // from an earlier binding.
            holder.itemView.setTranslationX(0.0f)
            holder.itemView.setAlpha(1.0f)
            // Only the first row gets extra start padding. The else branch sets it back to zero so
            // a recycled former first row loses it, while top, end and bottom padding are kept.
            if (holder.getBindingAdapterPosition() == 0) {
              val itemView: View = holder.itemView
              itemView.setPaddingRelative(
                  view.getResources().getDimensionPixelSize(2131165608),
                  itemView.getPaddingTop(),
                  itemView.getPaddingEnd(),
                  itemView.getPaddingBottom()
              )
            } else {
              val itemView: View = holder.itemView
              itemView.setPaddingRelative(0, itemView.getPaddingTop(), itemView.getPaddingEnd(), itemView.getPaddingBottom())
            }

            val ll1: View = binding.indicatorOne
            // indicatorOne shows only when the item has showLabel, the show_social_dot preference
            // is true (it defaults to false) and the view has no extra options.
            if (lookupItem.showLabel) {
              if (PreferenceStore.getBoolean("show_social_dot", false)) {
                if (hasExtraOptions) {
                  ll1.setVisibility(View.GONE)
                } else {
                  ll1.setVisibility(View.VISIBLE)
                }
              } else {
                ll1.setVisibility(View.GONE)
              }
            } else {
              ll1.setVisibility(View.GONE)
            }

            // subtitleText and indicatorTwo start hidden on every bind, and only the branches
            // below can show them again.
            val ll2: View = binding.subtitleText
            ll2.setVisibility(View.GONE)
            val imageView4: View = binding.indicatorTwo
            imageView4.setVisibility(View.GONE)
            val context: Context = holder.context
            val textView: TextView = binding.titleText
            val iconView: ImageView = binding.thumbnail
            if (lookupItem.showLabel) {
              // A labelled item in a view with extra options that needs refresh shows the
              // subtitle, an empty title and a direction-dependent icon instead of its own text
              // and icon.
              if (hasExtraOptions && view.needsRefresh) {
                ll2.setVisibility(View.VISIBLE)
                textView.setText("")
                if (LanguageUtils.isRtl(context)) {
                  iconView.setImageResource(2131231652)
                } else {
                  iconView.setImageResource(2131231651)
                }
              } else {
                ll2.setVisibility(View.GONE)
                imageView4.setVisibility(View.GONE)
                textView.setText(CompatUtil.getString(lookupItem.getColorResId()))
                iconView.setImageResource(lookupItem.getIconResId())
              }
            } else {
              // An unlabelled item shows indicatorTwo only if it is a lookup item whose color
              // resource matches one specific id while the view has extra options.
              if (lookupItem.isLookup && hasExtraOptions && lookupItem.getColorResId() == 2131887696) {
                imageView4.setVisibility(View.VISIBLE)
              } else {
                imageView4.setVisibility(View.GONE)
              }
              textView.setText(CompatUtil.getString(lookupItem.getColorResId()))
              iconView.setImageResource(lookupItem.getIconResId())
            }

            // Selection is handled after the label branch, so a selected item always ends with the
            // selected text color and its label icon, replacing the icon set above. An unselected
            // item gets the other color and either the direction icon or its own icon.
            if (lookupItem.selected) {
              textView.setTextColor(CompatUtil.getColor(2131100761))
              iconView.setImageResource(lookupItem.getLabelResId())
            } else {
              textView.setTextColor(CompatUtil.getColor(2131100869))
              if (hasExtraOptions && view.needsRefresh && lookupItem.showLabel) {
                if (LanguageUtils.isRtl(context)) {
                  iconView.setImageResource(2131231652)
                } else {
                  iconView.setImageResource(2131231651)
                }
              } else {
                iconView.setImageResource(lookupItem.getIconResId())
              }
            }

            // When the view needs no refresh, both markers are forced off whatever the branches
            // above set.
            if (!view.needsRefresh) {
              ll2.setVisibility(View.GONE)
              imageView4.setVisibility(View.GONE)
            }

            // A new listener replaces the old one on every bind, so it always refers to the
            // current item and holder.
            binding.getRoot().setOnClickListener(
                RatioClickListener(
                    view,
                    lookupItem,
                    holder,
                    this.arg2 as ItemAdapter
                )
            )
            return Unit
          }
          // Binds one brush row using GraffitiEditorHelper (arg1) and the adapter (arg2).
          13 -> {
            val holder: ItemAdapter.BindingHolder = p1 as ItemAdapter.BindingHolder
            val brushItem: BrushItem = holder.getItem() as BrushItem
            val binding: ItemGraffitiBrushLayoutBinding = holder.getBinding() as ItemGraffitiBrushLayoutBinding
            val strokeImage: AppCompatImageView = binding.strokeImage
            val previewRes: Int = brushItem.iconResId
            // A zero icon id clears the image, so a recycled row does not keep the previous
            // brush's preview.
            if (previewRes != 0) {
              strokeImage.setImageResource(previewRes)
            } else {
              strokeImage.setImageDrawable(null)
            }
            val brushStyle: ColorSupportProvider = brushItem.brushStyle
            // Visibility 4 is View.INVISIBLE, so the color marker keeps its space in the layout
            // when the style does not support color.
            binding.colorImage.setVisibility(if (brushStyle.getSupportColor()) 0 else 4)
            val helper: GraffitiEditorHelper = this.arg1 as GraffitiEditorHelper
            if (LanguageUtils.isRtl(helper.activityContext)) {
              binding.selectedImage.setImageResource(2131232086)
            } else {
              binding.selectedImage.setImageResource(2131232083)
            }

            // The lock mark shows only for a locked brush while the user is not subscribed and an
            // unlock is available.
            if (isLockBrush(brushStyle)) {
              if (!SubscriptionManager.isSubscribed() && SubscriptionManager.isUnlockAvailable()) {
                binding.selectedImage.setVisibility(View.VISIBLE)
              } else {
                binding.selectedImage.setVisibility(View.GONE)
              }
            } else {
              binding.selectedImage.setVisibility(View.GONE)
            }

            val adapter: ItemAdapter = this.arg2 as ItemAdapter
            // The overlay is marked selected exactly when the adapter's selectedKeys contains this
            // holder's key.
            binding.overlayView
                .setSelected(adapter.selectedKeys.contains(holder.getKey()))
            val sizeRange: Pair<Int, Int>? = brushItem.sizeRange
            // The size ring is shown only when there is a sizeRange (8 is View.GONE). first
            // becomes the progress and second the max, so (4, 10) draws 4 of 10.
            binding.cardView.setVisibility(if (sizeRange != null) 0 else 8)
            if (sizeRange != null) {
              val progressIndicator: CircularProgressIndicator = binding.progressIndicator
              progressIndicator.setMax(sizeRange.second)
              progressIndicator.setProgress(sizeRange.first)
            }

            val remoteSource: RemoteMaterialSource? = brushStyle as? RemoteMaterialSource
            // The download mark shows while some remote material is neither cached nor downloading.
            val downloadVisibility: Int = if (remoteSource != null
                  && remoteSource.remoteMaterialList().isNotEmpty()
                  && brushItem.styleSetting == null
                  && !helper.pendingJobs.containsKey(holder.getKey())
            ) {
              // Worked case: a remote style with two materials, no styleSetting and no pending job
              // for this key shows the mark (0) if either path has no cached file, and hides it
              // (8) when both are cached.
              val materials: List<Pair<String, String>> = remoteSource.remoteMaterialList()
              if (materials.isEmpty()
                  || !materials.all { (path, _) -> ResourceCache.getCachedFile(path) != null }) {
                0
              } else {
                8
              }
            } else {
              8
            }

            binding.brushImage.setVisibility(downloadVisibility)
            val padding: Int
            // Remote styles with at least one material get a dimension-based inset on the preview.
            // Others get zero, which also resets a recycled row.
            if (remoteSource != null && remoteSource.remoteMaterialList().isNotEmpty()) {
              padding = CompatUtil.dimenToPx(2131165540)
            } else {
              padding = 0
            }
            strokeImage.setPadding(padding, padding, padding, padding)
            val clickListener = BrushItemClickListener(brushItem, helper, holder, adapter)
            // Clicks go through the debounced setter and pass the clicked view to a
            // BrushItemClickListener that is built fresh on each bind.
            binding.getRoot().setDebouncedClickListener { clickListener.invoke(it) }
            return Unit
          }
          // The language list: built only by ActionHandler's language case, which nothing builds
          // (SelectLanguageActivity binds its own adapter); language.LanguageItem is not in the tree.
          else -> throw UnsupportedOperationException("SwitchInvoker $id")
        }
    }
}
