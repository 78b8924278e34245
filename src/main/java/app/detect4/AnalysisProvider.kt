/*
 * Declares one getter that returns an Analysis.
 */
package app.detect4

interface AnalysisProvider {
    fun getAnalysis(): Analysis
}
