package disposal

/** The set of a screen's subscriptions, disposed together. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
