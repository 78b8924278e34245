/*
 * Click handler that hides the given GuideView on every click when closeOnClick is true, and
 * otherwise ignores the click.
 */
package com.brinelin.cleanmodel.clean.widget.guideview;

import android.view.View;

public final class GuideViewClickListener implements View.OnClickListener {
    public final GuideView guideView;
    public final boolean closeOnClick;

    public GuideViewClickListener(GuideView guideView, boolean closeOnClick) {
        this.guideView = guideView;
        this.closeOnClick = closeOnClick;
    }

    @Override public void onClick(View view) {
        if (closeOnClick) {
            guideView.hide();
        }
    }
}
