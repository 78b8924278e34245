/*
 * Observes string values; on each change it calls E_2.f with UpdateMediaMetaInfoUseCase.scope,
 * Jf.a_2.b and a new UpdateMediaMetaInfoUseCase$1$1. The received string is not read.
 */
package gallery.photogallery.pictures.vault.album.service;

import androidx.lifecycle.Observer;

import kotlinx.coroutines.E_2;
import kotlinx.coroutines.Q_2;

public final class MetaInfoChangeObserver implements Observer<String> {

  @Override
  public final void onChanged(String str) {

    Hf.c_2 scope = UpdateMediaMetaInfoUseCase.scope;
    Jf.b_2 defaultDispatcher = Q_2.a;
    E_2.f(
            scope, Jf.a_2.b, null, new UpdateMediaMetaInfoUseCase$1$1(null), 2);
  }
}
