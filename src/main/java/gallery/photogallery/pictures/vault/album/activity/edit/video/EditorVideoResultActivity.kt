package gallery.photogallery.pictures.vault.album.activity.edit.video

import android.view.ViewGroup
import app.click.ActionClickListener
import app.ui.BaseToolbarActivity
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorVideoResultBinding

/**
 * The result page of the video editor: hosts VideoResultFragment with the saved video's path and
 * sizes that EditorVideoActivity puts in the intent. Closing it reports RESULT_OK, so the editor
 * finishes; going back (replay) reports nothing and the editor stays open.
 */
class EditorVideoResultActivity : BaseToolbarActivity() {

    override val layoutId: Int = R.layout.activity_editor_video_result

    lateinit var binding: ActivityEditorVideoResultBinding

    override fun onContentReady() {
        binding = ActivityEditorVideoResultBinding.bind((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
    }

    override fun onInitialize() {
        binding.c.setOnClickListener(ActionClickListener(this, 29))
        if (supportFragmentManager.findFragmentById(binding.f.id) == null) {
            val fragment = VideoResultFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(binding.f.id, fragment).commitNow()
        }
    }
}
