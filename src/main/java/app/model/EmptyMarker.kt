/*
 * Class with no members; unlike the other markers, it does not extend BaseMarker.
 */
package app.model

class EmptyMarker
