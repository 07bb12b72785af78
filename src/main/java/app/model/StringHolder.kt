package app.model

/**
 * An event carrying one string; the guide steps post "1" to "5" when tapped.
 */
class StringHolder(val value: String)
