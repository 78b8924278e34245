package toast

/** The app's toasts (app.base.ToastHelper) as the importers of toast.ToastUtils name them. */
typealias ToastUtils = app.base.ToastHelper
