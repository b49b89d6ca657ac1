package client.core.model;

public enum Tag {
    START_TIME,
    END_TIME
}
