/*
 * Handles a tap on one row of the column-count picker. It stores the chosen count on the dialog
 * and saves it to preferences through one of four branches, picked by the dialog's enabled flag,
 * its maxColumns and the display type. It then redraws the check marks on every row. When a locker
 * view model is attached, it also logs an analytics event and posts the count on the event bus,
 * and it always dismisses the dialog at the end.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;
import android.widget.TextView;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.analytics.AnalyticsLogger;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback;
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore;
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeColounsDirectoryUiBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel;
import prefs.PreferenceStore;
import text.BuilderUtil;

public final class ColumnSelectListener implements View.OnClickListener {
    public final ChangeColoumsUIDialog dialog;

    /**
     * Zero-based position of the row this listener belongs to; row 0 stands for two columns.
     */
    public final int column;

    public final DialogChangeColounsDirectoryUiBinding binding;

    public ColumnSelectListener(ChangeColoumsUIDialog dialog, int column, DialogChangeColounsDirectoryUiBinding binding) {
        this.dialog = dialog;
        this.column = column;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Rows map to counts with an offset of two: row 0 gives 2 columns and row 2 gives 4.
        int column = this.column + 2;
        ChangeColoumsUIDialog dialog = this.dialog;
        dialog.selectedColumns = column;
        // When the enabled flag is set, maxColumns picks the branch; otherwise the album display
        // check decides which save runs.
        if (dialog.isEnabled) {
            if (dialog.maxColumns == 4) {
                PreferenceStore.saveInt(dialog.selectedColumns, CommonHelper.decodeString("",""));
            } else {
                PreferenceStore.saveInt(dialog.selectedColumns,CommonHelper.decodeString("",""));
            }
        } else if (DisplayTypeStore.isAlbumDisplay()) {
            PreferenceStore.saveInt(dialog.selectedColumns, CommonHelper.decodeString("",""));
        } else {
            PreferenceStore.saveInt(dialog.selectedColumns, CommonHelper.decodeString("",""));
        }
        int i = dialog.selectedColumns;
        // Highlight the chosen column count, column counts start at 2
        for (int i3 = 0; i3 < binding.directoryLayout.getChildCount(); i3++) {
            View childAt = binding.directoryLayout.getChildAt(i3);
            // A row matches when its index plus two equals the count, so a count of 3 marks only
            // row 1; every other row is reset, which clears any earlier check mark.
            if (i == i3 + 2) {
                childAt.findViewById(R.id.check_icon).setVisibility(View.VISIBLE);
                ((TextView) childAt.findViewById(R.id.text)).setTextColor(CompatUtil.getColor2(R.color.primaryColor));
            } else {
                childAt.findViewById(R.id.check_icon).setVisibility(View.INVISIBLE);
                ((TextView) childAt.findViewById(R.id.text)).setTextColor(CompatUtil.getColor2(R.color.textColor2));
            }
        }

        // Logging and the bus post happen only with a view model attached; the preference and the
        // highlight are written either way.
        MultiCallback lockerViewModel = dialog.lockerViewModel;
        if (lockerViewModel != null) {
            int i4 = dialog.selectedColumns;
            MoreClickModel subscriber = (MoreClickModel) lockerViewModel.target;
            // The event is logged only while the subscriber's activity is alive; the flag passed
            // to appendSuffix says whether that activity is the MainActivity.
            if (CompatUtil.isActivityAlive(subscriber.activity)) {
                AnalyticsLogger.logEvent("columns", BuilderUtil.startBuilder(subscriber.appendSuffix(CommonHelper.decodeString("",""), subscriber.activity instanceof MainActivity)).append(CommonHelper.decodeString("","")).append(i4).toString());
            }
            // The count is posted as a string, so receivers must parse it back; this post happens
            // even when the activity is no longer alive.
            LiveEventBus.getInstance().with(CommonHelper.decodeString("","")).post("" + i4);
        }
        // Dismissal comes last, after the preference, the highlight and the notifications.
        dialog.dismiss();
    }
}
