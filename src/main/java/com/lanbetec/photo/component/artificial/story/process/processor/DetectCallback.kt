package com.lanbetec.photo.component.artificial.story.process.processor

import app.signature.SignatureStoreProcessor

/**
 * Holds the decoded item, the persistence processor and the owning detect processor
 * for the label detection of a single image.
 *
 * @param result The decoded image being processed.
 * @param storeProcessor The `SignatureStoreProcessor` that handles database persistence.
 * @param processor The owning detect processor.
 */
class DetectCallback(
	val result: PictureDetectProcessor.DecodedItem,
	val storeProcessor: SignatureStoreProcessor,
	val processor: PictureDetectProcessor,
)
