/*
 * Shows an image in a crop view, labels the apply button by the wallpaper target passed in the
 * launching intent, and on tap runs a crop-and-apply task on an IO thread. The view model's result
 * LiveData feeds back into onSaveResult. On success it shows a toast and closes the screen a
 * second later; otherwise it only clears the loading indicator. onInitViews runs two integrity
 * checks first, then reads the intent, so path and setType are filled before setImage and the
 * click handlers use them. onResume closes the screen when PermissionHelper reports no permission,
 * and otherwise hides the system bars again.
 */
package gallery.photogallery.pictures.vault.album.activity.setAs

import android.app.WallpaperManager
import android.os.Bundle
import android.view.View
import app.base.ToastHelper
import certcheck.CertificateVerifier
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.baseUtil.setActivityNavigationBarsVisible
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityClipImageBinding
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsHandler
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.ViewModelTask
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import signcheck.SignatureVerifier
import java.util.Arrays

/**
 * 选择尺寸 壁纸设置界面
 */
@ViewModelBinding(SetAsViewModel::class)
class SetAsActivity : BaseAppActivity<SetAsPresenter, SetAsViewModel, ActivityClipImageBinding>() {

    private var path: String? = null
    /**
     * Home-screen target until getIntentData overwrites it. A missing int extra gives getInt's
     * default of 0, which setImage labels as both screens.
     */
    private var setType = WallpaperManager.FLAG_SYSTEM
    /**
     * Assigned in onInitViews after the integrity checks; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wallpaperManager: WallpaperManager
    override fun initModelObserve() {
        // The activity is the lifecycle owner, so a result posted while the screen is stopped
        // arrives when it becomes active again, and none arrives after destruction.
        viewModel!!.getResult().observe(this){
            onSaveResult(it)
        }
    }

    override fun getImmersionBarColor() = R.color.backgroundColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        // Repeated in onResume so the bars are hidden again each time the screen returns to the
        // foreground.
        hideActivitySystemBars()
        setActivityNavigationBarsVisible(decorView, false)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Integrity checks of the installed app
        try {
            // Takes a fixed 31-character slice (2690 to 2721). A shorter string makes substring
            // throw, and the catch below treats that as a failure.
            val signature = SignatureVerifier.readSignature(this).substring(2690, 2721)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On about half the calls, by clock parity, only a random-length prefix is compared;
            // otherwise the whole arrays are. Example: end 3 with bytes 0 to 3 equal lets index
            // reach 4, so result becomes 0x8000000 and the xor gives 0, which passes. Any mismatch
            // leaves 16, which fails. An index past either array throws and lands in the catch.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        try {
            // Same check applied to a 31-character slice (256 to 287) of the certificate string.
            val signature = CertificateVerifier.readSignature(this).substring(256, 287)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = CertificateVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    CertificateVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                CertificateVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateVerifier.fail()
        }
        // Runs after both checks and before the intent is read and the views are wired.
        wallpaperManager = WallpaperManager.getInstance(this)
        getIntentData()
        setImage()
        clickView()
    }

    private fun setImage() {
        viewBinding!!.clipView.setImageSrc(path)
        // FLAG_LOCK (2) and FLAG_SYSTEM (1) get their own labels. Any other value, such as both
        // flags combined (3) or a missing extra (0), gets the both-screens label.
        when (setType) {
            WallpaperManager.FLAG_LOCK -> {
                viewBinding!!.clipppppp.text = CompatUtil.getString2(R.string.set_lock_screen)
            }
            WallpaperManager.FLAG_SYSTEM -> {
                viewBinding!!.clipppppp.text = CompatUtil.getString2(R.string.set_home_screen)
            }
            else -> {
                viewBinding!!.clipppppp.text = CompatUtil.getString2(R.string.set_both_screen)
            }
        }
    }

    private fun onSaveResult(saved: Boolean) {
        if (saved) {
            saveWallPath()
            ToastHelper.showOnce(2131232035, 2131232473, CompatUtil.getString2(R.string.common_tips_apply_ok))
            // Waits 1000 ms so the toast is visible before the screen closes and the loading state
            // is cleared.
            MainHandler.get().postDelayed({ this@SetAsActivity.finishAndHideLoading() }, 1000)
        } else {
            // On failure the screen stays open, and only the loading indicator is hidden.
            baseLoadingState.postValue(false)
        }
    }

    private fun saveWallPath() {
    }

    override fun showToast(resId: Int) {
        // Shows one fixed error text whatever resId is passed.
        ToastHelper.showOnce(R.drawable.ic_toast_error, R.color.common_red, CompatUtil.getString2(2131887685))
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so losing the permission while away closes the screen.
        if (!PermissionHelper.isPermissionGranted()){
            finish()
            return
        }
        val decorView: View = window.decorView
        hideActivitySystemBars()
        setActivityNavigationBarsVisible(decorView, false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 获取Intent
     */
    private fun getIntentData() {
        // The !! throws NullPointerException when the activity is started without extras.
        val extras = intent.extras!!
        path = extras.getString(CommonHelper.decode("", ""))
        setType = extras.getInt(CommonHelper.decode("", ""))
    }

    private fun clickView() {
        viewBinding!!.clipppppp.setOnClickListener { view: View -> this.applyWallpaperClick(view) }
        viewBinding!!.image.setOnClickListener { view: View -> this.closeOnClick(view) }
    }

    private fun applyWallpaperClick(view: View) {
        // Loading shows until onSaveResult hides it, either directly on failure or through
        // finishAndHideLoading on success.
        baseLoadingState.postValue(true)
        val clipView = viewBinding!!.clipView
        // Captures the target at tap time for both the task and the result handler.
        val type = setType
        val disposables = viewModel!!.compositeDisposable
        // Crops the clip view and sets it as wallpaper for [type]; SetAsHandler logs the type.
        val handler = ViewModelTask(viewModel!!, type, clipView, 2)
        // Kept in the view model's compositeDisposable so it can be disposed with the view model's
        // other work. Errors go to the empty consumer, so the screen learns of a failure only if
        // the task posts a result itself.
        disposables.add(
            ObservableCreate(handler).subscribeOn(Schedulers.io())
                .subscribe(SetAsHandler(type), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        )
    }

    fun closeOnClick(view: View) {
        finish()
    }

    /**
     * postValue only queues the update, so calling it after finish still delivers the value.
     */
    private fun finishAndHideLoading() {
        finish()
        baseLoadingState.postValue(false)
    }

    /**
     * Static entry points that give code outside the class, including Java callers, access to the
     * private finish and result methods.
     */
    companion object {
        /** The wallpaper is set: the screen closes after its loading. */
        @JvmStatic
        fun runDelayed(activity: SetAsActivity) = activity.finishAndHideLoading()

        /** The save result the view model posts (DispatchObserver 3). */
        @JvmStatic
        fun onSaveResult(activity: SetAsActivity, saved: Boolean) = activity.onSaveResult(saved)
    }
}
