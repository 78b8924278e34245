/*
 * Builds a usage guide: a vertical RecyclerView of InstructionItem rows, each with an image, a
 * step number, a title and formatted body text, some with extra lists of strings. onInitViews
 * creates the items in a fixed order. The ad-explanation item is added only when the remote
 * "ad_explain_enable" switch is on, which moves the contact item's step number from 8 to 9. After
 * layout, updateFooterVisibility estimates the list's height and chooses between a footer appended
 * to the list and a standalone text view. Both show the same HTML footer. onResume logs an
 * analytics event unless MyApp.isProcessStarted is set.
 */
package gallery.photogallery.pictures.vault.album.activity.setting

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.base.ToastHelper
import app.config.AdConfig
import app.data.model.InstructionItem
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.adapter.InstructionsMultiAdapter
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityInstructionsBinding
import gallery.photogallery.pictures.vault.album.databinding.AlertTextBinding
import gallery.photogallery.pictures.vault.album.viewmodel.InstructionsViewModel

class InstructionsActivity :
    BaseAppActivity<EmptyPresenter, InstructionsViewModel, ActivityInstructionsBinding>() {
    /**
     * Filled in onInitViews; updateFooterVisibility reads its size, so it may only run after
     * onInitViews, which the posted call ensures.
     */
    lateinit var items: ArrayList<InstructionItem>
    override fun initModelObserve() {}

    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.rootView)

        viewBinding.titleBar.backIcon.setOnClickListener(
            DispatchingClickListener(
                this,
                8
            )
        )
        viewBinding.titleBar.titleText.setText(R.string.usage_guide)

        items = ArrayList()
        // The first three items use the short constructor (image, step number, title, body) and
        // are numbered 1 to 3.
        items.add(
            InstructionItem(
                R.drawable.setup_phone_copy,
                1,
                getString(R.string.create_folder_title),
                getString(
                    R.string.create_folder_content,
                    getString(R.string.long_press),
                    getString(R.string.cable)
                )
            )
        )
        items.add(
            InstructionItem(
                R.drawable.setup_copy_create,
                2,
                getString(R.string.copy_files_match),
                getString(
                    R.string.copy_files_match_desc,
                    getString(R.string.cable),
                    getString(R.string.cable)
                )
            )
        )
        items.add(
            InstructionItem(
                R.drawable.setup_move_paste,
                3,
                getString(R.string.move_copy),
                getString(
                    R.string.move_copy_desc,
                    getString(R.string.cable),
                    getString(R.string.pay_attention)
                )
            )
        )
        // Uses the longer constructor: image, title and body come first, then a type code, the
        // step number and a list of string lists. This item and the next pass 1004 with four inner
        // lists; the later long-form items pass 1003 with three.
        items.add(
            InstructionItem(
                R.drawable.phone_move_files2,
                getString(R.string.set_default_guide_desc),
                getString(
                    2131886716,
                    getString(2131887447),
                    getString(2131887167),
                    getString(2131886799),
                    getString(2131886842)
                ),
                1004,
                4,
                arrayListOf(
                    emptyList(),
                    listOf(CommonHelper.decode("", "")),
                    emptyList(),
                    listOf(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                )
            )
        )
        items.add(
            InstructionItem(
                R.drawable.copy_my_backup,
                getString(R.string.copy_backup_guide_desc),
                getString(
                    2131887673,
                    getString(2131887447),
                    getString(2131886656)
                ),
                1004,
                5,
                arrayListOf(
                    listOf(CommonHelper.decode("", "")),
                    emptyList(),
                    listOf(CommonHelper.decode("", "")),
                    emptyList()
                )
            )
        )
        // Step 6 goes back to the short constructor, with a body that needs no format arguments.
        items.add(
            InstructionItem(
                R.drawable.import_import_files,
                6,
                getString(R.string.import_file),
                getString(R.string.import_file_desc1)
            )
        )
        items.add(
            InstructionItem(
                2131231906,
                getString(R.string.photo_page_category),
                getString(R.string.photo_page_category_desc, getString(2131887444)),
                1003,
                7,
                arrayListOf(
                    emptyList(),
                    emptyList(),
                    listOf(CommonHelper.decode("", ""))
                )
            )
        )
        
        // Keeps step numbers consecutive: with the ad item at 8, contact becomes 9; without it,
        // contact takes 8.
        val contactIndex: Int
        if (AdConfig.isSwitchEnabled("ad_explain_enable")) {
            items.add(
                InstructionItem(
                    R.drawable.contact_ad,
                    getString(R.string.ad_explain),
                    getString(R.string.ad_explain_desc),
                    1003,
                    8,
                    arrayListOf(
                        emptyList(),
                        emptyList(),
                        listOf(CommonHelper.decode("", ""))
                    )
                )
            )
            contactIndex = 9
        } else {
            contactIndex = 8
        }
        
        items.add(
            InstructionItem(
                R.drawable.contact_pro,
                getString(R.string.contact_us),
                getString(R.string.contact_us_desc),
                1003,
                contactIndex,
                arrayListOf(
                    emptyList(),
                    listOf(CommonHelper.decode("", "")),
                    listOf(CommonHelper.decode("", ""))
                )
            )
        )

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.recyclerView.layoutManager = layoutManager

        val adapter = InstructionsMultiAdapter()
        // One callback instance serves both sub-adapters, so paragraph and group rows report to
        // the same handler.
        val callback = InstructionsCallback(this, 2)
        adapter.paragraphAdapter.listener = callback
        adapter.groupAdapter.listener = callback
        viewBinding.recyclerView.adapter = adapter

        val newData = items
        adapter.data.addAll(newData)
        // Equals the item count before addAll. Example: an empty adapter given 9 items gives 0, so
        // rows 0 to 8 are announced, shifted by one when a header exists.
        val insertStart = adapter.data.size - newData.size
        adapter.notifyItemRangeInserted((if (adapter.hasHeaderLayout()) 1 else 0) + insertStart, newData.size)
        // True when the adapter was empty beforehand, which is the case on this first fill, so a
        // full refresh also runs.
        if (adapter.data.size == newData.size) {
            adapter.notifyDataSetChanged()
        }

        // Inflated without a parent; it is attached to the list only if updateFooterVisibility
        // finds the rows at least screen-tall.
        val footerBinding = AlertTextBinding.inflate(LayoutInflater.from(this))
        footerBinding.messageText.text = Html.fromHtml(CompatUtil.getContextString(R.string.instructions_footer, this))
        footerBinding.messageText.setOnClickListener(
            ClickActionRouter(
                this,
                8
            )
        )
        // The same footer text is set on the standalone view, so it is visible whenever the list
        // footer is not added.
        viewBinding.contentText.text = Html.fromHtml(CompatUtil.getContextString(R.string.instructions_footer, this))
        // Posted so it runs after the RecyclerView has laid out and measured its first child.
        viewBinding.recyclerView.post { updateFooterVisibility(this, adapter, footerBinding) }
        viewBinding.contentText.setOnClickListener(ClickHandler(this, 9))
    }

    override fun onResume() {
        super.onResume()
        // Skips the analytics event whenever MyApp.isProcessStarted is true.
        if (MyApp.isProcessStarted) {
            return
        }
        AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
    }

    override fun showToast(resId: Int) {
        // Shows one fixed error text whatever resId is passed.
        ToastHelper.showOnce(R.drawable.ic_toast_error, R.color.common_red, CompatUtil.getString2(2131887685))
    }

    /**
     * 根据 ReclyerView item index 位置判断是否显示 footer 布局
     */
    companion object {
        /**
         * The footer decision needs more than defaultIndex + 4 adapter items, so at least 5.
         */
        const val defaultIndex = 0
        fun updateFooterVisibility(
            activity: InstructionsActivity,
            adapter: InstructionsMultiAdapter,
            binding: AlertTextBinding
        ) {
            activity.viewBinding.recyclerView.let {
                // With 4 or fewer items, or no laid-out first child, nothing changes and
                // contentText keeps its layout visibility.
                if (activity.viewBinding.recyclerView.adapter != null && activity.viewBinding.recyclerView.adapter!!.itemCount > defaultIndex + 4) {
                    val theItemView = it.getChildAt(0)
                    if (theItemView != null) {
                        // Assumes every row is as tall as the first. Example: 300 px rows × 9
                        // items = 2700 px, which is at least a 2400 px screen, so the footer goes
                        // into the list and contentText is hidden.
                        val theTotalHeight = theItemView.height * activity.items.size
                        val context = BaseApplication.getAppContext()
                        val windowManager = context.applicationContext
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val metrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(metrics)
                        // Compares against the full display height from DisplayMetrics, not the
                        // RecyclerView's own height.
                        val theScreenHeight = metrics.heightPixels
                        if (theTotalHeight >= theScreenHeight) {
                            activity.viewBinding.contentText.visibility = View.GONE
                            adapter.addFooterView(binding.root)
                        } else {
                            activity.viewBinding.contentText.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
