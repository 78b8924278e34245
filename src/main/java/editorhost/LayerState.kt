package editorhost

/** The holder MyApp hands to RemoteConfigReader.readInto at start for the fetched remote config values. */
class LayerState
