/*
 * Shared base for the security question screens: it restores the saved question index, lists five
 * resource strings in a dropdown PopupWindow and wires two length-limited inputs whose visibility
 * depends on whether the last entry is chosen. onInitViews builds the adapter and popup before
 * updateInputFields uses them, then registers click and back handlers, calls the onPostInit hook
 * and finally setupScrollListener. submitResult stores the index, the answerInput text for the
 * last entry, and the encrypted questionInput text, then returns RESULT_OK and finishes the
 * activity. Companion extension functions handle the dropdown, scrolling and keyboard layout.
 */
package gallery.photogallery.pictures.vault.album.activity.safe.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText

import app.base.BaseApplication
import app.dispatch9.MultiCaseFunction
import app.listeners2.ClickDispatcher
import crypto.SignatureCipher
import inputs.InputChangeCallback
import adapter.ItemAdapter
import prefs.PreferenceStore
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import app.retouch.RetouchPrefs
import app.retouch.ClearableInputBinder
import textutil.normalizeInput

import com.applovin.impl.FormatCallbacks
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.PopupDismissListener
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailScrollListener
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.databinding.DialogSecurityQuestionListBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentSecurityQuestionBinding
import gallery.photogallery.pictures.vault.album.dialog.DialogActionListener
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

import me.selnotec.imaging.utils.SoftInputAdjuster
import me.selnotec.imaging.utils.KeyboardUtils
import me.selnotec.imaging.utils.getImeHeight
import me.selnotec.imaging.utils.hideKeyboard

/**
 * Subclasses customise behaviour through the open hooks; all view access goes through viewBinding,
 * so members must only run after views exist.
 */
