package manager

import android.graphics.Bitmap
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.view.ViewManager

/** The view manager of a graffiti layer on the composite editor (EditGraffitiLayout.viewManagerRef). */
interface GraffitiViewManager : ViewManager<CompositeEditView, Bitmap>
