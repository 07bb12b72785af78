/*
 * Open class with no members; FooterMarker and HeaderMarker extend it.
 */
package app.model

open class BaseMarker
