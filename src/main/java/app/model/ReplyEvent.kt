package app.model

/**
 * Posted by AppUtils.saveUserInfo once the new user info is stored.
 */
class ReplyEvent
