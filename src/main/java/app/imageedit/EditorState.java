package app.imageedit;

import sticker.touch.ImageItem;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask;

import java.util.ArrayList;

import me.selnotec.imaging.core.IMGMode;

public final class EditorState {
  public Bitmap bitmap;

  public ImageItem currentItem;

  /**
   * The image bounds scaled to fit inside the crop region.
   */
  public final RectF displayRect = new RectF();

  /**
   * The original dimensions of the image.
   */
  public final RectF imageRect = new RectF();

  /**
   * See {@link IMGMode}
   */
  public final IMGMode mode = IMGMode.NONE;

  public final RectF cropRect = new RectF();

  public final ArrayList<ImageItem> items = new ArrayList<>();

  public final Matrix imageMatrix = new Matrix();

  /**
   * Drops the selection and all items; bitmap, rectangles and matrix are left as they are.
   */
  public final void reset() {
    // If the image has item selected?
    if (this.currentItem != null) this.currentItem = null;

    final var items = this.items;

    // If the image has any item?
    if (!items.isEmpty()) items.clear();
  }

  /**
   * Scans from the end so the most recently added non-null, enabled item is selected. If none
   * qualifies, nothing changes.
   */
  public final void selectLastValid() {
    final var items = this.items;

    // If the image does not have any item?
    if (items.isEmpty()) return;

    ImageItem next;

    for (int i = items.size() - 1; i >= 0; --i) {
      if ((next = items.get(i)) != null && !next.isDisabled()) {
        select(next);
        break;
      }
    }
  }

  public final ImageItem getLastItem() {
    final var items = this.items;

    // If the image does not have items?
    if (items.isEmpty()) return null;

    return (ImageItem) SwitchableTask.getFromEnd(items, 1);
  }

  /**
   * An active item is only deactivated here and not added. An inactive one is appended once and
   * stops being the current item.
   */
  public final void addItem(final ImageItem item) {
    // Pointless without desired item.
    if (item == null) return;

    if (item.isActive()) {
      item.setActive(false);
    } else {
      final var items = this.items;

      if (!items.contains(item)) items.add(item);

      // Reset active selected item.
      if (this.currentItem == item) this.currentItem = null;
    }
  }

  /**
   * The previous current item goes back through addItem first. An active item becomes current and
   * leaves the list, while an inactive one is only activated.
   */
  public final void select(final ImageItem item) {
    // Pointless without user item selection.
    if (item == null) return;

    // Add the current item.
    addItem(this.currentItem);

    if (item.isActive()) {
      currentItem = item;
      items.remove(item);
    } else {
      item.setActive(true);
    }
  }

  public final void removeItem(final ImageItem item) {
    // The current item was taken out of items when selected, so only the reference needs clearing.
    if (currentItem == item) {
      currentItem = null;
    } else {
      items.remove(item);
    }
  }

  public final void updateCropRect(final float left, final float top, final float right, final float bottom) {
    // Do nothing if the width or the height of the given region is zero.
    if (right - left == 0.0F || bottom - top == 0.0F) return;

    // Otherwise, set the cropRect to be the given coordinates.
    cropRect.set(left, top, right, bottom);

    final var bitmap = this.bitmap;
    final var imageRect = this.imageRect;

    // Use a 10x10 placeholder if the bitmap is null.
    if (bitmap != null) {
      imageRect.set(0.0F, 0.0F, bitmap.getWidth(), this.bitmap.getHeight());
    } else {
      imageRect.set(0.0F, 0.0F, 10.0F, 10.0F);
    }

    // The display area is the image bounds scaled to fit inside the crop region.
    final var displayRect = this.displayRect;

    displayRect.set(imageRect);

    // If the display area is not empty, calculate the scale and matrix
    if (!displayRect.isEmpty()) {
      // Example: crop 200x100 and image 400x400 give scaleX 0.5 and scaleY 0.25. The smaller one,
      // 0.25, keeps the whole image inside the crop.
      final float scaleX = cropRect.width() / displayRect.width(),
                  scaleY = cropRect.height() / displayRect.height();

      // Calculate the scale to apply to the display area
      final float scale = Math.min(scaleX, scaleY);

      final var imageMatrix = this.imageMatrix;

      // Set the scale values for the image matrix
      imageMatrix.setScale(scale, scale, displayRect.centerX(), displayRect.centerY());

      // Translate the matrix to the center of the crop region
      imageMatrix.postTranslate(cropRect.centerX() - displayRect.centerX(), cropRect.centerY() - displayRect.centerY());

      // Apply the transformation to get the updated dimensions of the display area
      imageMatrix.mapRect(displayRect);
    }
  }

  public final void addCurrent() {
    addItem(this.currentItem);
  }
}
