@file:JvmName("ViewKtKt")

package gallery.photogallery.pictures.vault.album.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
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


fun View.setVisibleOrInvisible(isVisible: Boolean) {
    if (isVisible) setVisible()
    else setInvisible()
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) setVisible()
    else setGone()
}

fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    val clickAction = DispatchingFunction(onClick, 29)
    setTag(2131363895, 500L)
    setOnClickListener(ClickActionHandler(3, this, clickAction))
}

fun View.setOnClickListenerInCoroutine(
    lifecycleScope: LifecycleCoroutineScope,
    block: suspend () -> Unit
) {
    setDebouncedClickListener { lifecycleScope.launch { block() } }
}

fun TypeFaceTextView.underlineText() {
    val span = SpannableString(text).apply {
        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = span
}
