/*
 * Holder for the list's footer row, which binds no data.
 */
package phone.cleaner.cache.junk.clean

import android.view.View
import holder.ChildModel

class FooterViewHolder(view: View?) : ChildModel(view)
