package result

// A single value handed through a transform (AppPolicyHelper.apply reads it back).
class ValueHolder(@JvmField var value: Any?)
