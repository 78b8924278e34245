package app.dispatch4

import C.j
import io.reactivex.ObservableOnSubscribe as k_2
import P9.o_2
import U0.h_2
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DecodeFormat
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.BigVdBean
import com.selvovan.room.bean.SimilarDto
import com.brinelin.cleanmodel.clean.adapter.SimilarViewPagerListAdapter
import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.brinelin.cleanmodel.clean.presenter.compress.MorePresenter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.king.logx.LogX
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeDispatcher
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextCodec
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditEnhanceEffectBinding
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture

class CallbackDispatcher : OnSuccessListener<Any?>,
    h_2, Continuation<Any?, Any?>, OnCompleteListener<Any?>, N.b_2, io.reactivex.functions.Function, k_2, OnFailureListener,
    U0.k_2.a_2, f.b_2, s4.b_2, s4.a_2, B4.c_2, io.reactivex.functions.Consumer,
    Nb.d_2 {
    // The members this class also had for myTarget event dispatch, Firebase Remote Config fetches and
    // CameraX preview futures are reached only inside those libraries and are left out.
    val kind: Int
    val target: Any?

    constructor(event: b1.b_2.a_2, owner: androidx.media3.exoplayer.e_2) {
        kind = 18
        target = owner
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun a(item: Kb.d_2?) {
        (target as PrivateListActivity).onResult(item)
    }

    override fun accept(o: Any?) {
        when (kind) {
            3 -> {
                val element = o as N1.c_2
                (target as ImmutableList.Builder<N1.c_2>).add(element)
            }
            // 17: media3 internals, reached only inside that SDK.
            17 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            else -> {
                val set = o as Set<*>?
                val callback = target as MediumListActivity.MoreClickCallback
                callback.activity.selectionModel.handleSelection(set, ArrangeDispatcher(1, callback, set))
                return
            }
        }
    }

    override fun b(list: List<*>?) {
        (target as ArrangeDeleteListActivity).onItemsLoaded(list)
    }

    override fun f(o: Any?) {
        val owner = target
        when (kind) {
            19 -> {
                val result = o as f.a_2
                val updater = owner as com.zaldadex.upgradelib.c_2
                com.zaldadex.upgradelib.f_2.d("update result = " + result)
                val resultCode = result.a
                if (resultCode != -1) {
                    if (resultCode != 0) {
                        if (resultCode == 1) {
                            if (updater.b) {
                                updater.b = false
                            }
                            if (updater.d != null) {
                                Q5.b_2.d(TextCodec.decode("", ""), TextCodec.decode("", ""))
                                UpgradeHelper.resetUpdateState()
                                UpgradeHelper.onUpdateFailed()
                            }
                        }
                    } else if (updater.b) {
                        updater.b = false
                        if (updater.c != 0 && updater.d != null) {
                            Q5.b_2.d(TextCodec.decode("", ""), TextCodec.decode("", ""))
                            UpgradeHelper.resetUpdateState()
                        }
                    }
                } else if (updater.b) {
                    updater.b = false
                    val updateType = updater.c
                    if (updateType != 0) {
                        val listener = updater.d
                        if (listener != null) {
                            val isFlexible = updateType == 2
                            Q5.b_2.d(TextCodec.decode("", ""), " start download,isFlex = " + isFlexible)
                            UpgradeHelper.resetUpdateState()
                            Wc.a_2.N0(TextCodec.decode("", ""))
                            if (isFlexible) {
                                b5.g_2.h(
                                    CompatUtil.getString(2131887630), 2131232089, 2131232473,
                                    DensityUtils.dp2px(listener.context, 114.0f), true
                                )
                            }
                        }
                    }
                }
            }
            22 -> (owner as EditorCollageActivity).handleActivityResult(o as f.a_2?)
            23 -> {
                val result = o as f.a_2
                val fragment = owner as EnhanceEffectFragment
                fragment.setLoading(false)
                fragment.isProcessing = false
                fragment.updateProgress(0)
                val binding: FragmentEditEnhanceEffectBinding = fragment.binding
                binding.compareView.setNegativeWeight(1 - fragment.weight)
                if (result.a == -1) {
                    val data = result.b
                    if (data != null) {
                        val code = data.getIntExtra(TextCodec.decode("", ""), 0)
                        if (code != 10000) {
                            if (code != 10010 && code != 10086) {
                                if (code == 10886) {
                                    val message = R5.a_2.a().getString(2131886152)
                                    b5.g_2.f(2131231934, 2131232474, message)
                                }
                            } else {
                                val isSecondFailure = 10086 == code
                                val activity = fragment.activity
                                if (activity != null) {
                                    val dialog = RetouchFailDialog(activity, isSecondFailure, 4)
                                    dialog.actionListener = j(activity, fragment)
                                    dialog.setCanceledOnTouchOutside(true)
                                    dialog.show()
                                }
                            }
                        } else {
                            val bitmap: Bitmap? = fragment.buildBitmap(fragment.mode, false)
                            if (bitmap != null) {
                                val image: AppCompatImageView = if (fragment.mode == 1) {
                                    fragment.binding.enhancedImage
                                } else {
                                    fragment.binding.effectImage
                                }
                                image.setImageBitmap(bitmap)
                                fragment.onBitmapUpdated(fragment.mode)
                            }
                        }
                    }
                }
            }
            else -> (owner as EditorVideoActivity).handleActivityResult(o as f.a_2?)
        }
    }

    override fun g(list: ArrayList<*>?): ArrayList<Size> {
        val config = target as Qa.c_2
        LogX.d("ImageAnalysis supportedSizes: " + list)
        val arrayList = ArrayList<Size>()
        for (size in list as ArrayList<Size>) {
            if (Math.min(size.width, size.height) <= config.c) {
                arrayList.add(size)
            }
        }
        return arrayList
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // 16: media3 internals, reached only inside that SDK.
            16 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            // else: media3 internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
        }
    }

    override fun j(adapter: n4.c_2?, view: View?, position: Int) {
        if (kind == 21) {
            (target as ArrangeListActivity).onListItemClick(adapter, view, position)
            return
        }
        (target as SearchActivity).onResultItemClick(adapter, view, position)
    }

    override fun l(adapter: n4.c_2?, view: View?, position: Int) {
        (target as EditSelectFragment).onItemChildClick(adapter, view, position)
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        val viewModel = target as MoreViewModel
        val list: List<BigVdBean> = AppDatabase.Holder.INSTANCE.bigVdDao().getAll()
        val totalSize = (viewModel.presenter as MorePresenter).calculateTotalSize(list)
        q5.a_2.h(totalSize, "screen_size")
        viewModel.totalSize.postValue(totalSize)
        val hasItems = ListUtil.isNotEmpty(list)
        val firstPath = viewModel.firstPath
        if (hasItems) {
            firstPath.postValue(list[0].path)
        } else {
            firstPath.postValue("")
        }
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            else -> {
                if (task.isSuccessful) {
                    val result = task.result as String?
                    val value = result ?: ""
                    (target as K4.d_2).invoke(value)
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        val request = target as a6.b_2
        val detectTask = request.d
        val filePath = request.c
        PictureStoryManager.logError("pictureDetect", "onLabelDetectedFailed: ", exception)
        detectTask.session.latch.countDown()
        if (exception.cause !is DynamiteModule.LoadingException) {
            val message = exception.message
            if (message != null
                && message.contains("Waiting for the label optional module to be downloaded", false)
            ) {
                detectTask.options.ignoreDecodeBitmap = true
                PictureStoryManager.logInfo(
                    "pictureDetect",
                    "download label optional module failed,ignore decode bitmap process."
                )
            }
        } else {
            detectTask.options.ignoreDecodeBitmap = true
            PictureStoryManager.logInfo(
                "pictureDetect",
                "download label optional module failed,ignore decode bitmap process."
            )
        }
        detectTask.listener.onLabelsDetected(filePath, emptyList<Any>())
    }

    override fun onSuccess(o: Any?) {
        val owner = target
        when (kind) {
            // 1, 6: Google Play services and InMobi internals, reached only inside those SDKs.
            1, 6 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            else -> {
                (owner as L4.e_2).invoke(o)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        target as o_2
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val string2 = bundle.getString("error")
                if ("" == string2) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (string2 != null) {
                    throw IOException(string2)
                }
                bundle.toString()
                Throwable()
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    override fun apply(o: String): Any {
        val dto = target as SimilarDto
        return if (Build.VERSION.SDK_INT <= 26) {
            (SimilarViewPagerListAdapter.createRequest(dto).k(
                DecodeFormat.PREFER_RGB_565
            ) as P3.g_2)
        } else {
            SimilarViewPagerListAdapter.createRequest(dto)
        }
    }

}
