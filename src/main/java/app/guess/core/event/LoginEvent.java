package app.guess.core.event;

import app.model.BaseEvent;

public class LoginEvent extends BaseEvent {
}
