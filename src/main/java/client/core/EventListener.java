package client.core;

import client.core.model.BaseEvent;

public interface EventListener {
    void onEvent(BaseEvent event);
}
