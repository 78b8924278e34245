package observer

import android.database.DataSetObserver

/** Runs [onChange] whenever the adapter it watches changes. */
class DataChangeObserver(private val onChange: () -> Unit) : DataSetObserver() {
    override fun onChanged() = onChange()
}
