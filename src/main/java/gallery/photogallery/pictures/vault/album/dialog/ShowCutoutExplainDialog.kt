package gallery.photogallery.pictures.vault.album.dialog

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.q_2
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.u_2
import androidx.media3.common.w_2
import androidx.media3.datasource.d_2
import androidx.media3.exoplayer.drm.b_2
import androidx.media3.exoplayer.source.p_2
import androidx.media3.exoplayer.upstream.a_2
import androidx.media3.exoplayer.y_2
import app.dispatch9.ActionDispatcher
import app.analytics.AnalyticsLogger
import app.download.ResourceCache
import app.dispatch.CallbackDispatcher3
import content.ColorResources
import extractor.ExtractorSet
import playback.UserAgentUtil
import res.FontResources
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import com.google.common.collect.ImmutableList
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.TitledPagerAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.collage.PagerPostRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.collage.ViewPostRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutoutFirstPageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutoutSecondPageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoActionListener
import gallery.photogallery.pictures.vault.album.activity.more.ExtractorProvider
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.helper.PlayerHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import com.applovin.impl.sdk.B_2
import java.util.Collections

class ShowCutoutExplainDialog(val activity: q_2, val type: Int) :
    BaseBottomSheetDialog<DialogShowCutoutExplainBinding>(activity) {
    override fun initViews() {
        binding.button.setOnClickListener { dismiss() }
        binding.imageView.setOnClickListener { dismiss() }
    }

    var player: y_2? = null
    override fun initData(bundle: Bundle?) {
        player = PlayerHelper.createPlayer(context, ActionDispatcher(this, 22))
        binding.cardView.post(CutoutExplainRunnable(this, DEFAULT_INT))
        if (firstSource.contains(
                StringDecoder.decodeString("", ""),
                ignoreCase = false
            )
        ) setGone(binding.frameLayout)
        binding.textureView.setOnClickListener(VideoActionListener(this, 25))
        val fragments: MutableList<String> = ArrayList()
        fragments.add(CompatUtil.getString2(R.string.remove_background))
        fragments.add(CompatUtil.getString2(R.string.overlay_cut_cutout))
        val f: MutableList<Fragment> = ArrayList()
        fragments.forEachIndexed { idx, _ ->
            when (idx) {
                0 -> f.add(firstFragment)
                1 -> f.add(secondFragment)
                else -> f.add(Fragment())
            }
        }
        binding.viewPager.setAdapter(
            TitledPagerAdapter(fragments, f, activity, DEFAULT_INT + 1)
        )
        binding.viewPager.setOffscreenPageLimit(2)
        binding.viewPager.c(CutoutPageListener(this))
        binding.tabLayout.setSelectedTabIndicator(R.drawable.indicator_line_select_3)
        binding.tabLayout.a(CutoutTabListener(this))
        com.google.android.material.tabs.c_2(
            binding.tabLayout,
            binding.viewPager,
            true,
            CallbackDispatcher3(16, this, fragments)
        ).a()
        binding.tabLayout.setTabRippleColor(null)
        binding.tabLayout.setDisableClickPosition(-1)
        binding.tabLayout.setTabMode(DEFAULT_INT)
        binding.viewPager.post(ViewPostRunnable(binding.viewPager, 13))
    }

    val firstFragment: CutoutFirstPageFragment = CutoutFirstPageFragment()
    val secondFragment: CutoutSecondPageFragment = CutoutSecondPageFragment()

    init {
        setOnDismissListener(DialogDismissListener(this, 4))
    }

    fun playVideo(str: String) {
        try {
            setGone(binding.imageView)
            val uri: Uri? = Uri.parse(ResourceCache.toProxyUrl(str))
            var localConfiguration: u_2.f_2? = null
            if (uri != null) {
                localConfiguration = u_2.f_2(
                    uri,
                    null,
                    null,
                    Collections.emptyList(),
                    null,
                    ImmutableList.of(),
                    -9223372036854775807L
                )
            }
            val build: u_2 = u_2(
                "",
                u_2.c_2(u_2.b_2.a_2()),
                localConfiguration,
                u_2.e_2(u_2.e_2.a_2()),
                w_2.y,
                u_2.g_2.a
            )
            val defaultHttpDataSourceFactory =
                d_2(context, UserAgentUtil.getUserAgent(context, CompatUtil.getString2(R.string.app_name)))
            val build2: p_2 =
                p_2(
                    build,
                    defaultHttpDataSourceFactory,
                    ExtractorProvider(ExtractorSet(), 18),
                    b_2.a,
                    a_2(),
                    1048576
                )
            if (player != null) {
                player!!.b(build2)
            }
            if (player != null) {
                player!!.prepare()
            }
            if (player != null) {
                player!!.n(true)
            }
            if (player != null) {
                player!!.N()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    var firstPageShow: Boolean = false
    var secondPageShow: Boolean = false
    val playbackListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(i: Int) {
            if (i == 3) {
                setGone(binding.frameLayout)
            }
            if (i == 4) {
                if (binding.viewPager.getCurrentItem() == DEFAULT_INT + 0) {
                    if (!firstPageShow) {
                        firstPageShow = true
                        logEvent(StringDecoder.decodeString("", ""))
                    }
                } else if (!secondPageShow) {
                    secondPageShow = true
                    logEvent(StringDecoder.decodeString("", ""))
                }
                try {
                    binding.rootLayout.postDelayed(
                        CutoutExplainRunnable(this@ShowCutoutExplainDialog, 1),
                        1000
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onPlayerError(playbackException: PlaybackException) {
            // wait for the network to come back before retrying playback
            val listeners = NetworkAvailable.listeners
            if (!listeners.contains(networkStatusChangedListener)) {
                listeners.add(networkStatusChangedListener)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (player != null && !player!!.isPlaying()) {
            if (player != null) {
                player!!.n(true)
            }
            setGone(binding.imageView)
        }
    }
    var hasPendingPlay = false
    val networkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() = Unit
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                if (player != null) {
                    player!!.prepare()
                }
                if (player != null) {
                    player!!.n(true)
                }
                if (player != null) {
                    player!!.N()
                }
                NetworkAvailable.removeListener(this)
            }
        }

    val firstSource: String = StringDecoder.decodeString("", "")
    val secondSource: String = StringDecoder.decodeString("", "")

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NetworkAvailable.removeListener(networkStatusChangedListener)
    }

    fun logEvent(str: String ) {
        if (type == 19) return
        AnalyticsLogger.logEditCutout(str)
    }

    override fun show() {
        ((binding.rootLayout.parent) as View).setPadding(0, 0, 0, 0)
        super.show()
        binding.viewPager.post(PagerPostRunnable(binding.viewPager, 3))
        binding.separatorView.post(B_2(this, 20))
        logEvent(StringDecoder.decodeString("", ""))
    }

    companion object {
        const val DEFAULT_INT: Int = 0


        @JvmStatic
        fun styleTextView(textView: TextView) {
            textView.setTypeface(FontResources.getFont(R.font.roboto_medium, textView.getContext()))
            textView.setTextColor(ColorResources.getColor(textView.getContext(), 2131100825))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }
}
