/*
 * Forwards a view click to one of two static relays on AllImageFragment, picked by the selector
 * fixed at construction: 0 goes to relayInitViewClick and any other value to relayFeedbackClick.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import android.view.View;

public final class AllImageClickListener implements View.OnClickListener{
   public final int selector;
   public final AllImageFragment fragment;

   public AllImageClickListener(AllImageFragment fragment, int selector) {
      this.selector = selector;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.selector) {
      case 0:
         AllImageFragment.relayInitViewClick(fragment, view);
         return;
      default:
         AllImageFragment.relayFeedbackClick(fragment, view);
         return;
      }
   }
}
