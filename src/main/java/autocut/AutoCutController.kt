package autocut

/** A tool whose automatic cutout steps an AutoCutStepManager keeps. */
interface AutoCutController
