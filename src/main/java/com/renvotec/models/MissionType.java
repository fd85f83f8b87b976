/*
 * Daily and weekly mission periods; the lengths come to 86,400,000 and 604,800,000 ms, multiplied
 * in long from the L literal.
 */
package com.renvotec.models;

public enum MissionType {
    DAILY("Daily", 24L * 60 * 60 * 1000),
    WEEKLY("Weekly", 7L * 24 * 60 * 60 * 1000);
    
    private final String name;
    private final long duration;
    
    MissionType(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
    
    public String getName() {
        return name;
    }
    
    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
