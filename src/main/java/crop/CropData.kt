package crop

/** A crop of an added image: the crop rect with its crop step, held by the capture-result wrapper. */
typealias CropData = camera.CaptureResultWrapper
