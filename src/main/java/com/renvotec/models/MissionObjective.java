/*
 * Lists the ten activity kinds that a Mission can count toward in its objective field.
 */
package com.renvotec.models;

public enum MissionObjective {
    KILL_MOBS,
    MINE_BLOCKS,
    FARM_CROPS,
    KILL_PLAYERS,
    WIN_PVP,
    EXPLORE_BIOMES,
    CRAFT_ITEMS,
    BREAK_SPECIFIC_BLOCK,
    KILL_SPECIFIC_MOB,
    GAIN_XP
}
