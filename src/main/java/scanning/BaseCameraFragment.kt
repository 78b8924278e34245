/*
 * Gives camera scanning screens one shared setup: a subclass supplies the layout and a ScanConfig,
 * and onViewCreated builds a CameraController on preview_view, points it back at this fragment,
 * applies the config and the feedback player, observes its results and starts scanning.
 * onDestroyView releases the controller before the view goes, so each controller lasts for one
 * view.
 */
package scanning

import analyzer.ScanConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import app.observer.CameraController
import app.observer.DispatchingObserver
import com.lanbetec.photo.component.transfer.R

/**
 * A screen that scans codes with the camera: the layout's preview_view shows the camera, and each
 * result the controller reads goes to this fragment's onScanResult.
 */
abstract class BaseCameraFragment : Fragment() {
    abstract val layoutId: Int

    lateinit var rootView: View
    /**
     * Replaced in every onViewCreated; reading it before the first view is created throws, because
     * it is lateinit.
     */
    lateinit var controller: CameraController

    abstract fun createScanConfig(): ScanConfig

    open fun configureScanner(controller: CameraController) {
        controller.feedbackPlayer = CameraController.FeedbackPlayer(requireContext())
    }

    open fun initViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(layoutId, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = CameraController(viewLifecycleOwner, view.requireViewById<PreviewView>(R.id.preview_view))
        controller.callback = this
        // The config is set before configureScanner and startScan, so an override already sees it
        // and the first frames are read with it.
        controller.scanConfig = createScanConfig()
        configureScanner(controller)
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed, so a recreated view does not get a second observer.
        controller.scanResults.observe(viewLifecycleOwner, DispatchingObserver(controller, 0))
        initViews()
        controller.startScan()
    }

    override fun onDestroyView() {
        controller.release()
        super.onDestroyView()
    }
}
