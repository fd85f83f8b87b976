/*
 * Tracks a player group as a set of member UUIDs with one leader, friendly fire off by default,
 * and a creation time in epoch milliseconds. Membership checks and size all read the same set.
 */
package com.renvotec.models;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import lombok.Data;

/**
 * Party - Modelo de grupo de jugadores
 */
@Data
public class Party {

    private UUID id;
    private UUID leaderId;
    private Set<UUID> members;
    private boolean friendlyFire;
    private long createdAt;

    public Party(UUID leaderId) {
        this.id = UUID.randomUUID();
        this.leaderId = leaderId;
        this.members = new HashSet<>();
        // The leader is added as a member, so a new party has size 1 and isMember is true for the
        // leader.
        this.members.add(leaderId);
        this.friendlyFire = false;
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * Adding a UUID that is already present changes nothing because members is a set.
     */
    public void addMember(UUID playerId) {
        members.add(playerId);
    }

    /**
     * Only the set is changed; leaderId is kept even if the leader is removed.
     */
    public void removeMember(UUID playerId) {
        members.remove(playerId);
    }

    public boolean isMember(UUID playerId) {
        return members.contains(playerId);
    }

    public boolean isLeader(UUID playerId) {
        return leaderId.equals(playerId);
    }

    public int getSize() {
        return members.size();
    }
}
