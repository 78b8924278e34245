/*
 * Wraps AllImageFragment's span-animation relay as a Kotlin Function0, so callers expecting a
 * no-argument function re-query it on each invoke.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import kotlin.jvm.functions.Function0;

public final class AllImageSupplier implements Function0{
   public final AllImageFragment fragment;

   public AllImageSupplier(AllImageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return AllImageFragment.relaySpanAnimationEnabled(fragment);
   }
}
