/*
 * Kotlin no-argument function whose invoke returns a value chosen by its kind, from decoded
 * strings and a pixel size to fresh editor objects, empty collections or the shared unit value.
 * Kinds 0 to 9 throw instead of returning. Kinds that build objects make a new one on each call,
 * so callers never share mutable state through one instance.
 */
package app.dispatch9;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.editor.history.BrushStroke;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.lanbetec.addimage.step.EraserHistory;
import com.lanbetec.photoeditor.graffiti.LineBrushStyle;

import kotlin.jvm.functions.Function0;
import base.UnitValue;

import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment;
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.ZeroOffsetProvider;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.fragment.FragmentTrackHelper;
import me.selnotec.imaging.view.ColorShowView;

/** Returns one of several fixed values or new objects, chosen by {@code kind}. */
public final class SupplierFactory implements Function0 {
    /**
     * Fixed at construction; any value above 28 takes the default branch.
     */
    public final int kind;

    public SupplierFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // 0 to 9: InMobi internals, reached only inside that SDK.
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                // The message carries the kind, so a failure shows which value reached this
                // branch.
                throw new UnsupportedOperationException("SupplierFactory kind " + kind);
            case 10:
                // Kinds 10 to 14 each return a string from its own decodeString call.
                String decrypt = CommonHelper.decodeString("", "");
                return decrypt;
            case 11:
                String decrypt2 = CommonHelper.decodeString("", "");
                return decrypt2;
            case 12:
                String decrypt3 = CommonHelper.decodeString("", "");
                return decrypt3;
            case 13:
                String decrypt4 = CommonHelper.decodeString("", "");
                return decrypt4;
            case 14:
                String decrypt5 = CommonHelper.decodeString("", "");
                return decrypt5;
            case 15:
                // Converts 6 dp to pixels through DimensionUtil, so the result depends on the
                // device's screen density.
                return DimensionUtil.dpToPx(6.0f);
            case 16:
                return UnitValue.INSTANCE;
            case 17:
                return UnitValue.INSTANCE;
            case 18:
                // Only reads the companion and then returns the unit value, like kinds 16, 17, 19,
                // 20, 22 and 27.
                EditorActivity.Companion companion = EditorActivity.Companion;
                return UnitValue.INSTANCE;
            case 19:
                return UnitValue.INSTANCE;
            case 20:
                return UnitValue.INSTANCE;
            case 21:
                // A new eraser history on each call, so histories are never shared between
                // callers.
                return new EraserHistory();
            case 22:
                return UnitValue.INSTANCE;
            case 23:
                // Empty mutable list built from an empty Integer array.
                return kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{});
            case 24:
                return new FragmentTrackHelper();
            case 25:
                // Brush stroke with a zero offset provider, round line style, value 255 and an
                // empty rect.
                return new BrushStroke<>(new ZeroOffsetProvider(), LineBrushStyle.ROUND, 255, new Rect());
            case 26:
                return new FragmentTrackHelper();
            case 27:
                return UnitValue.INSTANCE;
            case 28:
                // Kind 28 gets a new empty SparseIntArray; every kind above 28 gets a new empty
                // SparseArray.
                return new SparseIntArray();
            default:
                return new SparseArray<>();
        }
    }
}
