package app.model

/**
 * Fragment_DatumChild posts (special description, matchId) as (first, second).
 */
class TextPair(val first: String?, val second: String?)
