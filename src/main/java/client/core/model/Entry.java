package client.core.model;

/**
 * One mark of a TimeStamp: its label and the time it was taken.
 */
class Entry {
    final TimeStamp owner;
    final String label;
    final long time;

    Entry(TimeStamp owner, String label) {
        this.owner = owner;
        this.label = label;
        this.time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return label + "@" + time;
    }
}
