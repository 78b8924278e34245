package shape

import strategy.Strategy

// Rebuild strategy 1 of AppPolicyHelper.createStrategy.
class BaseGestureDetector : Strategy
