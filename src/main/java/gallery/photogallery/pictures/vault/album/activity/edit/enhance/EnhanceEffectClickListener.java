/*
 * Click listener for the enhance effect screen, chosen by type. Type 0 has the fragment finish its
 * host activity with result 0 and then triggers back navigation. Any other type opens
 * EnhanceTipsActivity with an integer extra of 1 and logs an analytics event.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.enhance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import analytics.EventTracker;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity;

public final class EnhanceEffectClickListener implements View.OnClickListener {
    public final int type;
    public final EnhanceEffectFragment fragment;

    public EnhanceEffectClickListener(EnhanceEffectFragment enhanceEffectFragment, int type) {
        this.type = type;
        this.fragment = enhanceEffectFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EnhanceEffectFragment enhanceEffectFragment = this.fragment;
        switch (type) {
            case 0:
                int position = EnhanceEffectFragment.DEFAULT_POSITION;
                FragmentActivity activity = enhanceEffectFragment.getActivity();
                // Both steps need the fragment to be attached; when getActivity returns null, the
                // click does nothing.
                if (activity != null) {
                    enhanceEffectFragment.finishWithResult(activity, 0);
                    // The activity is fetched again instead of being reused, and onBackPressed
                    // runs only if that second lookup is non-null.
                    ComponentActivity requireActivity = enhanceEffectFragment.getActivity();
                    if (requireActivity != null) {
                        requireActivity.onBackPressed();
                        break;
                    }
                }
                break;
            default:
                int defaultPosition = EnhanceEffectFragment.DEFAULT_POSITION;
                EnhanceTipsActivity.Companion companion = EnhanceTipsActivity.COMPANION;
                Activity requireActivity2 = enhanceEffectFragment.requireActivity();
                if (requireActivity2 == null) {
                    companion.getClass();
                } else {
                    companion.getClass();
                    Intent intent = new Intent(requireActivity2, EnhanceTipsActivity.class);
                    // The intent carries an int extra of 1 under the key returned by
                    // CommonHelper.decode.
                    intent.putExtra(CommonHelper.decode("", ""), 1);
                    requireActivity2.startActivity(intent);
                }
                // The event is logged whether or not the tips activity was started.
                EventTracker.logEvent(CommonHelper.decode("", ""), CommonHelper.decode("", ""));
                return;
        }
    }
}
