/*
 * Builds the same view as AltMessageFragment: a full-size FrameLayout that shows a centered red
 * message only while AppTracker.DISPLAY_OPTION is null. After the view is created, it gives
 * AppTracker.tracker a task built on SettingsProvider(23).
 */
package app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lifecycle2.AppTracker
import app.dispatch5.SettingsProvider
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class MessageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The root fills the parent, so the centered message sits in the middle of the fragment's
        // area.
        val root = FrameLayout(requireContext())
        root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // When DISPLAY_OPTION is set, the root is returned empty.
        if (AppTracker.DISPLAY_OPTION == null) {
            val messageView = TextView(context)

            messageView.text = messageView.text
            messageView.setTextColor(Color.RED)
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            messageView.gravity = Gravity.CENTER
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER;
            // This text overwrites the earlier self-assignment.
            messageView.text = CommonHelper.decodeString("", "")
            messageView.layoutParams = params
            root.addView(messageView)

        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda is only handed over when tracker is non-null. It constructs
        // SettingsProvider(23) and invokes it, and false goes with it as the second argument.
        AppTracker.tracker?.runTask(CommonHelper.decodeString("", ""), false,
            { SettingsProvider(23).invoke() })
    }

}
