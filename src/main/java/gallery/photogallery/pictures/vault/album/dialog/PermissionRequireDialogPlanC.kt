/*
 * Builds a dialog that asks for all-files access and cannot be cancelled. When the base class
 * calls initData, the dialog sizes its spacers, fills its title, subtitle and button text, wires
 * its two buttons and logs a show event. Every call to setOnDismissListener on this dialog goes
 * through the override at the end, including the null one made at construction. Each listener is
 * wrapped together with the dialog before it is handed on.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import analytics.EventTracker
import app.util8.AppUtils
import com.applovin.impl.FormatCallbacks
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.BaseActivity
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.databinding.DialogPermissionRequireCBinding
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import prefs.PrefStore

class PermissionRequireDialogPlanC(activity: BaseActivity<*, *, *>) :
    BasePermissionRequireDialog<DialogPermissionRequireCBinding>(activity) {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    init {
        // Back presses and taps outside the dialog do not close it.
        setCancelable(false)
        // init dismiss listener.
        setOnDismissListener(null)
    }

    val dismissListener = PermissionDismissListener(0)

    override fun initData(bundle: Bundle?) {
        // The base class's setup runs before this dialog changes any views.
        super.initData(bundle)

        // If the activity is finishing or destroyed, all view setup and the show event are
        // skipped, but the show listener at the end is still set.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // shrink the spacers on short screens
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            // The height is compared in dp. For example, 1600 px at density 2.5 is 640 dp, which
            // is at most 700, so both spacers get the dp_38 height. At 2000 px and density 2.5
            // (800 dp), the spacers keep their existing heights.
            if (displayMetrics.heightPixels / displayMetrics.density <= 700f) {
                val txtTopMargin = context.resources.getDimensionPixelSize(R.dimen.dp_10)
                val animTopMargin = context.resources.getDimensionPixelSize(R.dimen.dp_38)

                // space views
                binding.spaceStart.updateLayoutParams {
                    height = animTopMargin
                }
                binding.spaceEnd.updateLayoutParams {
                    height = animTopMargin
                }
            }

            // the permission UI type can be overridden by a debug preference
            val settingType = if (PrefStore.getBoolean("debug_key_ad_local", false)) {
                PrefStore.getInt(0, "debug_permission_ui_type")
            } else 1

            // 2131886185 is the resource formatted into each text
            binding.subtitleText.text = when (settingType) {
                // Types 1 and 2 share one subtitle string. Any other value the debug preference
                // yields, such as 0 or 3, selects the second subtitle.
                1, 2 -> {
                    val format = CompatUtil.getString(R.string.all_file_access_permission_txt_1)
                    FormatCallbacks.format(arrayOf<Any?>(c_2.j(2131886185, "", "", format)), 1, format, "", "")
                }
                else -> {
                    val format = CompatUtil.getString(R.string.flatpay_all_files_subtitle_txt)
                    FormatCallbacks.format(arrayOf<Any?>(c_2.j(2131886185, "", "", format)), 1, format, "", "")
                }
            }

            // The button text comes from AppUtils whatever the type is.
            binding.confirmButton.text = AppUtils.getPermissionHint()

            val titleFormat = CompatUtil.getLocalizedString(R.string.access_all_files_header, activity)
            binding.titleText.text =
                FormatCallbacks.format(arrayOf<Any?>(c_2.j(2131886185, "", "", titleFormat)), 1, titleFormat, "", "")

            binding.footerText.setOnClickListener { permissionLearnMoreClick() }

            binding.confirmButton.setOnClickListener { permissionSettingClick() }

            // post() queues the task on the layout's UI thread, so it runs after initData has
            // returned.
            binding.layout.post(ArrangeTaskRunnable(this, 10))

            // for rtl, animation margin end config.
            if (LanguageUtils.isRtl(activity)) {
                val layoutParams = binding.animationView.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                    CompatUtil.dimenToPx(R.dimen.dp_24)
            }

            EventTracker.logEvent(
                "pms_allfiles",
                "pms_allfiles_show" + StringDecoder.decode("", "")
            )
        }
        setOnShowListener(DialogShowListener3(this, 1))
    }

    /** "Learn more": why the app needs access to all files. */
    fun permissionLearnMoreClick() = PermissionHelper.showPermissionDialog(activity, this, null)

    /** The confirm button: the one who showed this dialog asks for the access. */
    fun permissionSettingClick() = ClickHandler(this, 22).onClick(binding.confirmButton)

    /**
     * The given listener, even null, is wrapped in a DismissChainListener with this dialog before
     * it reaches the base class.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(DismissChainListener(0, listener, this))
    }
}
