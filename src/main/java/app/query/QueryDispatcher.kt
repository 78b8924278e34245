/*
 * Runs one of many unrelated actions on a single argument, chosen by the mode number given at
 * construction, so one class can serve as a callback in many places. Modes 1 to 11 take an open
 * SQLiteConnection and prepare one fixed query against the favorites, media, private_folders,
 * similar or sticky_post tables. Each returns either an Int count or a list of row objects,
 * closing its statement in a finally block. Other modes read a model field, restyle an editor
 * view, bind adapter rows from a BindingHolder, log analytics events or save a preference, and
 * most of them return Unit. The instance holds no state beyond mode; mode 20 keeps per-view state
 * in a view tag and shares one animator through TransferAnimatorHolder.
 */
package app.query

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import adapter.ItemAdapter.BindingHolder
import app.album.Album
import app.analytics.AnalyticsLogger
import app.media.callback.ViewUpdateListener
import settings.SettingKeys
import app.store.PreferenceStore
import com.selvovan.room.bean.BigVdBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.ModifyBean
import com.selvovan.room.bean.PrivateFolder
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.transfer.databinding.ItemTransferTypeBinding
import com.lanbetec.photo.component.transfer.ui.transfer.TransferAnimatorHolder
import com.lanbetec.photo.component.transfer.ui.transfer.TransferTypeBean
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustItem
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import org.json.JSONObject

