package client.core.model;

/**
 * Address of an event, named by a uri such as "screensaver".
 */
public class EventTarget {
    private final String mUri;

    public EventTarget(String uri) {
        this.mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventTarget)) {
            return false;
        }
        String other = ((EventTarget) o).mUri;
        return mUri == null ? other == null : mUri.equals(other);
    }

    @Override
    public int hashCode() {
        return mUri == null ? 0 : mUri.hashCode();
    }

    @Override
    public String toString() {
        return "EventTarget[" + mUri + "]";
    }
}
