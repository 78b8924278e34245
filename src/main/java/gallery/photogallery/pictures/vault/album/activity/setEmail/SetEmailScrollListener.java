/*
 * Routes a view's scroll-change events to one of two fragment handlers, chosen by the type code
 * fixed at construction. Type 0 forwards the view and all four scroll coordinates to
 * SetEmailFragment; any other value only asks SecurityQuestionBaseFragment to update its hint
 * visibility.
 */
package gallery.photogallery.pictures.vault.album.activity.setEmail;

import android.view.View;

import com.ga.editor.basecommon.mvpvm.BaseFragment;

import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment;

public final class SetEmailScrollListener implements View.OnScrollChangeListener {
    public final int type;
    /**
     * Must be an instance of the class that the type selects, or the cast in onScrollChange throws
     * ClassCastException on the first scroll.
     */
    public final BaseFragment fragment;

    public SetEmailScrollListener(BaseFragment fragment, int i) {
        type = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        switch (this.type) {
            case 0:
                SetEmailFragment.handleScrollChange((SetEmailFragment) this.fragment, view, i, i2, i3, i4);
                return;
            default:
                SecurityQuestionBaseFragment.updateHintVisibility((SecurityQuestionBaseFragment) this.fragment);
                return;
        }
    }
}
