package client.core.model;

/**
 * An event with its target and the time it was created.
 */
public class BaseEvent {
    private EventTarget mTo;
    private final long mTime = System.currentTimeMillis();

    public void setTo(EventTarget to) {
        this.mTo = to;
    }

    public EventTarget getTo() {
        return mTo;
    }

    public long getTime() {
        return mTime;
    }
}
