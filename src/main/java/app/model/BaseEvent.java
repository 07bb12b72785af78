package app.model;

/** Base of the events posted on the default EventBus. */
public class BaseEvent {
}
