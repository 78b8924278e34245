/*
 * Base activity for screens built from a ViewBinding, an optional annotated view model and that
 * model's presenter. onCreate inflates the binding by reflection on the subclass's generic type
 * arguments, restores the recreate-finish flag and registers bus observers. It then runs init,
 * which creates the view model, calls onInit, onInitViews and bindEventListener in that order, and
 * attaches the presenter; a throw anywhere there finishes the activity. Results of activities
 * started through startForActivityResult go to handlers kept on a stack, and a document-tree grant
 * is checked and persisted. onDestroy dismisses the loading dialogs, clears the handler stacks,
 * detaches the presenter and disposes its subscriptions.
 */
package com.ga.editor.basecommon.mvpvm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.lifecycle.AppLifecycleTracker
import app.callback2.ActivityResultHandler
import com.ga.editor.basecommon.R
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.SoftKeyBoardListener
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.baseUtil.exception.ActivityCreateException
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gyf.immersionbar.ImmersionBar
import host.ActivityHost
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import app.base.ToggleListener
import prefs.PreferenceStore
import recreate.RecreateAware
import widget.LoadingDialog

abstract class BaseActivity<M : BasePresenter<*>, VM : BaseViewModel<M>, T : ViewBinding> :
    ActivityHost(), RecreateAware {

    /**
     * Set true in onResume and false in onPause; loading requests arriving on the bus are shown
     * only while it is true.
     */
    @JvmField
    var isActivityShow = false
    /**
     * Set as soon as any OPEN_DOCUMENT_TREE result arrives, whether or not access was granted.
     */
    var isAgreeSDPermission = false
    private val KEY_NEED_FINISH = "needFinishWhenRecreate"
    /**
     * Saved in onSaveInstanceState under KEY_NEED_FINISH; when it comes back as true, onCreate
     * finishes before any further setup.
     */
    private var needFinishWhenRecreate = false
    protected var isResumedEnterForeground = false
    /**
     * When true, onBackPressed in a MainActivity skips the finish_all broadcast.
     */
    var isFromBaseThird = false

    override fun setRecreateNeedFinish(needFinish: Boolean) {
        needFinishWhenRecreate = needFinish
    }
    open fun setShouldHideInput(shouldHideInput: Boolean) {
        this.isShouldHideInput = shouldHideInput
    }
    /** The binding onCreate inflates; subclasses read it directly. It is null until then. */
    @JvmField
    var viewBinding: T = uncheckedCast(null)
    @Deprecated("new activity should not use this because it is not a good way to use viewModel")
    @JvmField
    var viewModel: VM? = null
    @JvmField
    val baseLoadingState = MutableLiveData<Boolean>()

    /** The binding and the view model through getters, as some Java callers read them. */
    fun getViewBinding(): T = viewBinding

    @Suppress("DEPRECATION")
    fun getViewModel(): VM? = viewModel
    /**
     * Stack of pending result handlers: startForActivityResult pushes and the launcher callback
     * pops the newest, so results pair with handlers last in, first out; a pop on an empty stack
     * throws and the throw is swallowed.
     */
    private val resultCallBacks = ArrayDeque<ActivityResultHandler>()
    internal val resultCallBacksPermission = ArrayDeque<Any>()

    /**
     * ld backs showLoading and loadingDialog backs showLoadingMain; each is built lazily and is
     * dismissed and dropped in onDestroy.
     */
    protected var ld: LoadingDialog? = null
    protected var loadingDialog: LoadingDialog? = null

    /**
     * Registered in a field initializer, so before the activity starts, as the activity result API
     * requires.
     */
    private val activityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                resultCallBacks.pop().onResult(result.resultCode, result.data)
            } catch (e: java.lang.Exception) {
            }
        }

    protected var immersionBar: ImmersionBar? = null
    private var permissionCallBack: ToggleListener? = null
    /**
     * Gates the EditText focus check in dispatchTouchEvent; it is changed through
     * setShouldHideInput.
     */
    private var isShouldHideInput = true

    abstract fun initModelObserve()
    abstract fun onInitViews(bundle: Bundle?)

    private fun bindPresenter() {
        viewModel?.presenter?.onAttach(this, this)
    }

    /**
     * True only for explicit intents whose target class name starts with a fixed package prefix or
     * contains the ads activity class; an implicit intent with no component gives false.
     */
    private fun checkStartThirdActivity(intent: Intent): Boolean {
        val component = intent.component ?: return false
        val className = component.className
        return className.startsWith("gallery.photogallery.pictures.vault.album")
                || className.contains("com.google.android.gms.ads.AdActivity")
    }

    private fun init(savedInstanceState: Bundle?) {
        safeFireBaseLog("activityName:${this::class.java.simpleName}_lifecycle_init_SDK_INT:${Build.VERSION.SDK_INT}")
        initToolbar()

        initViewModel()
        // A subclass returning false from isStartActivity stops setup after the view model exists,
        // so no views, listeners or presenter are set up.
        if(!isStartActivity()){
            return
        }
        //check activity if destory
        if (!CompatUtil.isActivityAlive(this)){
            return
        }

        onInit(savedInstanceState)

        onInitViews(savedInstanceState)

        bindEventListener()

        // The presenter attaches last, after views and listeners are in place, and only when a
        // view model with a presenter exists.
        bindPresenter()
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // Without a ViewModelBinding annotation, viewModel stays null and initModelObserve is
        // never called.
        val vmAnnotation = javaClass.getAnnotation(ViewModelBinding::class.java) ?: return
        viewModel = ViewModelProvider(this).get(vmAnnotation.value.java) as VM
        baseLoadingState.observe(this) {
            showLoading(it)
        }

        // The view model receives this activity's lifecycle events before the subclass starts
        // observing its data.
        lifecycle.addObserver(viewModel!!)
        initModelObserve()
    }

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun bindEventListener() {}

    open fun showToast(msg_res: Int) {}

    open fun initToolbar() {}

    open fun startActivity(c: Class<*>?) {
        startActivity(c, null as Bundle?)
    }

    open fun startActivity(c: Class<*>?, isFinish: Boolean) {
        startActivity(c, null, isFinish)
    }

    /**
     * The handler must be pushed before the launch so that the launcher callback finds it on top
     * of the stack.
     */
    open fun startForActivityResult(intent: Intent, resultCallBack: ActivityResultHandler) {
        resultCallBacks.push(resultCallBack)
        activityForResult.launch(intent)
    }

    open fun startActivity(c: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        // A null class throws here, before any intent is started.
        intent.setClass(this, c!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    open fun startActivity(c: Class<*>?, bundle: Bundle?, isFinish: Boolean) {
        val intent = Intent()
        intent.setClass(this, c!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        if (isFinish) {
            finish()
        }
    }


    open fun startActivity(c: Class<*>?, uri: Uri?, bundle: Bundle?, isFinish: Boolean) {
        val intent = Intent()
        if (uri != null) {
            intent.data = uri
        }
        intent.setClass(this, c!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        if (isFinish) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        safeFireBaseLog("activityName:${this::class.java.simpleName}_onActivityResult result code:$resultCode requestCode:$requestCode")
        when (requestCode) {
            OPEN_DOCUMENT_TREE -> {
                isAgreeSDPermission = true
                if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                    val uriSd = data.data!!
                    // accept only a tree from the external storage provider that is not on primary storage
                    var isSdPermission = false
                    // For example, a tree id of primary:Download is refused, while an id in
                    // volume:path form on another volume is accepted; an id without a colon is
                    // always refused.
                    if ("com.android.externalstorage.documents" == uriSd.authority) {
                        val treeDocumentId = DocumentsContract.getTreeDocumentId(uriSd)
                        if (treeDocumentId.contains(":")) {
                            isSdPermission = !("com.android.externalstorage.documents" == uriSd.authority
                                    && DocumentsContract.getTreeDocumentId(uriSd).startsWith("primary"))
                        }
                    }
                    if (isSdPermission) {
                        saveTreeUri(data)
                        permissionCallBack?.onToggled(true)
                    } else {
                        // On refusal the picker opens again with the same request code, so the
                        // user is asked until a suitable tree is picked or the picker is
                        // cancelled; the application is told of the launch if it implements
                        // ActivityEventCallback.
                        showToast(1)
                        SystemUtil.fullscreenFlag = true
                        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode)
                        val app = application
                        if (app is ActivityEventCallback) {
                            app.onActivityEvent(this, requestCode)
                        }
                    }
                } else {
                    // A cancelled result, or one with no URI, resets the permission callback
                    // instead of toggling it on.
                    permissionCallBack?.reset()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        safeFireBaseLog("activityName:${this::class.java.simpleName}_lifecycle_onResume")
        isActivityShow = true
        hideNavigationBar(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Only an activity whose local class name contains MainActivity broadcasts finish_all,
        // which every BaseActivity observes and answers by finishing.
        if (localClassName.contains("MainActivity")) {
            if(isFromBaseThird){
                return
            }
            LiveEventBus.get().with<Any?>("finish_all").post("finish_all")
            restAllData()
        }
    }

    override fun onPause() {
        super.onPause()
        safeFireBaseLog("activityName:${this::class.java.simpleName}_lifecycle_onPause")
        isActivityShow = false
        log()
    }

    private fun saveTreeUri(data: Intent) {
        val treeUri = data.data ?: return
        val uriString = treeUri.toString()
        // Stores the tree URI string, then takes persistable read and write access so the grant
        // outlives the current process.
        PreferenceStore.putString(uriString, "tree_uri_all_reader")
        var flags = 0
        flags = (flags or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        flags = (flags or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        AppLifecycleTracker.getContext().contentResolver
            .takePersistableUriPermission(treeUri, flags)

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && isShouldHideInput) {
            val v = currentFocus
            if (v != null && v is EditText) {
                val l = intArrayOf(0, 0)
                v.getLocationInWindow(l)
                val left = l[0]
                val top = l[1]
                val bottom = top + v.getHeight()
                val right = left + v.getWidth()
                if (!(ev.x > left && ev.x < right
                            && ev.y > top && ev.y < bottom)
                ) {
                }
            }
        }
        // An exception from normal dispatch is logged and the touch is reported as unhandled
        // instead of escaping from the activity.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e:Exception){
            GLog.logFatal(e)
            false
        }
    }

    private fun log() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the immersion bar and the chosen language after a configuration change that
        // this activity handles itself.
        ImmersionBar.with(this).init()
        LanguageUtils.changeLanguage(this)
        safeFireBaseLog("activityName:${this::class.java.simpleName}_onConfigurationChanged")
    }

    /**
     * The observers are bound to this activity's lifecycle: finish_all and premission_finish both
     * finish it, and show_loading goes to onLoadingEvent.
     */
    private fun registerCloseActivity() {
        LiveEventBus.get().with<String>("finish_all")
            .observe(this@BaseActivity) {
                finish()
            }

        LiveEventBus.get().with<String>("premission_finish")
            .observe(this@BaseActivity) { key: String? ->
                finishOnPermission(key)
            }

        LiveEventBus.get().with<Boolean>("show_loading")
            .observe(this@BaseActivity) { show: Boolean? ->  onLoadingEvent(show) }

    }

    private fun finishOnPermission(tag: String?) {
        finish()
    }

    private fun restAllData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // While SystemUtil.immersiveFlag is set, all the cleanup below is skipped.
        if (SystemUtil.immersiveFlag) {
            return
        }
        safeFireBaseLog("activityName:${this::class.java.simpleName}_lifecycle_onDestroy")
        if (ld != null) {
            ld!!.dismiss()
            ld = null
        }
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }

        if (resultCallBacksPermission != null) {
            resultCallBacksPermission.clear()
        }

        if (resultCallBacks != null) {
            resultCallBacks.clear()
        }



        // Subscriptions are disposed only when a presenter exists; the composite is then set to
        // null so it is not disposed twice.
        if (viewModel != null) {
            val presenter = viewModel!!.presenter
            if (presenter != null) {
                presenter.onDetach()
                val disposable = viewModel!!.compositeDisposable
                if (disposable != null) {
                    disposable.dispose()
                    viewModel!!.compositeDisposable = null
                }
            }
        }
    }

    open fun safeFireBaseLog(msg: String){
        try {
            FirebaseCrashlytics.getInstance().log(msg)
        } catch (e:Exception){
        }

    }

    override fun attachBaseContext(newBase: Context?) {
        var context = newBase
        // Wraps the base context with the chosen language before the activity uses it, unless
        // immersiveFlag is set; on failure the unwrapped context is kept.
        if (context != null && !SystemUtil.immersiveFlag
        ) {
            try {
                context = LanguageUtils.changeLanguageWithContext(context)
            } catch (e: Exception) {
                GLog.logFatal(e)
            }
        }
        super.attachBaseContext(context)
    }

    private fun onLoadingEvent(show: Boolean?) {
        // Bus loading requests are ignored while the activity is not between onResume and onPause.
        if (isActivityShow) {
            showLoading(show)
        }
    }

    open fun showLoading(show: Boolean?) {
        try {
            // Loading is shown only with storage access: all-files access on Android 11 and later,
            // or the listed storage permissions before that.
            if (VersionUtils.isAndroid11OrLater) {
                if (!Environment.isExternalStorageManager()) {
                    return
                }
            } else {
                if (!SystemUtil.hasPermissions(AppLifecycleTracker.getContext(), SystemUtil.storagePermissions)) {
                    return
                }
            }

            // A null show throws here; in showLoading the catch swallows it, while in
            // showLoadingMain it propagates.
            if (show!!) {
                // The dialog is built once, cannot be cancelled, and sends background clicks to
                // onLoadingBgClick.
                if (ld == null) {
                    val loading = LoadingDialog(this)
                    loading.dialog.setCancelable(false)
                    loading.setMessage(null)
                    loading.onBgClick = { onLoadingBgClick() }
                    loading.onClose = { }
                    ld = loading
                }
                ld!!.show()
            } else {
                ld?.dismiss()
            }
        } catch (e: Throwable) {
        }
    }

    open fun showLoadingMain(show: Boolean?) {
        if (VersionUtils.isAndroid11OrLater) {
            if (!Environment.isExternalStorageManager()) {
                return
            }
        } else {
            if (!SystemUtil.hasPermissions(AppLifecycleTracker.getContext(), SystemUtil.storagePermissions)) {
                return
            }
        }
        if (show!!) {
            if (loadingDialog == null) {
                val loading = LoadingDialog(this)
                loading.dialog.setCancelable(false)
                loading.setMessage(null)
                loading.onBgClick = { onLoadingBgClick() }
                loading.onClose = { }
                loadingDialog = loading
            }
            loadingDialog!!.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    open fun onLoadingBgClick() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBar(this)
    }

    open fun hideNavigationBar(activity: Activity) {
        try {
            // When the preference is set, an activity class named StoryPlayerActivity keeps its
            // system bars; every other activity hides them, and any throw is ignored.
            if (PreferenceStore.getBoolean("story_player_hide_navigation", false)) {
                if (activity.javaClass.simpleName == "StoryPlayerActivity") {
                    return;
                }
            }
            window.hideSystemBars()
        } catch (throwable: Throwable) {
        }
    }

    open fun setPermissionCallBack(permissionCallBack: ToggleListener?) {
        this.permissionCallBack = permissionCallBack
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // After the normal start, launches that match checkStartThirdActivity are reported to the
        // application if it implements ActivityEventCallback.
        if (checkStartThirdActivity(intent)) {
            val app = application
            if (app is ActivityEventCallback) {
                app.onActivityEvent(this, requestCode)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_NEED_FINISH, needFinishWhenRecreate)
    }

    @SuppressWarnings("all")
    open fun setViewBinding() {
        // Walks the subclass's direct generic type arguments from last to first and takes the
        // first class with a static inflate(LayoutInflater) method, so for BaseActivity<P, V, B>
        // the binding B is tried first. A failure on one argument is logged and the next one is
        // tried, and a subclass that is not directly parameterized gets no binding.
        val superClass = this.javaClass.genericSuperclass
        val types = (superClass as ParameterizedType?)?.actualTypeArguments
        if (types != null) {
            for (i in types.size - 1 downTo 0) {
                val type = types[i]
                if (type is Class<*>) {
                    val clazz = type as Class<*>
                    try {
                        viewBinding = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
                        viewBinding?.let {
                            setContentView(it.root)
                        }
                        return
                    } catch (e: Exception) {
                        GLog.logInfo("setViewBinding: ${e.message}")
                        FirebaseUtil.recordException3(ActivityCreateException(e))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is applied before any content is set.
        enableEdgeToEdge(getStatusBarStyle(), getNavigationBarStyle())
        setViewBinding()
        // Without a binding there is no content, so the activity finishes at once.
        if (viewBinding == null) {
            finish();
            return
        }
        if (savedInstanceState != null) {
            needFinishWhenRecreate = savedInstanceState.getBoolean(KEY_NEED_FINISH, false)
            if (needFinishWhenRecreate) {
                // super.finish is used here and below, so any subclass override of finish is
                // bypassed.
                super.finish()
                return;
            }
        }
        // With immersiveFlag set, bus observers, the navigation-bar hiding and init are all
        // skipped.
        if (SystemUtil.immersiveFlag) {
            return
        }
        registerCloseActivity()
        hideNavigationBar(this)
        registerLiveEventBus()
        try {
            // A throw anywhere in init is logged, reported as an ActivityCreateException and ends
            // the activity.
            init(savedInstanceState)
        } catch (e: Throwable) {
            GLog.logFatal(e)
            FirebaseUtil.recordException3(ActivityCreateException(e))
            super.finish();
            return
        }

    }

    open fun setupWindowInsets(contentView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val systemPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Pads by the status-bar insets on the left, top and right but not the bottom, and
            // returns the insets as they are so child views still receive them.
            view.setPadding(systemPadding.left, systemPadding.top, systemPadding.right, 0)
            insets
        }

    }

    open fun getNavigationBarStyle(): SystemBarStyle {
        return SystemBarStyle.dark(this.getColor(2131100839));
    }

    open fun getStatusBarStyle():SystemBarStyle {
        return SystemBarStyle.dark(this.getColor(2131100038));
    }

    open fun getImmersionBarColor(): Int {
        return R.color.preference_screen_selector_dark;
    }

    open fun registerLiveEventBus() {}
    open fun isStartActivity(): Boolean {
        return true
    }

    open fun setOnClickListener(listener: View.OnClickListener, vararg viewIds: Int) {
        if (viewIds == null) {
            return
        }
        for (viewId in viewIds) {
            // Throws if any id is not found in the current layout.
            findViewById<View>(viewId)!!.setOnClickListener(listener)
        }
    }

    open fun hideNavBarWhenKeyBoardHide(){
        SoftKeyBoardListener.register(this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // When the keyboard hides, system bars are hidden again if the navigation bar
                // has height or no insets are available yet.
                override fun onKeyboardHidden() {
                    GLog.logMessage(TAG,"keyBoardHide")
                    val decorView = window?.decorView?:return
                    val windowInsetsCompat = ViewCompat.getRootWindowInsets(decorView)
                    if(windowInsetsCompat == null){
                        window.hideSystemBars()
                        return
                    }
                    val navigationBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
                    // For example, a bottom of 48 and a top of 0 give a height of 48, so the bars
                    // are hidden again.
                    val height = navigationBars.bottom - navigationBars.top
                    GLog.logMessage(TAG,"get navigationBars $navigationBars")

                    if (height > 0) {
                        window.hideSystemBars()
                    }
                }

                override fun onKeyboardShown() {
                    GLog.logMessage(TAG,"keyBoardShow")
                }
            })
    }


    companion object {
        /**
         * Request code that onActivityResult matches for the document-tree picker; it is reused
         * when the picker opens again.
         */
        const val OPEN_DOCUMENT_TREE = 2005
        private const val TAG = "BaseActivity"
    }

}

// A cast to an unbounded type, so a binding that is still null passes through as null.
@Suppress("UNCHECKED_CAST")
private fun <R> uncheckedCast(value: Any?): R = value as R
