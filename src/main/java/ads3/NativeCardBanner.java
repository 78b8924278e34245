/*
 * Contract for a card-style native banner exposing its view, visibility and card setup.
 */
package ads3;

import android.view.View;

import java.util.List;

public interface NativeCardBanner extends com.my.target.o_2 {
    View getView();

    void setVisibility(int visibility);

    void setupCards(List cards);
}
