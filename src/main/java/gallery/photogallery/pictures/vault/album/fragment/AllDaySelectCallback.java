/*
 * Bundles two unrelated callbacks in one class, and the constructor used decides which one
 * applies. Both share the same three final fields. accept treats target as a MainViewModel, and
 * onSelectionReady treats it as an AllImageFragmentRef. Calling the method that does not match the
 * stored target therefore fails with a ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import app.logging.Logger2;

import java.util.Collections;

/* Serves either as the error consumer of MainViewModel's file loading or as the
   all-day selection callback of AllImageFragment, depending on the constructor used. */
public final class AllDaySelectCallback implements callback.Cleanable, io.reactivex.functions.Consumer {
    /**
     * Either an AllImageFragment.AllImageFragmentRef or a MainViewModel; each method casts it to
     * the type it needs.
     */
    public final Object target;
    public final int position;
    public final boolean allDaySelect;

    public AllDaySelectCallback(AllImageFragment.AllImageFragmentRef target, int i, boolean b) {
        this.target = target;
        this.position = i;
        this.allDaySelect = b;
    }

    /**
     * The argument order is the reverse of the other constructor: the flag comes before the
     * position.
     */
    public AllDaySelectCallback(MainViewModel target, boolean b, int i) {
        this.target = target;
        this.allDaySelect = b;
        this.position = i;
    }

    /**
     * Runs as an RxJava error consumer, so value is expected to be the Throwable that ended the
     * load.
     */
    @Override public void accept(Object value) {
        // On a loading error, publish an empty list and log the failure
        Throwable log = (Throwable) value;
        ((MainViewModel) target)
                .notifyDataLoaded(allDaySelect, position, Collections.emptyList());
        // Logging comes after the empty result, so observers get data even if the log call throws.
        Logger2.errorTag("mainData",
                "MainViewModel, showAllFiles error:" + log.getMessage());
    }

    /**
     * Marks the adapter item at position with allDaySelect and refreshes the list. It does nothing
     * if the adapter is gone or the activity is no longer alive.
     */
    @Override public void onSelectionReady() {
        AllImageFragment.AllImageFragmentRef ref = (AllImageFragment.AllImageFragmentRef) target;
        AllImageFragment fragment = ref.fragment;
        if (AllImageFragment.getMultiAdapter(fragment) == null) {
            return;
        }
        // Without this check the adapter could be updated for an activity that is finishing or
        // destroyed.
        if (!CompatUtil.isActivityAlive(fragment.getActivity())) {
            return;
        }
        ((com.selvovan.room.bean.ImageBean) AllImageFragment.getMultiAdapter(fragment).getData().get(position)).isAllDaySelect = allDaySelect;
        FirebaseUtil.logMessage(StringLookup.decodeString("",
                ""));
        // Runs after the flag is written so the refreshed views show the new selection state.
        AllImageFragment.relayNotifyAdapter(fragment);
    }
}
