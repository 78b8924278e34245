/*
 * Date group that also carries a scene label and reuses DateGroup's range logic.
 */
package app.grouping

class SceneDateGroup(
    num: Int,
    date: String,
    val sceneGroup: String
) : DateGroup(num, date) {
}
