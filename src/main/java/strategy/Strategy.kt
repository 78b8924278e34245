package strategy

// What AppPolicyHelper.createStrategy hands out for a rebuild-strategy code.
interface Strategy
