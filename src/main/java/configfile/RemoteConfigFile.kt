package configfile

import config.AlphaBlendFilter

/** A remote config file handle of the given kind; with no remote service it holds nothing. */
class RemoteConfigFile(val kind: Int) : AlphaBlendFilter
