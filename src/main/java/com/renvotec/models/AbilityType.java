/*
 * Lists the eight kinds of ability that an Ability can carry in its type field.
 */
package com.renvotec.models;

public enum AbilityType {
    DASH,
    HEAL,
    SHOCKWAVE,
    INVISIBILITY,
    SPEED_BOOST,
    DOUBLE_JUMP,
    FIRE_RESISTANCE,
    NIGHT_VISION
}
