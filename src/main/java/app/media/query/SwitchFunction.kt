/*
 * Runs one of many unrelated small jobs, chosen by the integer kind, and casts the captured target
 * and argument to whatever types that branch expects. The jobs include binding a cleaner item's
 * check icon, routing adapter clicks, finishing a private-folder unlock, submitting a feedback
 * dialog, binding an HSL color cell, drawing a path and fetching a bitmap for a recycler child.
 * Several kinds also run DAO insert, update, delete or id queries on an SQLite connection. A kind
 * paired with captured values of the wrong types fails with a ClassCastException at the first
 * cast. Kinds without a branch throw UnsupportedOperationException.
 */
package app.media.query

import adapter.ItemAdapter
import app.selector.JunkItem
import phone.cleaner.cache.junk.clean.AppFileViewHolder
import app.sticker.overlay.ContourStrokeDrawable as StrokePaints
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLiteConnection
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.dispatch.CallbackAdapter
import app.editor.support.RemoveResult
import app.ui.callbacks.MultiCallback
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarKey
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import items.ImageItem
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorItemHslBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import kotlin.jvm.internal.Ref

/**
 * Runs one of several small callbacks, chosen by [kind], on the captured [target] and [argument].
 */
class SwitchFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Function1<Any?, Any?> {
    /**
     * The return depends on the kind: Unit for most side-effect branches, null for kind 11, a
     * Bitmap or null for kind 5, an Int count for kind 2 and a list of ids for kind 1. p1 is the
     * value the caller supplies at call time, such as a clicked view, a holder, a path or a
     * connection.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Nothing builds kind 15; the cleaner's JunkItemViewHolder binding has no selectIcon.
            15 -> throw UnsupportedOperationException("SwitchFunction kind 15")

            14 -> {
                val view = p1 as View
                // A checked state of 1 becomes an unselect (selectState false) and any other state
                // becomes a select, and the icon resource is swapped to match before the adapter
                // hears about it.
                val state = (target as JunkItem).getCheckedState()
                val holder = argument as AppFileViewHolder
                val selectState: Boolean
                if (state == 1) {
                    holder.binding.checkIcon.setImageResource(2131231823)
                    selectState = false
                } else {
                    holder.binding.checkIcon.setImageResource(2131231822)
                    selectState = true
                }

                // When the holder has no adapter, only the icon changes. Otherwise the adapter
                // receives the view, the new state and the holder's adapter, group and child
                // positions.
                val adapter = holder.adapter
                if (adapter != null) {
                    adapter.updateSelection(
                        view,
                        selectState,
                        holder.adapterPosition,
                        holder.groupPosition,
                        holder.childPosition
                    )
                }

                return Unit
            }

            13 -> {
                val view = p1 as View
                val entry = target as Map.Entry<*, *>
                // The entry's value is a pair whose first element is an optional per-view
                // listener. When it is null, the adapter-wide onClick is used; when both are null,
                // the click is ignored. The listener receives the holder and the clicked view's
                // id.
                var clickListener = (entry.value as Pair<*, *>).first as Function2<ItemAdapter.BindingHolder, Int, Any?>?
                val holder = argument as ItemAdapter.BindingHolder
                if (clickListener == null) {
                    clickListener = holder.adapter.onClick
                }

                if (clickListener != null) {
                    clickListener.invoke(holder, view.id)
                }

                return Unit
            }

            // Nothing builds kind 12; Gallery2TextManager is not in the tree.
            12 -> throw UnsupportedOperationException("SwitchFunction kind 12")

            11 -> {
                val unlocked = p1 as Boolean
                val model = target as PrivateViewModel
                // Only a false result does anything: it logs a lock event and reports the unlock
                // as finished to the view model, using the removal result taken from argument.
                if (!unlocked) {
                    AnalyticsLogger.logLock(CommonHelper.decodeString("", ""))
                    model.notifyUnlockFinished((argument as RemoveResult).removePrivateResult, true)
                }

                return null
            }

            // Nothing builds kind 10; RecommendApp has no storeUrl/packageName/description.
            10 -> throw UnsupportedOperationException("SwitchFunction kind 10")

            9 -> {
                val dialog = target as UnlockResultFolderDialog2
                // The selection is copied into a new list, so the loops below work on a fixed
                // snapshot. It is null when the dialog has no adapter or the adapter returns no
                // selection.
                val selected: ArrayList<ImageItem>? = dialog.adapter?.getSelectedItems()?.let { ArrayList(it) }
                // hasMatch turns true as soon as one selected item's title equals a particular
                // string resource, and only then is feedback sent.
                var hasMatch = false
                if (selected != null && !selected.isEmpty()) {
                    for (element in selected) {
                        if (element.title == CompatUtil.getString2(2131887321)) {
                            hasMatch = true
                            break
                        }
                    }
                }

                val editText = argument as AppCompatEditText
                editText.clearFocus()
                if (hasMatch) {
                    dialog.pendingDismiss = true
                    val context = dialog.requireContext()
                    // The log file path is the crash directory plus record.log. It is passed to
                    // sendFeedback together with the selected items, the typed text (an empty
                    // string when the field has no text) and a MultiCallback of kind 26.
                    val logPath = CallbackAdapter.concat(FileUtil.getCrashDir(context), "/record.log")
                    val activity = dialog.requireActivity()
                    val subject = CommonHelper.decodeString("", "")
                    val title = CompatUtil.getString2(2131886611)
                    val input = editText.text
                    val content: String?
                    if (input != null) {
                        content = input.toString()
                    } else {
                        content = null
                    }

                    FeedbackUtils.sendFeedback(
                        activity, subject, title, content ?: "", selected,
                        null, logPath, MultiCallback(26)
                    )
                }

                // For type 1, one feedback event is logged per selected item, picked by its title.
                // For type 2, one event is logged per selected item still found in the adapter's
                // items, labelled by its index: indexes 0 to 5 each add their own suffix and
                // larger indexes share one. Other types log nothing.
                val type = dialog.type
                if (type != 1) {
                    if (type == 2) {
                        val items: List<ImageItem>? = dialog.adapter?.items

                        if (selected != null && items != null) {
                            for (element in selected) {
                                // indexOf relies on the items' equality, so a selected item no
                                // longer in the list gives -1 and is skipped.
                                val index = items.indexOf(element)
                                if (index > -1) {
                                    val builder = StringBuilder(CommonHelper.decodeString("", ""))
                                    when (index) {
                                        0 -> builder.append(CommonHelper.decodeString("", ""))
                                        1 -> builder.append(CommonHelper.decodeString("", ""))
                                        2 -> builder.append(CommonHelper.decodeString("", ""))
                                        3 -> builder.append(CommonHelper.decodeString("", ""))
                                        4 -> builder.append(CommonHelper.decodeString("", ""))
                                        5 -> builder.append(CommonHelper.decodeString("", ""))
                                        else -> builder.append(CommonHelper.decodeString("", ""))
                                    }

                                    AnalyticsLogger.logEvent(
                                        CommonHelper.decodeString("", ""),
                                        builder.toString()
                                    )
                                }
                            }
                        }
                    }
                } else if (selected != null) {
                    for (element in selected) {
                        if (element.title == CompatUtil.getString2(2131887121)) {
                            AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
                        } else if (element.title == CompatUtil.getString2(2131887085)) {
                            AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
                        } else if (element.title == CompatUtil.getString2(2131886609)) {
                            AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
                        } else if (element.title == CompatUtil.getString2(2131887122)) {
                            AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
                        } else {
                            AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
                        }
                    }
                }

                // The dialog is dismissed on every path through this branch, after any feedback
                // and logging.
                dialog.dismiss()
                return Unit
            }

            8 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                // The model sits in an ObjectRef, so the color click listener created below holds
                // the same mutable reference instead of a fixed value.
                val model = Ref.ObjectRef<HSlModel>()
                model.element = holder.getModel() as HSlModel
                val binding = holder.getBinding() as EditorItemHslBinding
                val helper = target as HslHelper
                // Every cell gets the helper's itemWidth and the full parent height, so all cells
                // in the row have equal width.
                val params = FrameLayout.LayoutParams(helper.itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                binding.container.layoutParams = params
                val position = holder.getModelPosition()
                val headerView = binding.imgRight
                val itemAdapter = argument as ItemAdapter
                // The header view shows only at position 0 and only while the helper's
                // headerHidden is false. Every other case sets it gone, so a recycled holder
                // cannot keep a header it showed at position 0.
                if (position == 0 && !helper.headerHidden) {
                    headerView.setVisible()
                    headerView.setOnClickListener(HslClickListener(helper, itemAdapter))
                } else {
                    headerView.setGone()
                }

                val colorButton = binding.color
                // The button is hidden when g is set and n is zero, and shown otherwise. Its color
                // comes from h when g is set and from e when it is not.
                if (model.element.g && model.element.n == 0L) {
                    colorButton.setGone()
                } else {
                    colorButton.setVisible()
                }

                if (model.element.g) {
                    colorButton.color = model.element.h
                } else {
                    colorButton.color = model.element.e
                }
                // Whether an outer circle is drawn depends on the color just applied: light colors
                // get one.
                colorButton.setNeedOuterCircle(app.async.AppUtils.isLightColor(colorButton.color))
                colorButton.isSelected = model.element.m
                // A selected model updates the helper's selectedPosition and selected model during
                // binding, so if several models are marked, the last one bound wins.
                if (colorButton.isSelected) {
                    helper.selectedPosition = holder.getModelPosition()
                    helper.selectModel(model.element)
                }
                colorButton.setOnClickListener(
                    com.bytedance.sdk.openadsdk.activity.HslColorClickListener(helper, holder, model, itemAdapter, 2)
                )
                return Unit
            }

            // Nothing builds kind 7; CurveHelper keeps curveType and highlightColorButton private
            // and ToneCurveView is not in the tree.
            7 -> throw UnsupportedOperationException("SwitchFunction kind 7")

            6 -> {
                val path = p1 as Path
                val paints = argument as StrokePaints
                val canvas = target as Canvas
                // The fill is drawn first and the stroke on top, so the outline stays visible over
                // the fill.
                canvas.drawPath(path, paints.fillPaint)
                canvas.drawPath(path, paints.strokePaint)
                return Unit
            }

            5 -> {
                // A null view returns null without calling target. Otherwise target maps the
                // child's ViewHolder to a Bitmap, which may itself be null.
                val view = p1 as View?
                var bitmap: Bitmap? = null
                if (view != null) {
                    val viewHolder = (argument as MyRecyclerView).getChildViewHolder(view)
                    bitmap = (target as Function1<RecyclerView.ViewHolder, Any?>).invoke(viewHolder) as Bitmap?
                }
                return bitmap
            }

            // Inserts all SimilarKey entries in the list through the DAO's insert adapter on the
            // given connection.
            4 -> {
                (target as SimilarKeyDaoImpl).insertAdapter.insert(p1 as SQLiteConnection, argument as ArrayList<SimilarKey>)
                return Unit
            }

            // Updates the row for one Medium through the DAO's update adapter.
            3 -> {
                (target as MediaDao).updateAdapter.handle(p1 as SQLiteConnection, argument as Medium)
                return Unit
            }

            // The result is the size of the returned id array, so the caller receives a count
            // rather than the ids.
            2 -> return (target as MediaDao).insertAdapter.insertAndReturnIdsArray(
                p1 as SQLiteConnection,
                argument as List<Medium>
            ).size

            1 -> {
                val connection = p1 as SQLiteConnection
                // target holds the SQL text. The ids are bound in list order to 1-based
                // placeholders; for example, ids [5, null] bind 5 at index 1 and NULL at index 2.
                val statement = connection.prepare(target as String)
                val ids = argument as ArrayList<Long?>
                try {
                    var index = 1
                    for (id in ids) {
                        if (id == null) {
                            statement.bindNull(index)
                        } else {
                            statement.bindLong(index, id)
                        }
                        index++
                    }

                    val result = ArrayList<Long?>()
                    // The first column of each row becomes one entry, and a NULL column becomes
                    // null rather than 0.
                    while (statement.step()) {
                        result.add(if (statement.isNull(0)) null else statement.getLong(0))
                    }
                    return result
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close()
                }
            }

            // Deletes one ArrangeDeleteBean through the DAO's delete adapter on the given
            // connection.
            0 -> {
                (target as ArrangeDeleteDaoImpl).__deleteAdapterOfArrangeDeleteBean
                    .handle(p1 as SQLiteConnection, argument as ArrangeDeleteBean)
                return Unit
            }
        }

        // Other kinds: a date picker's timeline lookup; nothing builds them and its model types are
        // not in the tree.
        throw UnsupportedOperationException("SwitchFunction kind $kind")
    }
}
