/*
 * Copies an app bar's offset into a ScrollTranslator's scroll-permission flags.
 */
package app.scroll;

import com.google.android.material.appbar.AppBarLayout;

import scroll.ScrollTranslator;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  public final ScrollTranslator state;

  public AppBarOffsetListener(final ScrollTranslator state) {
    this.state = state;
  }

  @Override
  public final void onOffsetChanged(final AppBarLayout layout, final int offset) {
    state.allowScrollDown = offset >= 0;
    // Offset spans zero down to minus the total range, and reaching that floor means fully
    // collapsed.
    state.allowScrollUp = layout.getTotalScrollRange() + offset <= 0;
  }
}
