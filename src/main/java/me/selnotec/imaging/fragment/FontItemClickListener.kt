/*
 * Handles a tap on a font row in a SubFontFragment grid, debounced through the fragment's
 * lastClickTime. It first makes the tapped font the only one in the list marked isDownloaded. A
 * built-in font is applied straight away. A remote font needs an active connection: the font gets
 * a reusable HttpManager whose listener is a SubFontFragment.DownloadCallback, and a
 * DownloadDialog is shown whose button runs FontDownloadCallback. Without a connection, a network
 * toast is shown instead.
 */
package me.selnotec.imaging.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import app.click.ActionClickListener
import com.ga.editor.basecommon.remote.HttpManager
import app.lifecycle.AppLifecycleTracker
import editor.listeners.DialogClickListener
import me.selnotec.imaging.EditorController
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.databinding.DialogDownloadBinding
import me.selnotec.imaging.databinding.ItemImgFontBinding
import me.selnotec.imaging.dialog.DownloadDialog
import me.selnotec.imaging.di.ToastLocation
import me.selnotec.imaging.di.ToastType
import me.selnotec.imaging.utils.FontInfo
import adapter.ItemAdapter

class FontItemClickListener(
    val owner: SubFontFragment,
    val fontKey: String,
    val font: FontInfo,
    val fonts: List<FontInfo>,
    val holder: ItemAdapter.BindingHolder,
    val binding: ItemImgFontBinding
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - owner.lastClickTime < 500) {
            return
        }

        owner.lastClickTime = System.currentTimeMillis()
        val font = font
        val fontName = font.name
        // The event key joins the category and the font name, e.g. fontKey "serif" and name "Bold"
        // give "serif_Bold".
        val eventName = "${fontKey}_$fontName"

        EditorController.isFontEditing = true

        // isDownloaded acts as a single selection marker. DownloadCallback.onSuccess checks it
        // later to decide whether a finished download is applied or only refreshes the list.
        fonts.forEach { it.isDownloaded = false }
        font.isDownloaded = true

        if (font.isBuiltIn) {
            // The click event is tracked only on the first pick of a built-in font, because
            // isPreloaded stays true afterwards; VIP fonts get "_sub" appended.
            val preloaded = font.isPreloaded
            font.isPreloaded = true

            if (!preloaded) {
                val vip = if (font.isVip) "_sub" else ""
                ImageEditorConfig.ImageEventTracker.track("edit_text__font_click", listOf(eventName + vip))
            }
            // The category is stored on the font before it is handed to the view model.
            font.fontCategory = fontKey
            owner.viewModel.setFont(font)
        } else {
            val context = holder.context
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected
                && activeNetworkInfo.state == NetworkInfo.State.CONNECTED
            ) {
                font.run {
                    // A downloader is created once per font and reused on later taps, with its
                    // listener stored under the category key and bound to this row's card,
                    // indicator and thumbnail views.
                    if (downloader == null) {
                        downloader = HttpManager().apply {
                            callbacks[fontKey] = owner.DownloadCallback(fontKey, this@run, binding.cardView, binding.indicator, binding.thumbnail)

                        }
                    }
                }
                val callback = FontDownloadCallback(owner, binding, font, holder, eventName)

                // Ask the user to confirm the download
                val dialogContext = holder.context
                val args = arrayOf<Any?>(font.name)
                val dialog = DownloadDialog(dialogContext)
                val dialogBinding = dialog.binding as DialogDownloadBinding
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                val text = AppLifecycleTracker.appContext().getString(2131886424)
                // The dialog button text is a format string filled with the font name as its only
                // argument.
                val message = String.format(text, *args)
                // The preview icon is looked up at runtime as a drawable named by the font's
                // iconName.
                val identifier = dialogContext.resources.getIdentifier(font.iconName, "drawable", dialogContext.packageName)
                dialogBinding.imageView3.setImageResource(identifier)
                dialogBinding.textView.text = fontName
                dialogBinding.button.text = message
                // The download starts only when the user confirms through the button.
                dialogBinding.button.setOnClickListener(DialogClickListener(0, dialog, callback))
                dialogBinding.imageView4.setOnClickListener(ActionClickListener(dialog, 6))
                dialog.show()
            } else {
                // The selection marker set above has already moved to this font even though
                // nothing is downloaded.
                owner.appFunctionProvider.showToast(ToastLocation.BOTTOM_Y, ToastType.CHECK_YOUR_NETWORK)
            }
        }
    }

}
