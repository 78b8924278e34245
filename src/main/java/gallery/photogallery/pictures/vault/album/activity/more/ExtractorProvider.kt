package gallery.photogallery.pictures.vault.album.activity.more

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

/** Hands a progressive media source the extractors of [factory] (kind 18: the explain videos' player). */
class ExtractorProvider(private val factory: ExtractorsFactory, private val kind: Int) : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> = factory.createExtractors()
}