// Shared single-argument callback; the behaviour is picked by mode.
class QueryDispatcher(val mode: Int) : (Any?) -> Any? {
    /**
     * Each branch casts value to the type its mode expects with a plain as, so passing the wrong
     * type, or null where a non-null type is cast, throws before any work is done. Modes with no
     * branch, such as 13, 14, 19 or any number above 26, fall to the final else. That branch
     * requires a JSONObject and returns whatever SplashActivity.reportJsonEvent returns.
     */
    override fun invoke(value: Any?): Any? {
        when (mode) {
            // Mode 0 hands the argument back unchanged, including null.
            0 -> return value
            // count(*) always yields one row, so the 0 fallback only covers a step that finds
            // nothing, and toInt() keeps just the low 32 bits of the Long. The finally closes the
            // statement after the return value is computed, and also when stepping throws.
            1 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT count(*) as num FROM favorites"); try { return if (st.step()) st.getLong(0).toInt() else 0 } finally { st.close() } }
            // Same count pattern as mode 1, limited to media rows whose isPrivate and deleteTS are
            // both 0.
            2 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT count(*) as num FROM media where isPrivate=0 and deleteTS=0 "); try { return if (st.step()) st.getLong(0).toInt() else 0 } finally { st.close() } }
            // Unlike mode 2 this query has no deleteTS filter, so rows with a nonzero deleteTS are
            // included. NULL paths stay as null entries, so the list length equals the row count.
            3 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT path FROM media where isPrivate=0"); try { val out = ArrayList<String?>(); while (st.step()) { val v = if (st.isNull(0)) null else st.getText(0); out.add(v) }; return out } finally { st.close() } }
            // The two patterns differ only in case. With SQLite's default LIKE, which ignores
            // ASCII case, either one already matches both, and a path such as
            // /DCIM/SCREENSHOTS/a.png is still counted once because the OR is tested per row.
            4 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT count(*) as num FROM media WHERE isPrivate=0 and deleteTS=0 and type=1 and (path like '%screenshot%' or path like '%Screenshot%') COLLATE NOCASE"); try { return if (st.step()) st.getLong(0).toInt() else 0 } finally { st.close() } }
            // Loads the same rows as mode 4 as MediumBean objects, newest lastModified first.
            // Columns are read by position, so the SELECT list and the getter indexes below must
            // change together.
            5 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT  parentPath,folderName,deleteTS,videoDuration,takenTime,otherValueLong,filename,path,type,lastModifiedDay,lastModified,size,originalPath FROM media where isPrivate=0 and deleteTS=0  and type=1 and (path like '%screenshot%' or path like '%Screenshot%') COLLATE NOCASE order by lastModified desc"); try {
                        val out = ArrayList<MediumBean>()
                        while (st.step()) {
                            val item = MediumBean()
                            item.parentPath = if (st.isNull(0)) null else st.getText(0)
                            item.folderName = if (st.isNull(1)) null else st.getText(1)
                            // Integer columns are read without an isNull check, so they are
                            // treated as always present; only the text columns can come back as
                            // null.
                            item.deleteTS = st.getLong(2)
                            item.videoDuration = st.getLong(3).toInt()
                            item.takenTime = st.getLong(4)
                            // Column 5 is otherValueLong, and it fills videoLastProgress.
                            item.videoLastProgress = st.getLong(5)
                            item.filename = if (st.isNull(6)) null else st.getText(6)
                            item.path = if (st.isNull(7)) null else st.getText(7)
                            item.type = st.getLong(8).toInt()
                            item.lastModifiedDay = if (st.isNull(9)) null else st.getText(9)
                            item.lastModified = st.getLong(10)
                            item.size = st.getLong(11)
                            item.originalPath = if (st.isNull(12)) null else st.getText(12)
                            out.add(item)
                        }
                        return out } finally { st.close() } }
            // Pairs path and size for each row matched by the mode 4 filter; there is no ORDER BY,
            // so rows come in whatever order SQLite returns them.
            6 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT size,path FROM media WHERE isPrivate=0 and deleteTS=0 and type=1 and (path like '%screenshot%' or path like '%Screenshot%')  COLLATE NOCASE"); try { val out = ArrayList<BigVdBean>(); while (st.step()) { val size = st.getLong(0); val path = if (st.isNull(1)) null else st.getText(1); out.add(BigVdBean(path, size)) }; return out } finally { st.close() } }
            // Only non-private, non-deleted rows are read, and the list has no defined order.
            7 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT path,lastModified  FROM media where isPrivate=0 and deleteTS=0"); try {
                        val out = ArrayList<ModifyBean>()
                        while (st.step()) {
                            val item = ModifyBean()
                            item.path = if (st.isNull(0)) null else st.getText(0)
                            item.lastModified = st.getLong(1)
                            out.add(item)
                        }
                        return out } finally { st.close() } }
            // Counts every private_folders row, including those with a null or empty name that
            // mode 9 skips.
            8 -> { val db = value as SQLiteConnection; val st = db.prepare("select count(*) as num from private_folders"); try { return if (st.step()) st.getLong(0).toInt() else 0 } finally { st.close() } }
            // SELECT * is paired with getColumnIndexOrThrow for each needed column, so the table's
            // column order does not matter, but a missing column throws before any row is read.
            // Rows whose name is NULL or empty are skipped, and the rest come in ascending id
            // order.
            9 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT * FROM private_folders where name is not null and  not name=''  order by id asc"); try { val idIndex = getColumnIndexOrThrow(st, "id"); val pathIndex = getColumnIndexOrThrow(st, "path"); val nameIndex = getColumnIndexOrThrow(st, "name"); val mediaCountIndex = getColumnIndexOrThrow(st, "mediaCount"); val lastModifiedIndex = getColumnIndexOrThrow(st, "lastModified"); val isDefaultIndex = getColumnIndexOrThrow(st, "isDefault"); val isToDeleteIndex = getColumnIndexOrThrow(st, "isToDelete"); val isTopIndex = getColumnIndexOrThrow(st, "isTop"); val otherValueStrIndex = getColumnIndexOrThrow(st, "otherValueStr"); val otherValueStr1Index = getColumnIndexOrThrow(st, "otherValueStr1"); val otherValueStr2Index = getColumnIndexOrThrow(st, "otherValueStr2"); val otherValueIntIndex = getColumnIndexOrThrow(st, "otherValueInt"); val otherValueInt1Index = getColumnIndexOrThrow(st, "otherValueInt1"); val otherValueInt2Index = getColumnIndexOrThrow(st, "otherValueInt2"); val otherValueLongIndex = getColumnIndexOrThrow(st, "otherValueLong")
                        // id is the only integer read with a null check and can stay null; the
                        // other integers are read directly. The otherValueStr columns land in
                        // otherValue, otherValue1 and otherValue2.
                        val out = ArrayList<PrivateFolder>(); while (st.step()) { val item = PrivateFolder(); item.id = if (st.isNull(idIndex)) null else st.getLong(idIndex); item.path = if (st.isNull(pathIndex)) null else st.getText(pathIndex); item.name = if (st.isNull(nameIndex)) null else st.getText(nameIndex); item.mediaCount = st.getLong(mediaCountIndex).toInt(); item.lastModified = st.getLong(lastModifiedIndex); item.isDefault = st.getLong(isDefaultIndex).toInt(); item.isToDelete = st.getLong(isToDeleteIndex).toInt(); item.isTop = st.getLong(isTopIndex).toInt(); item.otherValue = if (st.isNull(otherValueStrIndex)) null else st.getText(otherValueStrIndex); item.otherValue1 = if (st.isNull(otherValueStr1Index)) null else st.getText(otherValueStr1Index); item.otherValue2 = if (st.isNull(otherValueStr2Index)) null else st.getText(otherValueStr2Index); item.otherValueInt = st.getLong(otherValueIntIndex).toInt(); item.otherValueInt1 = st.getLong(otherValueInt1Index).toInt(); item.otherValueInt2 = st.getLong(otherValueInt2Index).toInt(); item.otherValueLong = st.getLong(otherValueLongIndex); out.add(item) }; return out } finally { st.close() } }
            // Reads the whole similar table with the same by-name column lookup as mode 9, with no
            // filter and no ORDER BY.
            10 -> { val db = value as SQLiteConnection; val st = db.prepare("select * from similar"); try { val idIndex = getColumnIndexOrThrow(st, "id"); val pathIndex = getColumnIndexOrThrow(st, "path"); val keyPathIndex = getColumnIndexOrThrow(st, "keyPath"); val sizeIndex = getColumnIndexOrThrow(st, "size"); val otherValueStrIndex = getColumnIndexOrThrow(st, "otherValueStr"); val otherValueStr1Index = getColumnIndexOrThrow(st, "otherValueStr1"); val otherValueStr2Index = getColumnIndexOrThrow(st, "otherValueStr2"); val otherValueIntIndex = getColumnIndexOrThrow(st, "otherValueInt"); val otherValueInt1Index = getColumnIndexOrThrow(st, "otherValueInt1"); val otherValueInt2Index = getColumnIndexOrThrow(st, "otherValueInt2"); val otherValueLongIndex = getColumnIndexOrThrow(st, "otherValueLong")
                        // Unlike mode 9, id is read without a null check, so every SimilarDto gets
                        // a numeric id.
                        val out = ArrayList<SimilarDto>(); while (st.step()) { val item = SimilarDto(); item.id = st.getLong(idIndex); item.path = if (st.isNull(pathIndex)) null else st.getText(pathIndex); item.keyPath = if (st.isNull(keyPathIndex)) null else st.getText(keyPathIndex); item.size = st.getLong(sizeIndex); item.otherValue = if (st.isNull(otherValueStrIndex)) null else st.getText(otherValueStrIndex); item.otherValue1 = if (st.isNull(otherValueStr1Index)) null else st.getText(otherValueStr1Index); item.otherValue2 = if (st.isNull(otherValueStr2Index)) null else st.getText(otherValueStr2Index); item.otherValueInt = st.getLong(otherValueIntIndex).toInt(); item.otherValueInt1 = st.getLong(otherValueInt1Index).toInt(); item.otherValueInt2 = st.getLong(otherValueInt2Index).toInt(); item.otherValueLong = st.getLong(otherValueLongIndex); out.add(item) }; return out } finally { st.close() } }
            // NULL parent paths stay as null entries, and without DISTINCT a parent listed in
            // several rows appears several times.
            11 -> { val db = value as SQLiteConnection; val st = db.prepare("SELECT parentPath FROM sticky_post"); try { val out = ArrayList<String?>(); while (st.step()) { val s = if (st.isNull(0)) null else st.getText(0); out.add(s) }; return out } finally { st.close() } }
            12 -> {
                val item = value as Medium
                return item.path
            }
            // 13 and 14 were the InMobi SDK's own callbacks, reached only inside that SDK
            15 -> {
                val editor = value as ViewGroup
                CommonHelper.decodeString("", "")
                // The view group must have a child at index 0 that contains iv_reload,
                // crop_body_layout and btn_crop_ok; otherwise getChildAt or findViewById gives
                // null and the next call on it throws.
                val overlay = editor.getChildAt(0)
                overlay.findViewById<ImageView>(R.id.iv_reload).setImageResource(2131231512)
                overlay.findViewById<RelativeLayout>(R.id.crop_body_layout).setBackgroundColor(CompatUtil.getColor(2131099947))
                overlay.findViewById<Button>(R.id.btn_crop_ok).setBackgroundResource(2131232331)
                return Unit
            }
            16 -> {
                val editor = value as ViewGroup
                CommonHelper.decodeString("", "")
                // Mode 16 applies the same image and background as mode 15 but leaves btn_crop_ok
                // alone, so its child needs no such button.
                val overlay = editor.getChildAt(0)
                overlay.findViewById<ImageView>(R.id.iv_reload).setImageResource(2131231512)
                overlay.findViewById<RelativeLayout>(R.id.crop_body_layout).setBackgroundColor(CompatUtil.getColor(2131099947))
                return Unit
            }
            17 -> {
                val ex = value as Exception
                return Unit
            }
            18 -> {
                val album = value as Album
                return album.items
            }
            // 19 registered a graffiti sticker factory on an editor view that has no such registry
            20 -> {
                // Mode 20 binds one transfer-type row, so the holder must carry an
                // ItemTransferTypeBinding and a TransferTypeBean.
                val holder = value as BindingHolder
                val binding = holder.binding as ItemTransferTypeBinding
                val item = holder.item as TransferTypeBean
                binding.typeIcon.setImageResource(item.icon)
                // Statuses 0 and 2 set the circle to largeSize directly, while status 1 sets
                // smallSize directly only when the view was already bound with status 1.
                val largeSize = CompatUtil.dimenToPx(2131165522)
                val smallSize = CompatUtil.dimenToPx(2131165578)
                val statusBar = binding.getRoot()
                // The root view remembers the status it was last bound with.
                val cached = statusBar.getTag(R.id.tag_animation_state)
                // The safe cast turns a missing or non-Int tag into null, and the next line maps
                // that to 0, so a view with no tag counts as last bound with status 0.
                var oldMode: Int? = cached as? Int
                var oldStatus = oldMode ?: 0
                val container = binding.itemLayout
                val animatedIcon = binding.statusIcon
                val icon = binding.progressIndicator
                val circleView = binding.divider
                val statusIcon = binding.typeName
                val real_type = item.name
                val status = item.status
                // Statuses 0, 1 and 2 each restyle the row; any other status passes all three
                // checks and only updates the stored tag below.
                if (status != 0) {
                    if (status != 1) {
                        if (status == 2) {
                            // An item of type 9999 shows a fixed string resource instead of its
                            // own name, and only that case calls requestLayout.
                            if (item.type == 9999) {
                                statusIcon.setText(CompatUtil.getString(2131887241))
                                statusIcon.requestLayout()
                            } else statusIcon.setText(real_type)
                            // TransferAnimatorHolder keeps one animator for all rows, so binding
                            // any row with status 0 or 2 cancels and drops whatever animation is
                            // running, even one started for a different row.
                            TransferAnimatorHolder.animator?.cancel()
                            TransferAnimatorHolder.animator = null
                            icon.setVisibility(View.GONE)
                            animatedIcon.setVisibility(View.VISIBLE)
                            // Only status 2 dims the container to 40 percent opacity; statuses 0
                            // and 1 set it back to full, so a rebound view does not keep an
                            // earlier dimming.
                            container.setAlpha(0.4f)
                            val params0 = circleView.getLayoutParams()
                            params0.width = largeSize
                            params0.height = largeSize
                            circleView.setLayoutParams(params0)
                            circleView.setBackgroundResource(2131231185)
                        }

                    } else {
                        // Status 1 shows the progress indicator and hides the status icon.
                        statusIcon.setText(real_type)
                        icon.setVisibility(View.VISIBLE)
                        animatedIcon.setVisibility(View.GONE)
                        container.setAlpha(1.0f)
                        circleView.setBackgroundResource(2131231184)
                        // The animation starts only on a change into status 1. On a first bind
                        // with status 1 there is no tag, so oldStatus is 0: the running animator
                        // is cancelled and a ViewUpdateListener with both sizes is posted to the
                        // root view's queue. A later bind with status 1 reads tag 1 and only sets
                        // smallSize.
                        if (oldStatus != 1) {
                            TransferAnimatorHolder.animator?.cancel()
                            statusBar.post(ViewUpdateListener(largeSize, smallSize, binding))
                        } else {
                            val params1 = circleView.getLayoutParams()
                            params1.width = smallSize
                            params1.height = smallSize
                            circleView.setLayoutParams(params1)
                        }
                    }
                } else {
                    // Status 0 hides both indicators and resets the circle to largeSize, undoing
                    // any earlier status 1 or 2 styling on a reused view.
                    statusIcon.setText(real_type)
                    TransferAnimatorHolder.animator?.cancel()
                    TransferAnimatorHolder.animator = null
                    icon.setVisibility(View.GONE)
                    animatedIcon.setVisibility(View.GONE)
                    container.setAlpha(1.0f)
                    val params2 = circleView.getLayoutParams()
                    params2.width = largeSize
                    params2.height = largeSize
                    circleView.setLayoutParams(params2)
                    circleView.setBackgroundResource(2131231185)
                }

                // The status is saved last so the next bind of this view can compare against it.
                // It is stored for every status, including those no branch handled.
                statusBar.setTag(R.id.tag_animation_state, Integer.valueOf(status))
                return Unit
            }
            21 -> {
                val degree = value as Bitmap
                
                return Unit
            }
            22 -> {
                val degree = value as Boolean
                
                return Unit
            }
            23 -> {
                val holder = value as BindingHolder
                CommonHelper.decodeString("", "")
                val item = holder.item
                CommonHelper.decodeString("", "")
                // Mode 23 binds one adjust-tool row; the holder's item must be an AdjustItem and
                // its binding an EditorItemAdjustBinding.
                val adjustItem = item as AdjustItem
                val binding = holder.binding as EditorItemAdjustBinding
                val indicator = adjustItem.visible
                val indicatorView = binding.modifiedMark
                if (indicator) {
                    CommonHelper.decodeString("", "")
                    indicatorView.setVisible()
                } else {
                    CommonHelper.decodeString("", "")
                    indicatorView.setInvisible()
                }

                val title = binding.titleText
                // defaultValue goes to getString and max goes to setImageResource, so here both
                // fields hold resource ids, not values to display.
                val title2 = title.context.getString(adjustItem.defaultValue)
                title.setText(title2)
                val icon = binding.iconImage
                icon.setImageResource(adjustItem.max)
                val selected = adjustItem.enabled
                val colorIcon = binding.iconThree
                // When enabled is true, one color is applied to the title text, the title's top
                // drawable, iconImage and iconThree. Otherwise the text and drawable get another
                // color and both image color filters are cleared.
                if (selected) {
                    title.setTextColor(CompatUtil.getColor(2131100761))
                    // Index 1 of getCompoundDrawables is the top drawable; it is null when none is
                    // set, hence the safe call.
                    val drawable = title.getCompoundDrawables()[1]
                    drawable?.setTint(CompatUtil.getColor(2131100761))
                    icon.setColorFilter(CompatUtil.getColor(2131100761))
                    colorIcon.setColorFilter(CompatUtil.getColor(2131100761))
                } else {
                    title.setTextColor(CompatUtil.getColor(2131100869))
                    val drawable = title.getCompoundDrawables()[1]
                    drawable?.setTint(CompatUtil.getColor(2131100869))
                    colorIcon.clearColorFilter()
                    icon.clearColorFilter()
                }

                // iconThree is shown only when selected is true; INVISIBLE keeps its space in the
                // layout, so the row does not shift when the selection changes.
                val visible = if (adjustItem.selected) View.VISIBLE else View.INVISIBLE
                colorIcon.setVisibility(visible)
                return Unit
            }
            24 -> {
                val degree = value as Boolean
                // Both branches get the suffix from CommonHelper.decodeString, and it is appended
                // to play_switch_preview to form the logged event name.
                val mode = if (degree) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
                val format = AnalyticsLogger
                format.logMemory("play_switch_preview$mode")
                return Unit
            }
            25 -> {
                val degree = value as Boolean
                val bundle = AnalyticsLogger
                val content = CommonHelper.decodeString("", "")
                // Mode 25 logs one memory event named by the result of CommonHelper.decodeString.
                bundle.logMemory(content)
                return Unit
            }
            26 -> {
                val degree = value as Int
                val analytics = AnalyticsLogger
                // Example: value 3 logs recovery_count_save_3, then a second lock event, then
                // stores 3 under SettingKeys.recoveryCount.
                analytics.logLock("recovery_count_save_$degree")
                analytics.logLock(CommonHelper.decodeString("", ""))
                // PreferenceStore.save takes the value first and the key second.
                PreferenceStore.save(degree, SettingKeys.recoveryCount)
                return Unit
            }
            else -> return SplashActivity.reportJsonEvent(value as JSONObject)
        }
    }
}
