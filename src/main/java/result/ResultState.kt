package result

/** Outcome of a finished video job, posted to the result screen (observed by VideoResultFragment). */
enum class ResultState { SUCCESS, FAILURE }