abstract class SecurityQuestionBaseFragment :
    BaseFragment<EmptyPresenter, EmptyViewModel, FragmentSecurityQuestionBinding>() {
    /**
     * Hook called near the end of onInitViews, after all listeners are set and before
     * setupScrollListener.
     */
    open fun onPostInit() {}

    /**
     * Created in onInitViews; null before that, which is why callers use safe calls.
     */
    var dropdownPopup: PopupWindow? = null
    /**
     * Index into getQuestions(), so valid values are 0 to 4.
     */
    @JvmField
    var selectedIndex = 0
    var listAdapter: ItemAdapter? = null

    /**
     * With five entries this is true only when selectedIndex is 4; then answerInput is shown and
     * must be filled too.
     */
    val isLastQuestionSelected: Boolean
        get() = selectedIndex == getQuestions().size - 1

    /**
     * Called first in showDropdown, before the keyboard is hidden.
     */
    open fun onPreShow() = Unit

    /**
     * Subclasses may override to change keyboard and scroll handling; it runs last in onInitViews.
     */
    open fun setupScrollListener() {
        val imeCallback = ActionCallback(this, 12)
        with(SoftInputAdjuster) {
            adjustFragmentForKeyboard(viewBinding.secondDivider, viewBinding.secondDivider, { imeCallback(it) }, 60)
        }
        viewBinding.main.setOnScrollChangeListener(SetEmailScrollListener(this,1))
    }


    override fun onInitViews(savedInstanceState: Bundle?) {
        // -1 from RetouchPrefs means no index was saved, so the first entry is used.
        selectedIndex = if (RetouchPrefs.indexOfIndex() == -1) 0 else RetouchPrefs.indexOfIndex()
        val popupBinding = DialogSecurityQuestionListBinding.inflate(layoutInflater, viewBinding.root as ViewGroup,
                /* attachToRoot = */ false)

        popupBinding.rootView.setHoverLinearLayout(31)
        // The adapter shows a fresh copy of the question list.
        listAdapter = popupBinding.rootView.initBindingAdapter (MultiCaseFunction(this,7)).apply {
            submitItems(getQuestions())
            popupBinding.rootView.adapter = this
        }

        // The anchor width read here may still be 0 before layout, which is why showDropdown sets
        // the width again just before showing.
        dropdownPopup = PopupWindow(
            /* contentView = */ popupBinding.rootView,
            /* width = */ viewBinding.footerTextThree.width,
            /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT,
            /* focusable = */ true
        ).apply {
            // Focusable plus outside-touchable lets a tap outside the popup close it and trigger
            // the dismiss listener.
            isOutsideTouchable = true
            elevation = 0f
            setOnDismissListener(PopupDismissListener(this@SecurityQuestionBaseFragment,2))
        }

        // Needs selectedIndex and dropdownPopup set first, since it reads the list entry at that
        // index and dismisses the popup.
        updateInputFields()

        // questionInput is capped at 30 characters; the hint is formatted with that limit, and the
        // extra size is 35 percent of screen height, e.g. 2400 px gives 840.
        ClearableInputBinder.setupClearableInput(viewBinding.questionInput, viewBinding.secondIcon, MAX_QUESTION, FormatCallbacks.format(arrayOf<Any>(MAX_QUESTION),1, CompatUtil.getString(2131886870),"", "") , (resources.displayMetrics.heightPixels * 0.35f).toInt(),InputChangeCallback(this,0))

        // answerInput uses the same setup with a 50 character limit.
        ClearableInputBinder.setupClearableInput(
            viewBinding.answerInput, viewBinding.firstIcon,
            MAX_ANSWER, FormatCallbacks.format(arrayOf<Any>(MAX_ANSWER),1, CompatUtil.getString(2131886870),"", ""), (resources.displayMetrics.heightPixels * 0.35f).toInt() ,InputChangeCallback(this,1))

        viewBinding.footerTextThree.setOnClickListener(DispatchingClickListener(this,23))

        viewBinding.titleText.setOnClickListener(ClickDispatcher(this,12))

        viewBinding.titleBar.backIcon.setOnClickListener( DialogActionListener(this,13))

        // The callback is tied to viewLifecycleOwner, so it is removed when the fragment view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedInternal()
                // Disabling before re-dispatching stops this callback from catching the same press
                // again, so the next handler or the default finish runs.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })
        onPostInit()
        setupScrollListener()
    }

    /**
     * Builds a new list on each call; entry order fixes the meaning of selectedIndex and the
     * stored index.
     */
    fun getQuestions()=ArrayList<String>().apply {
        addAll(
            listOf(
                CompatUtil.getString(2131887102),
                CompatUtil.getString(2131887105),
                CompatUtil.getString(2131887103),
                CompatUtil.getString(2131887104),
                CompatUtil.getString(2131886368)
            )
        )
    }

    /**
     * titleText acts as the submit button: it is disabled and dimmed to 0.5 alpha when
     * questionInput is empty, or when the last entry is chosen and answerInput is empty.
     */
    open fun updateSubmitState() {
        if ((TextUtils.isEmpty(getAnswerText()) || (isLastQuestionSelected && TextUtils.isEmpty(
                getConfirmText()
            )))
        ) {
            viewBinding.titleText.isEnabled = false
            viewBinding.titleText.alpha = 0.5f
        } else {
            viewBinding.titleText.isEnabled = true
            viewBinding.titleText.alpha = 1.0f
        }
    }

    open fun updateInputFields() {
        // Throws IndexOutOfBounds if selectedIndex is outside 0 to 4, e.g. a stored index above 4.
        viewBinding.footerTextThree.text = getQuestions()[selectedIndex]
        dropdownPopup?.dismiss()

        if (isLastQuestionSelected) {
            viewBinding.answerInput.setVisibleOrGone(true)
            // firstIcon appears only while answerInput holds text.
            viewBinding.firstIcon
                .setVisibleOrGone(!TextUtils.isEmpty(getConfirmText()))
            // Focus and keyboard move to whichever input the selected entry needs.
            viewBinding.answerInput.requestFocus()
            KeyboardUtils.showKeyboard(viewBinding.answerInput)
        } else {
            viewBinding.answerInput.setVisibleOrGone(false)
            viewBinding.firstIcon.setVisibleOrGone(false)
            viewBinding.questionInput.requestFocus()
            KeyboardUtils.showKeyboard(viewBinding.questionInput)
        }
    }

    /**
     * Hook run by the back callback before the press is passed on.
     */
    open fun onBackPressedInternal(){

    }

    /**
     * Despite their names, getAnswerText reads questionInput and getConfirmText reads answerInput;
     * both return normalized text, never null.
     */
    fun getAnswerText(): String = viewBinding.questionInput.text?.toString().orEmpty().normalizeInput()
    fun getConfirmText(): String = viewBinding.answerInput.text?.toString().orEmpty().normalizeInput()

    open fun submitResult() {
        // Captured before the index is overwritten below, so it records whether an index existed
        // before this save.
        val isSetPassLast = RetouchPrefs.indexOfIndex() != -1
        PreferenceStore.put(selectedIndex, RetouchPrefs.KEY_INDEX)
        // The stored text is the answerInput content only for the last entry; for the other
        // entries an empty string is stored.
        val qInput = if (isLastQuestionSelected) {
            // values computed here are not used
            CommonHelper.decodeString("", "")
            getConfirmText()
            getConfirmText()
        } else {
            ""
        }
        PreferenceStore.put(qInput, RetouchPrefs.KEY_QUESTION)
        // The questionInput text is stored only in encrypted form, using the application instance.
        PreferenceStore.put(SignatureCipher.encrypt(BaseApplication.getInstance(), getAnswerText()), RetouchPrefs.KEY_ANSWER)
        // values computed here are not used
        CommonHelper.decodeString("", "")
        getAnswerText()

        // The result intent tells the caller whether a setting already existed before this save.
        val i =
            Intent().putExtra(CommonHelper.decodeString("", ""), isSetPassLast)
        requireActivity().setResult(Activity.RESULT_OK, i)
        requireActivity().finish()
    }

    companion object{
        /**
         * Shows actionText only when footerTextTwo has no visible part inside the scroll view, as
         * getLocalVisibleRect returns false then.
         */
        @JvmStatic
        fun SecurityQuestionBaseFragment.updateHintVisibility() {
           if (isAdded && activity != null) {
               val v = viewBinding.footerTextTwo
               val rect = Rect()
               viewBinding.main.getHitRect(rect)
               v.getLocalVisibleRect(rect)
                    .let { visible ->
                        viewBinding.titleBar.actionText.setVisibleOrGone(!visible)
                    }
            }
        }


        /**
         * Marks only the current index as selected, rotates the arrow to 180 degrees, and drops
         * the popup below footerTextThree at the current width.
         */
        fun SecurityQuestionBaseFragment.showDropdown() {
            onPreShow()
            // runCatching ignores any failure while hiding the keyboard so the dropdown still
            // opens.
            runCatching { requireActivity().hideKeyboard() }
            listAdapter?.selectedPositions?.clear()
            listAdapter?.selectedPositions?.add(selectedIndex)
            viewBinding.thirdIcon.animate().rotation(180f).start()
            dropdownPopup?.width = viewBinding.footerTextThree.width
            dropdownPopup?.showAsDropDown(
                viewBinding.footerTextThree,
                /* xoff = */ 0,
                /* yoff = */ CompatUtil.getDimensionPixel(2131165426)
            )
        }

        /**
         * Scrolls to the bottom before requesting focus; the isAdded and activity checks skip it
         * if the fragment was detached before a posted call ran.
         */
        fun SecurityQuestionBaseFragment.focusEditText(view: AppCompatEditText) {
            if (isAdded && activity != null) {
                viewBinding.main.fullScroll(View.FOCUS_DOWN)
                view.requestFocus()
            }
        }

        /**
         * Rotates the arrow back to 0 degrees, undoing the 180 set by showDropdown.
         */
        @JvmStatic
        fun SecurityQuestionBaseFragment.resetArrow() = viewBinding.thirdIcon.animate().rotation(0f).start()

        fun SecurityQuestionBaseFragment.scrollToView(view: AppCompatEditText) {
            if (isAdded && activity != null) {
                val top = view.top
                // dx is minus scrollX so horizontal scroll returns to 0, and dy brings the view's
                // top to the viewport top; top 800 at scrollY 300 scrolls by 500.
                viewBinding.main.smoothScrollBy(0-viewBinding.main.scrollX,top-viewBinding.main.scrollY)
            }
        }

        fun SecurityQuestionBaseFragment.adjustLayoutForKeyboard(isOpen: Boolean) {
            if (isAdded && activity != null && isResumed) {
                val act=requireActivity()
                // The ratio is width over height: 1080x2400 gives 0.45 and takes the scrollToView
                // path, while 2400x1080 gives 2.22 and uses focusEditText.
                val isSmallScreen = (act.resources.displayMetrics.widthPixels.toFloat() / act.resources.displayMetrics.heightPixels <= 0.8f)
                viewBinding.overlay.apply {
                    // Throws if the overlay has no layout params; otherwise its height is set to
                    // the current keyboard height.
                    val params =
                        layoutParams ?: throw NullPointerException(CommonHelper.decodeString("", ""))
                    params.height = this@adjustLayoutForKeyboard.getImeHeight()
                    layoutParams = params
                }
                // The overlay pads the bottom only while the keyboard is open.
                viewBinding.overlay
                     .setVisibleOrGone(isOpen)
                if (isOpen) {
                    val editText = if (isLastQuestionSelected) {
                        viewBinding.answerInput
                    } else {
                        viewBinding.questionInput
                    }
                    // Posting lets the scroll run after the layout pass that applies the new
                    // overlay height.
                    if (isSmallScreen) {
                        viewBinding.main.post { scrollToView(editText) }
                    } else {
                        viewBinding.main.post { focusEditText(editText) }
                    }
                }
            }
        }


        /**
         * Character limits for questionInput and answerInput; they also appear in the formatted
         * hints.
         */
        private const val MAX_QUESTION = 30
        private const val MAX_ANSWER = 50
    }
}
