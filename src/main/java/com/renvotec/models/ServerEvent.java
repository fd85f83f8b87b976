/*
 * Describes a timed server event that is created inactive and started and stopped by explicit
 * calls. Expiry is judged from the start time and a duration in milliseconds.
 */
package com.renvotec.models;

import lombok.Data;

/**
 * ServerEvent - Modelo de evento del servidor
 */
@Data
public class ServerEvent {

    private String name;
    private EventType type;
    private String description;
    private long duration;
    private boolean active;
    private long startedAt;

    public ServerEvent(String name, EventType type, String description, long duration) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.duration = duration;
        this.active = false;
    }

    /**
     * Calling start again resets startedAt, so the full duration counts from the new call.
     */
    public void start() {
        this.active = true;
        this.startedAt = System.currentTimeMillis();
    }

    public void stop() {
        this.active = false;
    }

    public boolean isExpired() {
        // An inactive event is never expired. With a duration of 60000 started at time t, it is
        // expired from t+60000 onward. Expiry does not clear active.
        return active && (System.currentTimeMillis() - startedAt) >= duration;
    }
}
