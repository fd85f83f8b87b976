/*
 * The four branches that skills are grouped into.
 */
package com.renvotec.models;

public enum SkillBranch {
    COMBAT,
    MINING,
    FARMING,
    UTILITY
}
