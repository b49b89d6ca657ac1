package client.core.model;

/**
 * Base of the locker's own events.
 */
public class Event extends BaseEvent {
    public Event() {
        super();
    }
}
