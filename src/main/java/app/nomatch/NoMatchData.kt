package app.nomatch

/**
 * Carries the single text line that NoMatchItem shows for unmatched data.
 */
class NoMatchData(
    val type:String
)
