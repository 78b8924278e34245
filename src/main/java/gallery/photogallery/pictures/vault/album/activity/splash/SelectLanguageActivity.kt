/*
 * Shows the LanguageUtils language list, marks the chosen row by its card colour, and on confirm
 * stores the index and opens MainActivity. The confirm step also stores a flag, applies the
 * language, and passes on the extras and data of the intent that opened this screen. selectedIndex
 * is the state the adapter and the companion handlers share. It starts from the stored index and
 * changes on each row tap. While alive, the activity is held in ActivityRegistry, and on destroy
 * that entry is cleared only if it still points here.
 */
package gallery.photogallery.pictures.vault.album.activity.splash

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle2.ActivityRegistry
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInitializer
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivitySelectLanguageBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSelectLanguageBinding
import prefs.PreferenceStore
import security.integrity.verifySignature

/**
 * The first-run language choice: the splash opens it until a language has been chosen; the
 * choice is stored where LanguageUtils reads it ("local_index") and the home screen follows,
 * with the extras the splash gave.
 */
@ViewModelBinding(EmptyViewModel::class)
class SelectLanguageActivity : BaseAppActivity<EmptyPresenter, EmptyViewModel, ActivitySelectLanguageBinding>() {

    /** The row chosen in the list; 0 follows the device's language. */
    var selectedIndex: Int? = null

    /**
     * Nothing to observe, since the screen uses an empty view model.
     */
    override fun initModelObserve() {
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        verifySignature()
        ActivityRegistry.activity = this
        // If the binding is missing, set-up stops here and the list stays empty.
        val binding = viewBinding ?: return
        // The stored index seeds the highlighted row, so a returning user sees the last choice
        // marked.
        selectedIndex = PreferenceStore.getInt(0, "local_index")
        // selectedIndex was just set, so the fallback to 0 only serves the nullable type.
        currentLanguage = selectedIndex ?: 0
        binding.loadingAnimation.visibility = View.GONE
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = LanguageAdapter()
        // Confirm goes straight to handleClick, which stores the choice and leaves the screen.
        binding.confirmText.setOnClickListener { handleClick(this) }
    }

    /** The language page may collect analytics data from here on. */
    fun enableGoogleProfiling() {
        // This sets a global flag on AdInitializer, and it stays set after this screen closes.
        AdInitializer.enabled = true
    }

    /** Goes on with the language shown as chosen. */
    fun proceed() {
        handleClick(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The entry is cleared only while it still points here, so a newer instance that
        // registered in the meantime is left alone.
        if (ActivityRegistry.activity === this) ActivityRegistry.activity = null
    }

    private inner class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.Holder>() {
        inner class Holder(val binding: ItemSelectLanguageBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * There is one row per LanguageUtils entry. Row 0 is the follow-the-device row.
         */
        override fun getItemCount(): Int = LanguageUtils.language.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemSelectLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Each entry is a pair: the first part is an image resource and the second is the
            // label.
            val item = LanguageUtils.language[position]
            holder.binding.imageView.setImageResource(item.first)
            // Row 0 shows the follow-system string instead of its own label.
            holder.binding.textView.text =
                if (position == 0) CompatUtil.getString2(R.string.common_follow_system) else item.second
            // selectedIndex is nullable, so a null selection highlights no row.
            val selected = position == selectedIndex
            holder.binding.rootView.setCardBackgroundColor(
                ContextCompat.getColor(this@SelectLanguageActivity, if (selected) 2131100761 else 2131099722)
            )
            holder.binding.rootView.setOnClickListener {
                val old = selectedIndex
                // bindingAdapterPosition is read at click time, not at bind time, so the row's
                // current position is used even if rows have moved since binding.
                selectedIndex = holder.bindingAdapterPosition
                // The old row and the new row are both rebound, so both cards repaint. Moving from
                // row 2 to row 5 refreshes 2, then 5; tapping the selected row refreshes that row
                // twice.
                old?.let { notifyItemChanged(it) }
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        /** The index of the language in use, as LanguageUtils stores it. */
        @JvmField
        var currentLanguage = 0

        /** The confirm button. */
        @JvmStatic
        fun handleClick(activity: SelectLanguageActivity) {
            applySelectedLanguage(activity)
        }

        /** Stores the chosen language, applies it and opens the home screen. */
        @JvmStatic
        fun applySelectedLanguage(activity: SelectLanguageActivity) {
            // With no selection, this falls back to 0, the follow-system row.
            val index = activity.selectedIndex ?: 0
            PreferenceStore.put(index, "local_index")
            currentLanguage = index
            // Stores true under a key from StringLookup, before the language is applied.
            PreferenceStore.put(true, StringLookup.get("", ""))
            // The language is applied only after the index is stored, so LanguageUtils reads the
            // new choice.
            LanguageUtils.changeLanguage(activity.applicationContext)
            val next = Intent(activity, MainActivity::class.java)
            // The extras and data of the intent that opened this screen pass on to MainActivity
            // unchanged.
            activity.intent?.extras?.let { next.putExtras(it) }
            next.data = activity.intent?.data
            activity.startActivity(next)
            // Finishing removes this screen from the back stack, so back from home does not return
            // here.
            activity.finish()
        }

        /** The list follows an animated scroll to the row [value]. */
        @JvmStatic
        fun onItemAnimationUpdate(activity: SelectLanguageActivity, value: Int, animator: ValueAnimator) {
            val list = activity.viewBinding?.languageList ?: return
            // The list jumps only once the animation reaches fraction 1. Earlier frames change
            // nothing.
            if (animator.animatedFraction >= 1f) list.scrollToPosition(value)
        }
    }
}
