package entry

import service.MattingService

/** Entry point of the application's component that hands the cutout tool its matting service. */
interface MattingEntryPoint {
    fun mattingService(): MattingService
}
