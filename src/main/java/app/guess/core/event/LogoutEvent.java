package app.guess.core.event;

import app.model.BaseEvent;

public class LogoutEvent extends BaseEvent {
}
