/*
 * Function1 that unboxes the incoming value as an Integer progress and forwards it, with this
 * callback's fixed index, to the host's setSeekValue, then returns Unit. A value that is not an
 * Integer fails at the cast.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import kotlin.jvm.functions.Function1;

import base.UnitValue;

public final class SeekValueCallback implements Function1 {
   public final LookupInitHelper.EditorHost host;
   public final int index;

   public SeekValueCallback(LookupInitHelper.EditorHost host, int index) {
      this.host = host;
      this.index = index;
   }

   @Override
   public final Object invoke(Object value) {
      int progress = (Integer) value;
      int defaultIndex = LookupInitHelper.EditorHost.DEFAULT_INDEX;
      this.host.setSeekValue(this.index, progress);
      return UnitValue.INSTANCE;
   }
}
