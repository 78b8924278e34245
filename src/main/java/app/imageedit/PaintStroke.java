package app.imageedit;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import me.selnotec.imaging.core.DrawType;

/**
 * A class representing a single stroke drawn by the user.
 * It holds the path, bounds, and paint information.
 */
public final class PaintStroke {
  public boolean erasing = false;

  /**
   * The paint for the path.
   */
  public Paint paint = new Paint();

  public Paint erasePaint = new Paint();

  /**
   * -1 is the default index.
   */
  public int index = -1;

  /**
   * The matrix for transformation.
   */
  public Matrix matrix = new Matrix();

  /**
   * The bounds of the path.
   */
  public RectF bounds = new RectF();

  /**
   * The path of the drawing.
   */
  public Path path;

  /**
   * Keeps the caller's Path itself, so later changes to that Path show in this stroke.
   */
  public PaintStroke(final Path path, final int index) {
    final DrawType mode = DrawType.ERASE;

    this.path = path;
  }

  /**
   * Leaves path null.
   */
  public PaintStroke() {
    final DrawType mode = DrawType.ERASE;
  }
}
