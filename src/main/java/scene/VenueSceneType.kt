/*
 * Configures SceneSearchBase with group type 0, id 321 and nine venue labels, such as Stadium and
 * Museum, to match.
 */
package scene

class VenueSceneType : SceneSearchBase() {
    override fun getGroupType(): Int {
        return 0
    }

    override fun getId(): Int {
        return 321
    }

    override fun getLabels(): List<String> {
        return listOf("Aquarium", "Circus", "Stadium", "Church", "Party", "School", "Skyscraper", "Museum", "Cathedral")
    }

}
