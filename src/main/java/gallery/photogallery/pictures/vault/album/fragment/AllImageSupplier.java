package gallery.photogallery.pictures.vault.album.fragment;

import functional.NullaryFunction;

public final class AllImageSupplier implements NullaryFunction{
   public final AllImageFragment fragment;

   public AllImageSupplier(AllImageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return AllImageFragment.relaySpanAnimationEnabled(fragment);
   }
}
