/*
 * Subclass of BaseMarker with no members; only its type tells it from FooterMarker.
 */
package app.model

class HeaderMarker :BaseMarker()
