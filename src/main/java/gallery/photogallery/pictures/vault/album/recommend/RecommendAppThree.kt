/*
 * Supplies the card data for the one featured recommended app, using a package name decoded
 * through CommonHelper. The title, subtitle and icon come from resources, and the description is
 * decoded. The install time and enabled state are looked up once at construction and cached for
 * the getters. refresh repeats both lookups and re-reads the subtitle. The title and icon stay as
 * first loaded because they are vals.
 */
package gallery.photogallery.pictures.vault.album.recommend

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class RecommendAppThree : RecommendApp {
    private val packageNameValue: String = CommonHelper.decodeString("", "")
    private val titleValue = CompatUtil.getString2(R.string.vault_key_keep)
    private val iconValue = CompatUtil.getDrawableRes(R.drawable.recommend_icon_myou)
    private var subtitleValue = CompatUtil.getString2(R.string.vault_open_text)
    private val descriptionValue: String = CommonHelper.decodeString("", "")
    private var installTimeValue: Long = 0L
    private var installedValue: Boolean = false

    init {
        // getPackageInfo throws for a package that is not present, so 0L marks "not installed or
        // unknown".
        installTimeValue = try {
            val packageInfo = BaseApplication.getInstance().packageManager.getPackageInfo(packageNameValue, 0)
            packageInfo.firstInstallTime
        } catch (e: Throwable) {
            0L
        }

        // Returns true only for the ENABLED and DEFAULT states; a disabled or missing package
        // gives false, and any Throwable is swallowed.
        installedValue = try {
            val state = BaseApplication.getInstance().packageManager.getApplicationEnabledSetting(packageNameValue)
            state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
        } catch (e: Throwable) {
            false
        }
    }

    override fun getPackageName(): String = packageNameValue

    override fun getTitle(): String = titleValue

    override fun getIcon(): Drawable = iconValue

    override fun getSubtitle(): String = subtitleValue

    override fun getDescription(): String = descriptionValue

    /**
     * The only implementation in this package that reports itself as featured.
     */
    override fun isFeatured(): Boolean = true

    override fun getStoreUrl(): String = CommonHelper.decodeString("", "")

    override fun getInstallTime(): Long = installTimeValue

    override fun isInstalled(): Boolean = installedValue

    /**
     * Callers need this to see a change in install state after construction, because the getters
     * never query on their own.
     */
    override fun refresh() {
        installedValue = try {
            val state = BaseApplication.getInstance().packageManager
                .getApplicationEnabledSetting(packageNameValue)
            state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
        } catch (e: Throwable) {
            false
        }
        installTimeValue = try {
            BaseApplication.getInstance().packageManager.getPackageInfo(packageNameValue, 0).firstInstallTime
        } catch (e: Throwable) {
            0L
        }
        subtitleValue = CompatUtil.getString2(R.string.vault_open_text)
    }
}
