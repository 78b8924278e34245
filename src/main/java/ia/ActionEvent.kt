package ia

/** The add-image tool's busy event, under the name the manager emits it. */
typealias ActionEvent = ActionState
