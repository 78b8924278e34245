package app.media.query

import adapter.ItemAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLiteConnection
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.dispatch.CallbackAdapter
import app.editor.support.RemoveResult
import app.selector.JunkItem
import app.ui.callbacks.MultiCallback
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarKey
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import feedback.ImageItem
import gallery.photogallery.pictures.vault.album.activity.edit.PanelToggleAction
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.CurveHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemHslBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.recommend.RecommendApp
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import kotlin.jvm.internal.Ref
import me.selnotec.imaging.Gallery2TextManager
import phone.cleaner.cache.junk.clean.AppFileViewHolder
import phone.cleaner.cache.junk.clean.JunkItemViewHolder
import picker.DatePickerModel
import stroke.StrokePaints
import timeline.TimelineEntry
import java.util.Calendar

/**
 * Runs one of several small callbacks, chosen by [kind], on the captured [target] and [argument].
 */
class SwitchFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            15 -> {
                val view = p1 as View
                val state = (target as JunkItem).getState()
                val holder = argument as JunkItemViewHolder
                val selectState: Boolean
                if (state == 1) {
                    holder.binding.selectIcon.setImageResource(2131231823)
                    selectState = false
                } else {
                    holder.binding.selectIcon.setImageResource(2131231822)
                    selectState = true
                }

                val callback = holder.callback
                if (callback != null) {
                    callback.updateSelection(
                        view,
                        selectState,
                        holder.adapterPosition,
                        holder.group,
                        holder.child
                    )
                }

