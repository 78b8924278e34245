package results

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** A launcher of activities for a result, as the screens register it. */
typealias IntentCallback = ActivityResultLauncher<Intent>
