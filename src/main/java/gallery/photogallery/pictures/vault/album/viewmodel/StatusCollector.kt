/*
 * Forwards each Boolean from a collected flow into the view model's mutableStatus LiveData,
 * replacing its value.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(private val model: SubscriptionStatusViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.mutableStatus.value = value
    }
}
