package app.model

/**
 * Posted on the default EventBus when the server answers a bet with changed odds: the server's
 * message and the new odds.
 */
class DataMessage(
    var message: String?,
    var data: String?
)
