package shape

import strategy.Strategy

// Rebuild strategy 0 (and the default) of AppPolicyHelper.createStrategy.
class LayerState : Strategy
