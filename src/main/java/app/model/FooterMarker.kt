/*
 * Subclass of BaseMarker with no members; only its type tells it from HeaderMarker.
 */
package app.model

class FooterMarker :BaseMarker()
