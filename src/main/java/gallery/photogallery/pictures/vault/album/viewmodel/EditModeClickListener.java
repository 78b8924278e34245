/*
 * Click handler shared by two buttons of an edit-mode screen, told apart by mode. Mode 0 leaves
 * edit mode, refreshes the model's views and posts two events on the LiveEventBus. Any other mode
 * toggles select-all: it flips allSelected, swaps the icon, applies the new state through
 * selectAll, marks the model changed and records at most one analytics event, whose kind depends
 * on the screen's origin flags.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.view.View;

import analytics.EventTracker;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class EditModeClickListener implements View.OnClickListener {

    public final EditModeModel model;
    public final int mode;

    public EditModeClickListener(EditModeModel model, int i) {
        this.mode = i;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int i = EditModeModel.defaultFlag;
                EditModeModel model = this.model;
                // Leaving edit mode comes first, so updateViews draws the state it leaves behind.
                model.exitEditMode();
                model.updateViews();
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                return;
            }
            default: {
                EditModeModel model = this.model;
                int i = EditModeModel.defaultFlag;
                if (model.itemList.size() >= 0) {
                    // Toggle the select-all state and report it for the current page
                    boolean wasSelected = model.allSelected;
                    model.allSelected = !wasSelected;
                    // The icon follows the new state: a previously unselected state picks the
                    // first resource, a previously selected one the second.
                    model.binding.selectAllIcon.setImageResource(!wasSelected ? 2131231976 : 2131231969);
                    // The icon stops accepting clicks here, and nothing in this handler turns
                    // clicking back on.
                    model.binding.selectAllIcon.setClickable(false);
                    model.selectAll(model.allSelected);
                    // changed records that the selection was altered through this toggle.
                    model.changed = true;
                    // Origins are tested in the order list, album, edit, so only the first true
                    // flag gets an event; if none is set, nothing is tracked.
                    if (model.fromList) {
                        String text;
                        String key;
                        if (model.allSelected) {
                            text = "";
                            key = "";
                        } else {
                            text = "";
                            key = "";
                        }
                        EventTracker.trackListSelect(CommonHelper.decodeString(text, key));
                    } else if (model.fromAlbum) {
                        // Within the album origin, modes 1, 3, 6 and 8 report an album selection
                        // and mode 5 reports a folder selection. For example, mode 5 passes this
                        // test and reaches the folder branch, while any other mode records
                        // nothing.
                        if (model.mode != 1 && model.mode != 6 && model.mode != 8 && model.mode != 3) {
                            if (model.mode == 5) {
                                String text;
                                String key;
                                if (model.allSelected) {
                                    text = "";
                                    key = "";
                                } else {
                                    text = "";
                                    key = "";
                                }
                                EventTracker.trackFolderSelect(CommonHelper.decodeString(text, key));
                            }
                        } else {
                            String text;
                            String key;
                            if (model.allSelected) {
                                text = "";
                                key = "";
                            } else {
                                text = "";
                                key = "";
                            }
                            EventTracker.trackAlbumSelect(CommonHelper.decodeString(text, key));
                        }
                    } else if (model.fromEdit) {
                        // Both branches report an edit selection, told apart only by the decoded
                        // value.
                        if (model.allSelected) {
                            EventTracker.trackEditSelect(CommonHelper.decodeString("", ""));
                        } else {
                            EventTracker.trackEditSelect(CommonHelper.decodeString("", ""));
                        }
                    }
                }
                return;
            }
        }
    }
}
