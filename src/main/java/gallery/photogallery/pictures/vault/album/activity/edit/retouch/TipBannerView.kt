/*
 * Banner that inflates a looping pager with a title and a dot indicator, then shows three randomly
 * chosen tip pages that scroll on their own. setupPages builds the pages, wires the adapter, page
 * listener and dots, and creates the AutoScroller, which needs the view's context to be an
 * ActivityHost for its lifecycle. Touch handling stops that scroller on press and schedules it
 * again on release. Detaching clears the adapter and stops the scroller.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.widget.looppager.AutoScroller
import com.ga.editor.basecommon.widget.looppager.BaseDotsIndicator
import com.ga.editor.basecommon.widget.looppager.DotsIndicator
import com.ga.editor.basecommon.widget.looppager.LoopingPagerWrapper
import com.ga.editor.basecommon.widget.looppager.LoopingViewPager
import gallery.photogallery.pictures.vault.album.R
import host.ActivityHost
import observer.DataChangeObserver

class TipBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Created only by setupPages and null until then, so the touch and detach handling skip
     * scrolling while it is missing.
     */
    var autoScroller: AutoScroller? = null
    private val viewPager: LoopingViewPager?
    private val dotsIndicator: DotsIndicator?
    val titleView: AppCompatTextView?
    var touchActive = false
    /**
     * Handed to the AutoScroller when setupPages creates it. As a Long it is passed by value, so a
     * later change does not reach a scroller that already exists.
     */
    private var scrollInterval = 5000L

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tip_banner, this, true)
        viewPager = findViewById(R.id.tip_banner_pager_1)
        dotsIndicator = findViewById(R.id.tip_banner_dots_indicator)
        titleView = findViewById(R.id.tip_banner_title_view)

        // In the layout editor preview the pages are filled at once, so the banner renders without
        // any code calling setupPages.
        if (isInEditMode) {
            setupPages(this)
        }
    }

    /**
     * Children get the event first. The result is then forced to true for any ACTION_DOWN, so this
     * view keeps receiving the rest of the gesture, including the ACTION_UP that schedules
     * scrolling again.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A null event is passed straight to the superclass and skips the scroller logic.
        if (event == null) {
            return super.dispatchTouchEvent(event)
        }
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        "".decodeMessageWithIv("")
        // Auto scrolling pauses while the banner is touched and is scheduled again on release
        if (event.action == MotionEvent.ACTION_DOWN) {
            "".decodeMessageWithIv("")
            "".decodeMessageWithIv("")
            autoScroller?.stop()
        } else if (event.action == MotionEvent.ACTION_UP) {
            "".decodeMessageWithIv("")
            "".decodeMessageWithIv("")
            // The scroller is stopped, and then its scroll runnable is posted once after its own
            // interval, so the next page turn comes one interval after the finger lifts.
            autoScroller?.let {
                it.stop()
                it.handler.postDelayed(it.scrollRunnable, it.interval)
            }
        }
        return dispatchTouchEvent || (event.action == MotionEvent.ACTION_DOWN)
    }

    /**
     * Dropping the adapter lets the pager release its pages, and stopping the scroller keeps it
     * from turning pages of a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager?.adapter = null
        autoScroller?.stop()
    }

    /**
     * Only affects an AutoScroller that setupPages creates after this call.
     */
    fun setScrollInterval(newScrollInterval: Long) {
        scrollInterval = newScrollInterval
    }

    companion object {
        /**
         * Index of the page shown first, whose title fills titleView before any swipe.
         */
        const val INITIAL_PAGE = 0

        /**
         * Each call builds a new adapter and adds one more page change listener to the pager. The
         * default onPageNoClickAction ignores its arguments.
         */
        fun setupPages(
            view: TipBannerView,
            onPageNoClickAction: (Int, String, String) -> Unit = { _, _, _ -> }
        ) {
            // The six titles are read once so that some page bodies can embed their own page's
            // title.
            val firstTitle = CompatUtil.getString2(2131886433)
            val secondTitle = CompatUtil.getString2(2131886438)
            val thirdTitle = CompatUtil.getString2(2131887406)
            val fourthTitle = CompatUtil.getString2(2131887110)
            val fifthTitle = CompatUtil.getString2(2131887237)
            val sixthTitle = CompatUtil.getString2(2131887407)
            // Each page picks one body at random by shuffling its candidates and taking the first.
            // The second page has eight candidates, so each has a one in eight chance per call,
            // while the sixth page has a single candidate and its body is fixed.
            val allPages = arrayOf(
                PageModel(
                    firstTitle,
                    arrayOf(
                        CompatUtil.getFormattedString(2131886432, firstTitle),
                        CompatUtil.getString2(2131887414),
                        CompatUtil.getFormattedString(2131887411, CompatUtil.getString2(2131886658))
                    ).toList().shuffled()[0],
                    R.drawable.bg_white_10r
                ),
                PageModel(
                    secondTitle,
                    arrayOf(
                        CompatUtil.getFormattedString(2131886434, CompatUtil.getFormattedString(2131886146, secondTitle)),
                        CompatUtil.getFormattedString(2131886435, CompatUtil.getString2(2131886847)),
                        CompatUtil.getFormattedString(2131886436, CompatUtil.getString2(2131887259)),
                        CompatUtil.getString2(2131886437),
                        CompatUtil.getString2(2131887413),
                        CompatUtil.getFormattedString(2131887416, CompatUtil.getString2(2131886455)),
                        CompatUtil.getFormattedString(2131887408, CompatUtil.getString2(2131886372)),
                        CompatUtil.getFormattedString(2131887409, CompatUtil.getString2(2131886633))
                    ).toList().shuffled()[0],
                    R.drawable.bg_white_10r
                ),
                PageModel(
                    thirdTitle,
                    arrayOf(
                        CompatUtil.getFormattedString(2131886882, CompatUtil.getFormattedString(2131887447, thirdTitle)),
                        CompatUtil.getFormattedString(2131886883, CompatUtil.getString2(2131887146))
                    ).toList().shuffled()[0],
                    R.drawable.bg_white_10r
                ),
                PageModel(
                    fourthTitle,
                    arrayOf(
                        CompatUtil.getFormattedString(2131887106, CompatUtil.getFormattedString(2131886299, fourthTitle)),
                        CompatUtil.getString2(2131887107),
                        CompatUtil.getString2(2131887108),
                        CompatUtil.getString2(2131887109)
                    ).toList().shuffled()[0],
                    R.drawable.bg_white_10r
                ),
                PageModel(
                    fifthTitle,
                    arrayOf(
                        CompatUtil.getFormattedString(2131887235, CompatUtil.getFormattedString(2131886809, fifthTitle)),
                        CompatUtil.getString2(2131887236),
                        CompatUtil.getFormattedString(2131887415, CompatUtil.getString2(2131886665), CompatUtil.getString2(2131886809))
                    ).toList().shuffled()[0],
                    R.drawable.bg_white_10r
                ),
                PageModel(
                    sixthTitle,
                    listOf(CompatUtil.getFormattedString(
                        2131887412,
                        CompatUtil.getFormattedString(2131886661, sixthTitle),
                        CompatUtil.getString2(2131886660)
                    )).shuffled()[0],
                    R.drawable.bg_white_10r
                )
            )
            // Three of the six pages are kept, in random order, so pages[INITIAL_PAGE] always
            // exists.
            val pages = allPages.toList().shuffled().take(3)

            val context = view.context
            "".decodeMessageWithIv("")
            val adapter = FolderPagerAdapter()
            adapter.context = context
            adapter.pageModels = pages
            view.viewPager?.setAdapter(adapter)
            // The first page's title is filled here, and the listener added below receives the
            // same page list for later pages.
            view.titleView?.text = pages[INITIAL_PAGE].title

            view.viewPager?.setCurrentItem(INITIAL_PAGE, false)
            view.viewPager?.addOnPageChangeListener(TipBannerPageListener(view, pages, onPageNoClickAction))

            val dotsIndicator: BaseDotsIndicator? = view.dotsIndicator
            // The dots are linked only when the layout holds an indicator. The adapter check
            // relies on setAdapter above, and the observer refreshes the dots whenever the
            // adapter's data changes.
            if (dotsIndicator != null) {
                // Throws if the indicator is present but the pager id is missing from the layout.
                val pager = view.viewPager!!
                val adapter1 = pager.adapter ?: throw IllegalStateException(
                    "Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator"
                )

                adapter1.registerDataSetObserver(DataChangeObserver { dotsIndicator.refreshDots() })
                dotsIndicator.setPager(LoopingPagerWrapper(pager))
                dotsIndicator.refreshDots()
            }

            view.dotsIndicator?.setSelectedDotColor(ContextCompat.getColor(view.context, R.color.theme_c2))
            // The cast throws ClassCastException when the view's context is not an ActivityHost,
            // and the scroller receives the current scrollInterval.
            view.autoScroller = AutoScroller(view.viewPager!!, (view.context as ActivityHost).lifecycle, view.scrollInterval)
        }
    }
}
