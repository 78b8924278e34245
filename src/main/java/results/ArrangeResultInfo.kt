package results

/** Where the arrange list should open: the index of the picked image in the loaded list. */
class ArrangeResultInfo {
    var position = 0
}
