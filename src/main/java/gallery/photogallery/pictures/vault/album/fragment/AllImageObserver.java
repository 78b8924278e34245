/*
 * Lets one class serve several observed streams by forwarding each changed value to a static relay
 * on AllImageFragment. The selector fixed at construction picks both the relay and the cast
 * applied to the value: 0 expects a List, 2 a Boolean, and 1, 3 or any other selector a String. A
 * value of another type throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AllImageObserver implements Observer{
   public final int selector;
   public final AllImageFragment fragment;

   public AllImageObserver(AllImageFragment fragment, int selector) {
      this.selector = selector;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.selector) {
      case 0:
         AllImageFragment.relayBindListData(fragment, (List)value);
         return;
      case 1:
         AllImageFragment.relayRegisterEventSecond(fragment, (String)value);
         return;
      case 2:
         AllImageFragment.relayProStatusEvent(fragment, (Boolean)value);
         return;
      case 3:
         AllImageFragment.relayRegisterEventFourth(fragment, (String)value);
         return;
      default:
         AllImageFragment.relayRegisterEventTenth(fragment, (String)value);
         return;
      }
   }
}
