/*
 * Base activity that enables edge-to-edge display and sets the subclass layout, then runs hooks in
 * order: onContentReady, then onInitialize and onLoad. If setting the layout or either of the last
 * two hooks throws, the activity finishes. The toolbar is searched for again on each access, and
 * applyNavigationIcon uses it to show a tinted back icon.
 */
package app.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import host.ActivityHost

abstract class BaseToolbarActivity : ActivityHost(), Toolbar.OnMenuItemClickListener {

    @get:LayoutRes
    abstract val layoutId: Int

    /** The first toolbar in the content view. */
    val toolbar: Toolbar? get() = findToolbar(findViewById(android.R.id.content))

    /**
     * The search is depth-first with children in index order, so the first Toolbar in layout order
     * wins; a null view yields null.
     */
    private fun findToolbar(view: View?): Toolbar? = when (view) {
        is Toolbar -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findToolbar(view.getChildAt(it)) }
        else -> null
    }

    /**
     * This is final and always returns true, so subclasses cannot handle toolbar menu clicks here.
     */
    final override fun onMenuItemClick(item: MenuItem?): Boolean = true

    open fun onLoad() = Unit

    open fun onContentReady() = Unit

    open fun onInitialize() = Unit

    open fun onToolbarRightTextClick(view: View) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        try {
            setContentView(layoutId)
        } catch (e: Exception) {
            finish()
            return
        }
        // This call runs outside any try, so an exception thrown here is not caught and does not
        // finish the activity.
        onContentReady()
        try {
            onInitialize()
            onLoad()
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Sets the given drawable, tinted and auto-mirrored, as the toolbar's navigation icon
     * and attaches the navigation click listener.
     * @param id The resource of the icon
     */
    fun applyNavigationIcon(@DrawableRes id: Int) {
        val drawable = ContextCompat.getDrawable(this, id)?.apply {
            setColorFilter(
                ContextCompat.getColor(this@BaseToolbarActivity, 2131100055),
                PorterDuff.Mode.SRC_IN
            )
        }?.apply {
            isAutoMirrored = true
        }
        this@BaseToolbarActivity.toolbar?.navigationIcon = drawable

        this@BaseToolbarActivity.toolbar?.setNavigationOnClickListener { onBackPressed() }
    }
}