                return Unit
            }

            14 -> {
                val view = p1 as View
                val state = (target as JunkItem).getState()
                val holder = argument as AppFileViewHolder
                val selectState: Boolean
                if (state == 1) {
                    holder.binding.selectIcon.setImageResource(2131231823)
                    selectState = false
                } else {
                    holder.binding.selectIcon.setImageResource(2131231822)
                    selectState = true
                }

                val adapter = holder.adapter
                if (adapter != null) {
                    adapter.updateSelection(
                        view,
                        selectState,
                        holder.adapterPosition,
                        holder.group,
                        holder.child
                    )
                }

                return Unit
            }

            13 -> {
                val view = p1 as View
                val entry = target as Map.Entry<*, *>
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

            12 -> {
                val done = p1 as Boolean
                val manager = target as Gallery2TextManager
                val step = manager.editStepManager.getCurrentStep()
                val texts = step?.textOperation?.texts as Collection<*>?

                val onPanelCompleteListener = argument as PanelToggleAction
                if (done || texts == null || texts.isEmpty()) {
                    manager.launchDoneClick(done, onPanelCompleteListener)
                } else {
                    manager.launchDoneClick(true, onPanelCompleteListener)
                }

                return Unit
            }

            11 -> {
                val unlocked = p1 as Boolean
                val model = target as PrivateViewModel
                if (!unlocked) {
                    AnalyticsLogger.logLock(CommonHelper.decodeString("", ""))
                    model.notifyUnlockFinished((argument as RemoveResult).removePrivateResult, true)
                }

                return null
            }

            10 -> {
                val app = target as RecommendApp
                val installed = app.isInstalled()
                val source = argument as String
                if (installed) {
                    AnalyticsLogger.logRecommend("recommend_click_" + app.storeUrl + "_" + source + "")

                    try {
                        val launchIntent = BaseApplication.getInstance().packageManager
                            .getLaunchIntentForPackage(app.packageName)
                        if (launchIntent != null) {
                            launchIntent.addFlags(268435456)
                            BaseApplication.getInstance().startActivity(launchIntent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    AnalyticsLogger.logRecommend("recommend_click_" + app.storeUrl + "_" + source + "")
                    val storePackage: String = CommonHelper.decodeString("", "")
                    val url: String = app.description

                    try {
                        val intent = Intent(CommonHelper.decodeString("", ""), Uri.parse(url))
                        intent.setPackage(storePackage)
                        BaseApplication.getInstance().startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()

                        try {
                            val fallback = Intent(
                                CommonHelper.decodeString(
                                    "",
                                    ""
                                ), Uri.parse(url)
                            )
                            fallback.setFlags(268435456)
                            BaseApplication.getInstance().startActivity(fallback)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }

                return Unit
            }

            9 -> {
                val dialog = target as UnlockResultFolderDialog2
                val selected: ArrayList<ImageItem>? = dialog.adapter?.getSelectedItems()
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
                    val logPath = CallbackAdapter.concat(FileUtil.getExternalFilesDir(context), "/record.log")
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
                        activity, subject, title, content, selected,
                        null, logPath, MultiCallback(26)
                    )
                }

                val type = dialog.type
                if (type != 1) {
                    if (type == 2) {
                        val items: List<ImageItem>? = dialog.adapter?.items

                        if (selected != null && items != null) {
                            for (element in selected) {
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

                dialog.k(false, false)
                return Unit
            }

            8 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                val model = Ref.ObjectRef<HSlModel>()
                model.element = holder.getModel() as HSlModel
                val binding = holder.getBinding() as EditorItemHslBinding
                val helper = target as HslHelper
                val params = FrameLayout.LayoutParams(helper.itemWidth, -1)
                binding.itemLayout.layoutParams = params
                val position = holder.getModelPosition()
                val headerView = binding.headerView
                val itemAdapter = argument as ItemAdapter
                if (position == 0 && !helper.headerHidden) {
                    headerView.setVisible()
                    headerView.setOnClickListener(HslClickListener(helper, itemAdapter))
                } else {
                    headerView.setGone()
                }

                val colorButton = binding.colorButton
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
                colorButton.setNeedOuterCircle(StoryUtils.isLightColor(colorButton.color))
                colorButton.isSelected = model.element.m
                if (colorButton.checked) {
                    helper.selectedPosition = holder.getModelPosition()
                    helper.selectModel(model.element)
                }
                colorButton.setOnClickListener(
                    com.bytedance.sdk.openadsdk.activity.a_2(helper, holder, model, itemAdapter, 2)
                )
                return Unit
            }

            7 -> {
                AnalyticsLogger.logEditAdjust(
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                )
                val binding = target as EditorCurvePanelBinding
                binding.curveView.setChannel(3)
                val helper = argument as CurveHelper
                helper.curveType = 3
                helper.highlightColorButton(
                    binding.radioButton1.getId()
                )
                val curveView = binding.curveView
                val alpha = if (!curveView.isDefaultCurve() && curveView.isModified()) {
                    1.0f
                } else {
                    0.5f
                }

                binding.iconView1.setAlpha(alpha)
                return Unit
            }

            6 -> {
                val path = p1 as Path
                val paints = argument as StrokePaints
                val canvas = target as Canvas
                canvas.drawPath(path, paints.fillPaint)
                canvas.drawPath(path, paints.strokePaint)
                return Unit
            }

            5 -> {
                val view = p1 as View?
                var bitmap: Bitmap? = null
                if (view != null) {
                    val viewHolder = (argument as MyRecyclerView).getChildViewHolder(view)
                    bitmap = (target as Function1<RecyclerView.ViewHolder, Any?>).invoke(viewHolder) as Bitmap?
                }
                return bitmap
            }

            4 -> {
                (target as SimilarKeyDaoImpl).insertAdapter.insert(p1 as SQLiteConnection, argument as ArrayList<SimilarKey>)
                return Unit
            }

            3 -> {
                (target as MediaDao).updateAdapter.handle(p1 as SQLiteConnection, argument as Medium)
                return Unit
            }

            2 -> return (target as MediaDao).updateAdapter.handleMultiple(
                p1 as SQLiteConnection,
                argument as List<Medium>
            )

            1 -> {
                val connection = p1 as SQLiteConnection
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
                    while (statement.step()) {
                        result.add(if (statement.isNull(0)) null else statement.getLong(0))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }

            0 -> {
                (target as ArrangeDeleteDaoImpl).__deleteAdapterOfArrangeDeleteBean
                    .handle(p1 as SQLiteConnection, argument as ArrangeDeleteBean)
                return Unit
            }
        }

        val entry = p1 as TimelineEntry
        val calendar = argument as Calendar
        return (target as DatePickerModel).resolve(calendar, entry)
    }
}
