package base

/** The app's toasts (app.base.ToastHelper) as the importers of base.ToastUtils name them. */
typealias ToastUtils = app.base.ToastHelper
