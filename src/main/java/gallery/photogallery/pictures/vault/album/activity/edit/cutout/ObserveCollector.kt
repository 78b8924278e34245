package gallery.photogallery.pictures.vault.album.activity.edit.cutout

/**
 * Observes the state flow from CutoutManager.
 *
 **/
private class ObserveCollector(private val owner: CutOutHelper) {
	
	suspend fun run() {
		owner.cutOutManager.historyFlow.collect(ViewStateCollector(owner))
	}
}
