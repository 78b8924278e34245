/*
 * Handles the second choice in either group of the sort sheet. sortOption 0 selects sort index 2;
 * any other value selects descending order. Each click writes the SortSheetDialog field and the
 * binding's selection state together, so the stored choice matches what is highlighted.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import gallery.photogallery.pictures.vault.album.databinding.DialogSortByDetailBinding;

public final class SortSecondOptionClickListener implements View.OnClickListener {
  public final int sortOption;
  public final SortSheetDialog dialog;
  public final DialogSortByDetailBinding binding;

  public SortSecondOptionClickListener(SortSheetDialog dialog, DialogSortByDetailBinding binding, int sortOption) {
    this.sortOption = sortOption;
    this.dialog = dialog;
    this.binding = binding;
  }

  @Override
  public final void onClick(View view) {
    switch (this.sortOption) {
      case 0:
        dialog.sortIndex = 2;
        SortSheetDialog.setSortSelection(binding, 2);
        break;
      default:
        dialog.ascending = false;
        SortSheetDialog.setOrderSelection(binding, false);
        break;
    }
  }
}
