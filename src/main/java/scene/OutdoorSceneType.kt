/*
 * Configures SceneSearchBase with group type 1, id 323 and four outdoor labels to match.
 */
package scene

class OutdoorSceneType : SceneSearchBase() {
    override fun getGroupType(): Int {
        return 1
    }

    override fun getId(): Int {
        return 323
    }

    override fun getLabels(): List<String> {
        return listOf("Park", "Bar", "Beach", "Garden")
    }
}
