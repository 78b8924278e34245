package records

/** A stored record whose [setting] a mapping step reads out. */
class Record(@JvmField val setting: Any?)
