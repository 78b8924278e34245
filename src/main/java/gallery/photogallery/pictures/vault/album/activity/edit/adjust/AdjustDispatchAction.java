/*
 * Supplies a value on demand as a Kotlin Function0, with the branch chosen by the index given at
 * construction. Index 1 returns EditorCollageExplainActivity.getExplainResult(). Index 4 returns
 * FingerNewManageUtil.createFingerManager for the application instance. Indexes 8 and 9 return
 * DimensionUtil.dpToPx of 12 dp and 2 dp. Every other index returns the UnitValue singleton, so
 * callers must cast the result to the type their index produces.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil;

import app.base.BaseApplication;
import base.UnitValue;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerFirstEnterFragment;
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity;
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity;

public final class AdjustDispatchAction implements Function0 {
    /**
     * Fixed at construction, and any value outside 0 to 11 falls to the default branch, which
     * returns UnitValue.
     */
    public final int index;

    public AdjustDispatchAction(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return UnitValue.INSTANCE;
            case 1:
                return EditorCollageExplainActivity.getExplainResult();
            case 2:
                return UnitValue.INSTANCE;
            case 3:
                return UnitValue.INSTANCE;
            case 4:
                LockerFirstEnterFragment.Companion companion = LockerFirstEnterFragment.Companion;
                android.app.Application baseApplication = BaseApplication.getInstance();
                return FingerNewManageUtil.createFingerManager(baseApplication);
            case 5:
                return UnitValue.INSTANCE;
            case 6:
                return UnitValue.INSTANCE;
            case 7:
                return UnitValue.INSTANCE;
            case 8:
                // Computed on each invoke rather than once at construction.
                return DimensionUtil.dpToPx(12.0f);
            case 9:
                return DimensionUtil.dpToPx(2.0f);
            case 10:
                int i3 = SelectLanguageActivity.currentLanguage;
                return UnitValue.INSTANCE;
            case 11:
                int i4 = SelectLanguageActivity.currentLanguage;
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
