package v7

/** The touch tracker (touch.TouchSlopDetector) as the importers of v7.TouchSlopDetector name it. */
typealias TouchSlopDetector = touch.TouchSlopDetector
