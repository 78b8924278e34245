/*
 * Popup that lists folders in a single-column grid whose height is set to the screen height.
 * initViews builds the adapter and spacing decoration and appends a 100dp blank footer. It then
 * loads data on the RxJava IO scheduler and delivers it on the main thread to a DispatchListener,
 * with the stream bound to the anchor activity's DESTROY event. Item clicks go to a
 * DispatchingListener built with this popup.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velbetec.basecommon.MyGridLayoutManager;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.internal.operators.observable.ObservableCreate;

import decoration.SpacingItemDecoration;
import functions.ErrorHandlers;
import mainthread.MainScheduler;
import schedulers.IoScheduler;

import app.base.BaseApplication;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicErrorConsumer;
import gallery.photogallery.pictures.vault.album.adapter.PrivateFolderListAdapter;
import gallery.photogallery.pictures.vault.album.base.basepop.BasePopup;
import gallery.photogallery.pictures.vault.album.databinding.FolderListBinding;

public class DirectoryListPopup extends BasePopup<DirectoryListPopup, FolderListBinding> {

    public SelectPicErrorConsumer selectListener;
    public PrivateFolderListAdapter adapter;

    public int position;
    public int itemCount;

    public int spanCount;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void initViews(BasePopup lastInput) {
        // Spacing values are converted from dp to pixels; the last one is twice the others (12
        // against 6).
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(DimensionUtil.dpToPx(6), DimensionUtil.dpToPx(6), DimensionUtil.dpToPx(6), DimensionUtil.dpToPx(12));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.folderRecycler.getLayoutParams();
        // The recycler's height is forced to the full screen height in pixels.
        layoutParams.height = DimensionUtil.getScreenHeight(BaseApplication.getInstance());
        binding.folderRecycler.setLayoutParams(layoutParams);

        adapter = new PrivateFolderListAdapter(R.layout.item_list_folder);
        // A span count of 1 makes the grid lay items out as a single vertical column.
        MyGridLayoutManager statusGrid = new MyGridLayoutManager(hostActivity, 1);

        binding.folderRecycler.setLayoutManager(statusGrid);
        binding.folderRecycler.setAdapter(adapter);
        binding.folderRecycler.addItemDecoration(spacingItemDecoration);

        // The footer adds 100dp of blank space below the last folder.
        View spaceView = new View(hostActivity);
        spaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(100)));
        if (adapter != null) {
            adapter.addFooterView(spaceView);
        }

        // InstructionsCallback is the source and runs on IO. Items go to DispatchListener on the
        // main thread, errors go to the second consumer, and completion goes to an empty action.
        // bindUntilEvent ends the stream when the anchor activity is destroyed, so no update is
        // delivered after that.
        new ObservableCreate<>(new InstructionsCallback(this, 5))
                .compose(anchorActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.IO)
                .observeOn(MainScheduler.get())
                .subscribe(new DispatchListener(this, 6),
                        new com.applovin.impl.mediation.ads.c_2(22), ErrorHandlers.EMPTY_ACTION);
        adapter.setOnItemClickListener(new DispatchingListener(this, 1));
    }
}
