/*
 * Mutable holder pairing an integer code with a message string; its companion object is empty.
 */
package app.model

class StatusMessage(
    var code:Int,
    var message:String
) {

    companion object {}
}
