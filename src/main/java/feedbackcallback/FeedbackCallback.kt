package feedbackcallback

import items.ImageItem

/** What the feedback form reports to its screen. */
interface FeedbackCallback {
    fun onSubmit(content: String, reasons: List<ImageItem>, imagePaths: List<String>)

    fun onBackClick()
}
