package notice

/** The app's toasts (app.base.ToastHelper) as the importers of notice.ToastUtils name them. */
typealias ToastUtils = app.base.ToastHelper
