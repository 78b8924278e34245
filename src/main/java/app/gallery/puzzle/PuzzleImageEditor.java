/*
 * Bakes a puzzle piece's recorded flips and rotations into its bitmap, and supplies the GPU image
 * view for a filter presenter. getOrCreateView builds a new GPUImageViewV2, stores it in the
 * inherited gpuImageView field and can place it as the container's only child. processBitmap folds
 * the piece's operation history into one Matrix and applies it in a single transform.
 */
package app.gallery.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;
import android.view.ViewGroup;

import com.ga.editor.basecommon.baseUtil.BaseImageUtils;
import com.lanbetec.photo.puzzle.FlipHorizontalOperation;
import com.lanbetec.photo.puzzle.FlipVerticalOperation;
import com.lanbetec.photo.puzzle.PuzzleOperation;
import com.lanbetec.photo.puzzle.PuzzlePiece;
import com.lanbetec.photo.puzzle.Rotate;

import app.filter.edit.BaseFilterPresenter;
import app.filter.edit.FilterTarget;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageViewV2;

import app.filter.session.FilterSession;

import transfer.policy.TransferPolicy;

public final class PuzzleImageEditor extends BaseFilterPresenter {

    @Override
    public final GPUImageViewV2 getOrCreateView(ViewGroup container, boolean addToContainer) {

        GPUImageViewV2 view;

        // If constructing the view throws, the error is logged and null is returned before
        // gpuImageView or the container are touched.
        try {
            view = new GPUImageViewV2(container.getContext());

        } catch (Exception error) {

            Log.e(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), error);
            return null;
        }

        gpuImageView = view;

        // The container is emptied even when addToContainer is false, so the caller then gets a
        // detached view and an empty container.
        if (container.getChildCount() > 0) {

            container.removeAllViews();
        }

        if (addToContainer)
            container.addView(view);

        return view;
    }

    @Override
    public final Bitmap processBitmap(FilterTarget target, Bitmap bitmap) {

        // A target that is not a PuzzlePiece throws ClassCastException here; a piece with no
        // recorded operations gets its bitmap back unchanged.
        PuzzlePiece piece = (PuzzlePiece) target;
        history.PieceHistory policy = piece.getHistory();
        if (!policy.getOperations().isEmpty()) {

            RectF rect = new RectF(0f, 0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            Matrix matrix = new Matrix();
            // Every operation pivots on the bitmap centre, e.g. a 400x300 bitmap turns and flips
            // about (200, 150).
            float bx = rect.centerX();
            float by = rect.centerY();

            // Each post call applies after those before it, so history order matters: rotating 90
            // then flipping horizontally differs from the reverse. Operations of other types are
            // skipped.
            for (PuzzleOperation operation : policy.getOperations()) {

                if (operation instanceof FlipVerticalOperation) {

                    matrix.postScale(1f, -1f, bx, by);

                } else if (operation instanceof FlipHorizontalOperation) {

                    matrix.postScale(-1f, 1f, bx, by);

                } else if (operation instanceof Rotate) {

                    matrix.postRotate(((Rotate) operation).degree, bx, by);
                }
            }

            bitmap = BaseImageUtils.transformBitmap(bitmap, matrix);
        }

        return bitmap;
    }

    @Override
    public final void setSession(FilterSession session) {
        // Only checks that the session is a puzzle piece.
        PuzzlePiece piece = (PuzzlePiece) (Object) session;
    }

    public PuzzleImageEditor(ViewGroup root) {
        super(root);
    }
}
