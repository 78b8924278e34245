package ke

/** A piece of the app that a startup task starts. */
interface StartableComponent {
    fun start()
}
