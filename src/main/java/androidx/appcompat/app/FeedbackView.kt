/*
 * Inflates the form in init, but it only becomes usable after setFeedbackConfig, which styles the
 * views from a DialogBuilder and creates the reason and photo adapters. Until then the lists have
 * no adapters and submit has no click listener. Photos picked or shot elsewhere come back through
 * addImage, which copies each into a cache file and keeps its path in m, the same list the photo
 * adapter shows. e() recomputes the submit state and the add-button flag after a reason tick, an
 * added photo or a new config. The companion's a() hands the trimmed text, the ticked reasons and
 * a copy of m to the callback.
 */
package androidx.appcompat.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.PhotoAdapter
import click.ReasonAdapter
import editor.listeners.DialogClickListener
import feedback.DialogBuilder
import feedback.FeedbackItem
import feedbackcallback.FeedbackCallback
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.dialog.InputTextWatcher
import java.io.File

/**
 * The feedback form: reasons to tick, a text, up to [DialogBuilder.maxImageCount] photos from the
 * camera or the gallery, and a submit button that hands them to [feedbackCallback].
 */
class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Starts as a default config so e() can read disabledAlpha and maxImageCount even before
     * setFeedbackConfig replaces it.
     */
    @JvmField
    var a: DialogBuilder = DialogBuilder.DialogParams().build()

    /**
     * Absolute paths of the cached photo copies, in the order they were added; the photo adapter
     * is given this same list, so adding a path and notifying the adapter shows the new photo.
     */
    @JvmField
    val m = ArrayList<String>()

    @JvmField
    var l: PhotoAdapter? = null

    /**
     * The horizontal photo strip, hidden when the config has showAddButton off.
     */
    @JvmField
    val k: RecyclerView

    @JvmField
    var feedbackCallback: FeedbackCallback? = null

    /**
     * The MediaStore entry that takePhoto asked the camera to write into; it stays set after the
     * camera is launched, so the shot can be read from it when result 1001 arrives.
     */
    var photoUri: Uri? = null

    private val content: EditText
    private val reasonList: RecyclerView
    private val submit: TextView
    private var reasonAdapter: ReasonAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fb_view_feedback, this, true)
        content = findViewById(R.id.et_content)
        k = findViewById(R.id.rv_feedback_list)
        reasonList = findViewById(R.id.rv_problem_list)
        submit = findViewById(R.id.tv_submit)
        k.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        reasonList.layoutManager = LinearLayoutManager(context)
        content.addTextChangedListener(InputTextWatcher(this, 1))
        // Back is forwarded to the callback; with no callback set the tap does nothing.
        findViewById<View>(R.id.activity_settings_card_view).setOnClickListener { feedbackCallback?.onBackClick() }
    }

    fun setFeedbackConfig(config: DialogBuilder) {
        a = config
        setBackgroundColor(ContextCompat.getColor(context, config.backgroundColorRes))
        val title = findViewById<TextView>(R.id.tv_activated_appbar)
        // A resource id of 0 keeps what the layout already shows; the input background and submit
        // text below follow the same rule.
        if (config.titleRes != 0) title.setText(config.titleRes)
        config.titleTypeface?.let { title.typeface = it }
        findViewById<View>(R.id.subtitle_text_5).visibility = if (config.showReasonTitle) View.VISIBLE else View.GONE
        content.hint = config.hintText
        if (config.inputBackgroundRes != 0) content.setBackgroundResource(config.inputBackgroundRes)
        content.setTextColor(ContextCompat.getColor(context, config.textColorRes))
        config.contentTypeface?.let { content.typeface = it }
        if (config.submitTextRes != 0) submit.setText(config.submitTextRes)
        submit.setTextColor(ContextCompat.getColor(context, config.submitTextColorRes))
        submit.setBackgroundColor(ContextCompat.getColor(context, config.borderColorRes))
        config.buttonTypeface?.let { submit.typeface = it }
        // Each reason tick calls e(), so the submit button enables as soon as one reason is
        // selected.
        val reasons = ReasonAdapter(config.reasons, config, object : ReasonAdapter.ReasonSelectListener {
            override fun onReasonSelected() = e()
        })
        reasonAdapter = reasons
        reasonList.adapter = reasons
        val photos = PhotoAdapter(m, config, this)
        l = photos
        k.adapter = photos
        k.visibility = if (config.showAddButton) View.VISIBLE else View.GONE
        // The submit listener is attached only here, so setFeedbackConfig must run before the form
        // can be submitted.
        submit.setOnClickListener(DialogClickListener(5, this, FeedbackItem(content, reasons)))
        // Brings the button and the add flag in line with the new config, for example a smaller
        // maxImageCount or a different disabledAlpha.
        e()
    }

    fun setFeedbackCallback(callback: FeedbackCallback?) {
        feedbackCallback = callback
    }

    /** Enables the submit button once there is a text or a ticked reason; hides "add" at the photo limit. */
    fun e() {
        // The text is trimmed first, so a text of only spaces counts as empty; with no reason
        // ticked either, the button stays disabled.
        val enabled = content.text.toString().trim().isNotEmpty() ||
            reasonAdapter?.getSelectedItems()?.isNotEmpty() == true
        submit.isEnabled = enabled
        submit.alpha = if (enabled) 1f else a.disabledAlpha
        // With maxImageCount 3 and three paths in m, 3 < 3 is false and the add button is hidden.
        l?.hasAddButton = m.size < a.maxImageCount
    }

    /** Copies the picked or shot image into the app's cache and shows it in the photo strip. */
    fun addImage(uri: Uri) {
        // At the limit the image is ignored silently, and nothing is copied.
        if (m.size >= a.maxImageCount) return
        val dir = File(context.cacheDir, "feedback")
        dir.mkdirs()
        // The millisecond time plus the current count keeps names distinct; the third photo gets a
        // name ending in _2.jpg.
        val file = File(dir, "${System.currentTimeMillis()}_${m.size}.jpg")
        // If the resolver returns no stream, nothing is added and no cache file is written.
        val input = context.contentResolver.openInputStream(uri) ?: return
        // Both streams are closed even if the copy throws, and the path is added only after the
        // copy completes.
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        m.add(file.absolutePath)
        e()
        // The whole strip is refreshed because e() may also have shown or hidden the add button.
        k.adapter?.notifyDataSetChanged()
    }

    /** Opens the camera; the shot lands at [photoUri] and comes back with request code 1001. */
    fun takePhoto(activity: Activity) {
        // If MediaStore cannot create the entry, the camera is not opened and photoUri keeps its
        // old value.
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) ?: return
        photoUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        try {
            activity.startActivityForResult(intent, 1001)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun openCamera(activity: Activity) = takePhoto(activity)

    companion object {
        /** Opens the gallery; the picked image comes back with request code 1002. */
        @JvmStatic
        fun pickFromGallery(activity: Activity) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            try {
                activity.startActivityForResult(intent, 1002)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // Same as pickFromGallery, under the short name.
        @JvmStatic
        fun d(activity: Activity) = pickFromGallery(activity)

        /** The submit button: hands the text, the ticked reasons and the photos to the callback. */
        @JvmStatic
        fun a(view: FeedbackView, item: FeedbackItem) {
            // m is copied, so the callback cannot change the view's list and later additions do
            // not change what was submitted.
            view.feedbackCallback?.onSubmit(
                item.content.text.toString().trim(),
                item.reasonAdapter.getSelectedItems(),
                ArrayList(view.m)
            )
        }
    }
}
