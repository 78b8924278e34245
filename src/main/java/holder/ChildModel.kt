package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A child row of the expandable junk list. */
open class ChildModel(view: View?) : RecyclerView.ViewHolder(view!!) {
    var groupPosition = 0
    var childPosition = 0
}
