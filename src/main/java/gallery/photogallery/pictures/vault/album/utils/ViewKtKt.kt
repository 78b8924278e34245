@file:JvmName("ViewKtKt")

package gallery.photogallery.pictures.vault.album.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.ui.clicks.ClickActionHandler
import com.ga.editor.basecommon.widget.TypeFaceTextView
import app.query.DispatchingFunction
import kotlinx.coroutines.launch

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/** Shown, or else gone. */
fun View.setVisible(isVisible: Boolean) = setVisibleOrGone(isVisible)


fun View.setVisibleOrInvisible(isVisible: Boolean) {
    if (isVisible) setVisible()
    else setInvisible()
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) setVisible()
    else setGone()
}

// The same visibility calls under the short names the editor's panels use.
fun View.show() = setVisible()

fun View.visible() = setVisible()

fun View.hide() = setGone()

fun View.gone() = setGone()

fun View.invisible() = setInvisible()

fun View.showIf(show: Boolean) = setVisibleOrGone(show)

fun View.showOrGone(show: Boolean) = setVisibleOrGone(show)

fun View.showOrInvisible(show: Boolean) = setVisibleOrInvisible(show)

fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    val clickAction = DispatchingFunction(onClick, 29)
    setTag(2131363895, 500L)
    setOnClickListener(ClickActionHandler(3, this, clickAction))
}

/** [setDebouncedClickListener] in the form the dialogs call it: the action, then its view. */
fun setDebouncedClickListener(onClick: (View) -> Any?, view: View) = view.setDebouncedClickListener { onClick(it) }

@JvmName("setGoneView")
fun setGone(view: View) = view.setGone()

fun View.setOnClickListenerInCoroutine(
    lifecycleScope: LifecycleCoroutineScope,
    block: suspend () -> Unit
) {
    setDebouncedClickListener { lifecycleScope.launch { block() } }
}

/** The form the panels call it in: the action (which starts its own coroutine), then its view. */
fun setOnClickListenerInCoroutine(onClick: () -> Unit, view: View) = view.setDebouncedClickListener { onClick() }

fun TypeFaceTextView.underlineText() {
    val span = SpannableString(text).apply {
        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = span
}

/** A debounced click that runs [block] in the view's screen scope. */
fun setSingleClick(block: suspend () -> Unit, view: View) = view.setDebouncedClickListener {
    (view.context as? androidx.lifecycle.LifecycleOwner)?.lifecycleScope?.launch { block() }
}

/** [setDebouncedClickListener] under the name the add-image panel calls. */
fun onClick(onClick: (View) -> Any?, view: View) = setDebouncedClickListener(onClick, view)
