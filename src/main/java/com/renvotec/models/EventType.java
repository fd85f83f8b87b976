/*
 * Kinds of server event; each ServerEvent is built with one.
 */
package com.renvotec.models;

public enum EventType {
    BOSS_FIGHT,
    TREASURE_DROP,
    PVP_TOURNAMENT,
    MINING_RUSH,
    DOUBLE_XP
}
