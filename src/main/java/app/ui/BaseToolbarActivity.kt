package app.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.k_2
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import app.click.ActionClickListener
import app.compat.ColorResolver
import host.ActivityHost
import com.zaldadex.workout.commonutils.ui.ViewDelegates

/**
 * Template activity: subclasses supply layoutId and override the hooks, which onCreate calls in a
 * fixed order.
 */
abstract class BaseToolbarActivity : ActivityHost(), Toolbar.OnMenuItemClickListener {

    @get:LayoutRes
    abstract val layoutId: Int

    val toolbarDelegate = ViewDelegates.create(this)
    val toolbar: Toolbar? by toolbarDelegate

    /**
     * Every menu click is reported as consumed, and the method is final, so subclasses cannot
     * change that.
     */
    final override fun onMenuItemClick(item: MenuItem?): Boolean = true

    open fun onLoad() = Unit

    open fun onContentReady() = Unit

    open fun onInitialize() = Unit

    open fun onToolbarRightTextClick(view: View) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        k_2.b(this, null, 3)

        // If the layout fails to inflate, the activity finishes and returns before any hook runs.
        try {
            setContentView(layoutId)
        } catch (e: Exception) {
            finish()
            return
        }
        onContentReady()
        // onInitialize runs before onLoad. An exception from either finishes the activity, but
        // onContentReady has already run by then.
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
        // The tint is applied before auto-mirroring. A drawable that cannot be resolved leaves the
        // navigation icon set to null.
        val drawable = ColorResolver.getDrawable(this, id)?.apply {
            setColorFilter(
                ColorResolver.getColor(this@BaseToolbarActivity, 2131100055),
                PorterDuff.Mode.SRC_IN
            )
        }?.apply {
            isAutoMirrored = true
        }
        // When toolbar is null, both the icon and the click listener are skipped.
        this@BaseToolbarActivity.toolbar?.navigationIcon = drawable

        this@BaseToolbarActivity.toolbar?.setNavigationOnClickListener(ActionClickListener(this@BaseToolbarActivity, 2))
    }
}
