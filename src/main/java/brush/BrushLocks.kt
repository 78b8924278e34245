package brush

import com.lanbetec.photoeditor.graffiti.ColorSupportProvider
import com.lanbetec.photoeditor.graffiti.RemoteMaterialSource

/** Whether a brush is one of the downloadable extras, which show a lock mark to non-subscribers. */
fun isLockBrush(style: ColorSupportProvider?): Boolean = style is RemoteMaterialSource
