/*
 * Adapts a PathBean into a FilterState entry. Path, size and name come from the bean. The checked
 * state is a local flag reported as 1 or 0, and setParent records the owning JunkFolder.
 */
package app.selector

import android.graphics.drawable.Drawable
import app.model.path.PathBean
import app.base.BaseApplication
import androidx.core.content.ContextCompat
import expandable.ExpandableChild

class ItemWrapper(val bean: PathBean) : FilterState {
    @JvmField
    var checked: Boolean = false
    @JvmField
    var group: JunkFolder? = null

    override fun getPath(): String {
        return bean.cleanPath
    }

    override fun getCheckedState(): Int {
        return if (checked) 1 else 0
    }

    override fun getSize(): Long {
        return bean.size
    }

    /**
     * Only 1 checks; 0, 2 or any other value unchecks.
     */
    override fun setChecked(n: Int) {
        checked = n == 1
    }

    /**
     * Throws if setParent was never given a JunkFolder.
     */
    override fun getPkgName(): String {
        return group!!.pkgName
    }

    override fun setParent(parent: ExpandableChild<*>) {
        if (parent is JunkFolder) {
            group = parent
        }
    }

    override fun isDeletable(): Boolean {
        return false
    }

    override fun getIcon(): Drawable {
        return ContextCompat.getDrawable(BaseApplication.getInstance(), 2131232245)!!
    }

    override fun name(): String {
        return bean.desc
    }
}
