package entrypoint

/** The image editor's views ask for their entry points under this name. */
typealias EntryPointLookup = common.EntryPointUtils
