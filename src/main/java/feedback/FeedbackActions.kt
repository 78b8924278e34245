package feedback

import android.app.Activity
import androidx.appcompat.app.FeedbackView

/** The form and its screen, handed to the photo-source sheet's choices. */
typealias FeedbackActions = Pair<FeedbackView, Activity>
