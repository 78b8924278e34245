package app.async

interface AsyncTaskSource {
    fun loadPrimary() : com.google.common.util.concurrent.m_2<Void?>
    fun loadSecondary() : com.google.common.util.concurrent.m_2<Void?>
}
