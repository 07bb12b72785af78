package app.model

import app.guess.core.event.LoginEvent

/**
 * Posted by AppUtils.saveUserInfo once the new user info is stored: a login, which MainActivity
 * reports to the user-sync service.
 */
class ReplyEvent : LoginEvent()
