package gallery.photogallery.pictures.vault.album.activity.setAs

import android.app.WallpaperManager
import android.os.Bundle
import android.view.View
import app.base.ToastHelper
import callback.ErrorDispatcher
import certcheck.CertificateVerifier
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.baseUtil.setActivityNavigationBarsVisible
import com.ga.editor.basecommon.mvpvm.CacheConfig
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityClipImageBinding
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsHandler
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SetTypeConsumer
import io.reactivex.internal.operators.observable.ObservableCreate
import signcheck.SignatureVerifier
import java.util.Arrays

/**
 * 选择尺寸 壁纸设置界面
 */
@CacheConfig(SetAsViewModel::class)
class SetAsActivity : BaseAppActivity<SetAsPresenter, SetAsViewModel, ActivityClipImageBinding>() {

    private var path: String? = null
    private var setType = WallpaperManager.FLAG_SYSTEM
    lateinit var wallpaperManager: WallpaperManager
    override fun initModelObserve() {
        viewModel.result.observe(this){
            onSaveResult(it)
        }
    }

    override fun getImmersionBarColor() = R.color.backgroundColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        hideActivitySystemBars(this)
        setActivityNavigationBarsVisible(this, decorView, false)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Integrity checks of the installed app
        try {
            val signature = SignatureVerifier.readSignature(this).substring(2690, 2721)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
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
        wallpaperManager = WallpaperManager.getInstance(this)
        getIntentData()
        setImage()
        clickView()
    }

    private fun setImage() {
        viewBinding.clipView.setImageSrc(path)
        when (setType) {
            WallpaperManager.FLAG_LOCK -> {
                viewBinding.titleText.text = CompatUtil.getString(R.string.set_lock_screen)
            }
            WallpaperManager.FLAG_SYSTEM -> {
                viewBinding.titleText.text = CompatUtil.getString(R.string.set_home_screen)
            }
            else -> {
                viewBinding.titleText.text = CompatUtil.getString(R.string.set_both_screen)
            }
        }
    }

    private fun onSaveResult(saved: Boolean) {
        if (saved) {
            saveWallPath()
            ToastHelper.showOnce(2131232035, 2131232473, CompatUtil.getString(R.string.common_tips_apply_ok))
            MainHandler.get().postDelayed({ this@SetAsActivity.finishAndHideLoading() }, 1000)
        } else {
            baseLoadingState.postValue(false)
        }
    }

    private fun saveWallPath() {
    }

    override fun showToast(resId: Int) {
        ToastHelper.showOnce(R.drawable.ic_toast_error, R.color.common_red, CompatUtil.getString(2131887685))
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!PermissionHelper.hasPermission()){
            finish()
            return
        }
        val decorView: View = window.decorView
        hideActivitySystemBars(this)
        setActivityNavigationBarsVisible(this, decorView, false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 获取Intent
     */
    private fun getIntentData() {
        val extras = intent.extras!!
        path = extras.getString(CommonHelper.decode("", ""))
        setType = extras.getInt(CommonHelper.decode("", ""))
    }

    private fun clickView() {
        viewBinding.titleText.setOnClickListener { view: View -> this.applyWallpaperClick(view) }
        viewBinding.imageView.setOnClickListener { view: View -> this.closeOnClick(view) }
    }

    private fun applyWallpaperClick(view: View) {
        baseLoadingState.postValue(true)
        val clipView = viewBinding.clipView
        val type = setType
        val disposables = viewModel.getDisposables()
        val handler = SetAsHandler(viewModel, clipView, type, 2)
        disposables.b(
            ObservableCreate(handler).h(Xe.a_2.c)
                .f(SetTypeConsumer(type), ErrorDispatcher(8), Se.a_2.c)
        )
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    private fun finishAndHideLoading() {
        finish()
        baseLoadingState.postValue(false)
    }
}
