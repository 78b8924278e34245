package gallery.photogallery.pictures.vault.album.activity.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.ActivityManageBinding
import gallery.photogallery.pictures.vault.album.fragment.ClickActionListener
import host.ActivityHost

/**
 * Asks for all-files access (PermissionHelper opens it once, when reading the media needs that
 * access): a tap opens the system page that grants it for this app; back closes the screen, and so
 * does the access once it is granted.
 */
class ManageOpenActivity : ActivityHost() {
    lateinit var binding: ActivityManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIcon.setOnClickListener(ClickActionListener(this, 9))
        binding.root.setOnClickListener(ClickActionListener(this, 9))
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: ManageOpenActivity, view: View?) {
            if (view === activity.binding.backIcon) {
                activity.finish()
                return
            }
            handleViewClick(activity, view)
        }

        /** Opens the system page that grants all-files access to this app. */
        @JvmStatic
        fun handleViewClick(activity: ManageOpenActivity, view: View?) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                .setData(Uri.parse("package:" + activity.packageName))
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                activity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
            }
        }
    }
}
