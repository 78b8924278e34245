/*
 * Configures SceneSearchBase with group type 2, id 324 and three amusement labels to match.
 */
package scene

class AmusementSceneType : SceneSearchBase() {
    override fun getGroupType(): Int {
        return 2
    }

    override fun getId(): Int {
        return 324
    }

    override fun getLabels(): List<String> {
        return listOf("Ferris wheel", "Playground", "Palace")
    }

}
