/*
 * Base fragment that keeps the Context it is attached to in a public field; onAttach is final, so
 * subclasses cannot bypass this.
 */
package app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 extends Fragment {

  public Context context;

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

}
