package gallery.photogallery.pictures.vault.album.activity.feedback

import feedbackcallback.FeedbackCallback

/** The feedback form's callback, handed to the camera-permission dialog that the form opened. */
class CameraDialogListener(@JvmField val callback: FeedbackCallback)
