/*
 * Controls the border page: a seek bar sets the border amount, and a child BgColorFragment in
 * BORDER_COLOR mode offers the colours. Colour-index, colour and night-mode actions arrive on the
 * activity-scoped FitViewModel's eventLiveData. The fragment stores the latest colour index and
 * seek-bar value in fields, and publishes PhotoStyle.Border on progressLiveData when the user
 * drags, when a colour arrives, and on every resume. A touch listener swaps the seek bar's pressed
 * look based on isNightMode, which only applyTheme sets.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.base.BaseFragment2
import compat.ColorResolver
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitBorderBinding
import editor.state.FitAction
import editor.state.PhotoStyle

class FitBorderFragment : BaseFragment2() {

	private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentFitBorderBinding.inflate(layoutInflater) }

	val viewModel: FitViewModel by activityViewModels()

	/**
	 * -1 stands for no colour chosen yet and is sent as is in Border until an action sets an
	 * index.
	 */
	var selectedColorIndex = -1

	/**
	 * Starts at 50, the same as the seek bar's initial progress. It is reused whenever a colour
	 * arrives or the fragment resumes.
	 */
	private var currentProgress = 50

	private var isNightMode = true

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.eventLiveData.observe(viewLifecycleOwner, FitBorderObserver { event ->
			when (event) {
				is FitAction.BorderColorSelect -> {
					selectedColorIndex = event.index
				}
				// A colour from the border page's palette: the border takes it at once.
				is FitAction.Color -> {
					// The stored index changes only for a non-null colour. The published Border
					// takes event.color and event.apply exactly as they arrive.
					event.color?.let { selectedColorIndex = it }
					viewModel.progressLiveData.value = PhotoStyle.Border(event.color, currentProgress, event.apply)
				}
				is FitAction.NightModeChange -> {
					applyTheme(event.isNightMode)
				}
			}
		})
		binding.seekBar.apply {
			progress = 50
			binding.valueView.text = CommonHelper.decodeString("", "")
			setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
				override fun onProgressChanged(
					seekBar: SeekBar?,
					progress: Int,
					fromUser: Boolean,
				) {
					// Programmatic changes, such as setting progress to 50 above, are ignored, so
					// only user drags publish a Border.
					if (fromUser.not()) return
					binding.valueView.text = progress.toString()
					currentProgress = progress
					viewModel.progressLiveData.value =
						PhotoStyle.Border(selectedColorIndex, progress, true)
				}

				override fun onStartTrackingTouch(seekBar: SeekBar?) {
					// The value label is visible only while the thumb is being dragged.
					binding.valueView.visibility = View.VISIBLE
				}

				override fun onStopTrackingTouch(seekBar: SeekBar?) {
					binding.valueView.visibility = View.GONE
				}
			})
		}
		val bgColorFragment = BgColorFragment.newInstance(PageType.BORDER_COLOR)
		// allowStateLoss lets the commit go through even after the fragment's state has been
		// saved, at the cost of the transaction possibly not being restored.
		childFragmentManager.commit(allowStateLoss = true) {
			add(R.id.fragment_container, bgColorFragment, CommonHelper.decodeString("", ""))
		}
		// On press the bar switches to a bg_seekbar_down drawable; on release or cancel it
		// switches back to the normal one. The night-mode flag picks between the two sets of
		// drawables and the thumb tint.
		binding.seekBar.setOnTouchListener { _, event ->
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					if (isNightMode) {
						binding.seekBar.progressDrawable =
							ColorResolver.getDrawable(requireContext(), R.mipmap.bg_seekbar_down)
					} else {
						binding.seekBar.progressDrawable =
							ColorResolver.getDrawable(requireContext(), R.mipmap.bg_seekbar_down_2)
					}
					binding.seekBar.thumb.colorFilter = android.graphics.PorterDuffColorFilter(
						if (isNightMode) ColorResolver.getColor(
							requireContext(),
							R.color.color_37D6FF
						)
						else ColorResolver.getColor(requireContext(), R.color.white),
						android.graphics.PorterDuff.Mode.SRC_IN
					)
				}

				MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
					if (isNightMode) {
						binding.seekBar.progressDrawable =
							ColorResolver.getDrawable(requireContext(), R.mipmap.bg_seekbar)
					} else {
						binding.seekBar.progressDrawable =
							ColorResolver.getDrawable(requireContext(), R.mipmap.bg_seekbar_2)
					}
					binding.seekBar.thumb.colorFilter = android.graphics.PorterDuffColorFilter(
						if (isNightMode) ColorResolver.getColor(
							requireContext(),
							R.color.color_37D6FF
						)
						else ColorResolver.getColor(requireContext(), R.color.white),
						android.graphics.PorterDuff.Mode.SRC_IN
					)
				}
			}

			// Returning false leaves the event unconsumed, so the SeekBar still handles the drag
			// itself.
			false
		}
	}

	/**
	 * Publishing again on resume reapplies the current colour and value when the page comes back
	 * into view.
	 */
	override fun onResume() {
		super.onResume()
		viewModel.progressLiveData.value =
			PhotoStyle.Border(selectedColorIndex, currentProgress, true)
	}

	private fun applyTheme(nightMode: Boolean) {
		// A new drawable starts without layout bounds. Copying the old bounds onto the replacement
		// lets the bar draw at the right size at once.
		val bounds = binding.seekBar.progressDrawable.bounds
		val progressDrawableRes =
			if (nightMode) R.mipmap.bg_seekbar else R.mipmap.bg_seekbar_2
		val textColorRes = if (nightMode) R.color.color_37D6FF else R.color.white
		binding.titleView.setTextColor(ColorResolver.getColor(requireContext(), textColorRes))
		binding.valueView.setTextColor(ColorResolver.getColor(requireContext(), textColorRes))
		binding.seekBar.progressDrawable =
			ColorResolver.getDrawable(requireContext(), progressDrawableRes)
		binding.seekBar.thumb.setColorFilter(
			ColorResolver.getColor(requireContext(), textColorRes),
			PorterDuff.Mode.SRC_IN
		)
		binding.seekBar.progressDrawable.bounds = bounds
		// Recorded last, so later press and release events use the matching drawable set.
		isNightMode = nightMode
	}
}
