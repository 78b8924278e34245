/*
 * Serves as a base fragment that inflates a layout chosen by subclasses, logs each lifecycle step
 * with the runtime class name, and grows a bound toolbar by the status bar height. The subclass
 * hooks run in this order: initViewModel and then onViewReady once the view exists, then
 * onActivityReady after the activity is created and the toolbar is adjusted. Most lifecycle
 * overrides are final, so subclasses customise the fragment through the hooks and getLayoutId.
 */
package app.ui.fragment2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.util5.AppUtils
import com.zaldadex.workout.commonutils.ui.ViewDelegates
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils

abstract class BaseToolbarFragment : Fragment(), Toolbar.OnMenuItemClickListener {
    abstract fun getLayoutId(): Int
    /**
     * Resolved through ViewDelegates; when it is null the status bar adjustment is skipped.
     */
    private val toolbar: Toolbar? by ViewDelegates.bindToolbar(this)

    @JvmField
    var hostActivity: Activity? = null

    @JvmField
    var rootView: View? = null

    open fun onActivityReady() {}
    open fun onViewReady() {}
    open fun initViewModel() {}

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Set on attach so subclasses can reach the host Activity; it is not cleared here.
        hostActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val storyUtils = StoryUtils.getInstance()
        // Each log line is the runtime class name followed by the callback, e.g. "HomeFragment
        // onCreate".
        val message = "${this.javaClass.simpleName} onCreate"
        StoryUtils.logToCrashlytics(message)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val storyUtils = StoryUtils.getInstance()
        val message = "${this.javaClass.simpleName} onCreateView"
        StoryUtils.logToCrashlytics(message)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(getLayoutId(), container, false)
        rootView = root
        return root
    }

    final override fun onDestroy() {
        super.onDestroy()
        val storyUtils = StoryUtils.getInstance()
        val message = "${this.javaClass.simpleName} onDestroy"
        StoryUtils.logToCrashlytics(message)
    }

    /**
     * Every menu item click is reported as handled and does nothing else, and subclasses cannot
     * change this.
     */
    final override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    final override fun onPause() {
        super.onPause()
        val storyUtils = StoryUtils.getInstance()
        val message = "${this.javaClass.simpleName} onPause"
        StoryUtils.logToCrashlytics(message)
    }

    final override fun onResume() {
        super.onResume()
        val storyUtils = StoryUtils.getInstance()
        val message = "${this.javaClass.simpleName} onResume"
        StoryUtils.logToCrashlytics(message)
    }

    final override fun onStop() {
        super.onStop()
        val storyUtils = StoryUtils.getInstance()
        val message = "${this.javaClass.simpleName} onStop"
        StoryUtils.logToCrashlytics(message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel runs before onViewReady, so view setup can use whatever the view model
        // hook prepared.
        initViewModel()
        onViewReady()
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val storyUtils = StoryUtils.getInstance()
        val message = "${this.javaClass.simpleName} onActivityCreated"
        StoryUtils.logToCrashlytics(message)
        toolbar?.let {
            val statusBarHeight = AppUtils.getStatusBarHeight(it.context)
            val layoutParams = it.layoutParams
            // Grows the toolbar and sets its top padding to the status bar height, e.g. a 56px
            // toolbar under a 24px status bar becomes 80px tall with 24px top padding. The old top
            // padding is replaced, not added to.
            layoutParams.height += statusBarHeight
            it.layoutParams = layoutParams
            it.setPadding(
                it.paddingLeft,
                statusBarHeight,
                it.paddingRight,
                it.paddingBottom
            )
        }
        onActivityReady()
    }
}
