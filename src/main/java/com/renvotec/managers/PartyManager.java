/*
 * Tracks parties in memory with two maps kept in step: parties by party id, and each player's
 * party id for quick lookup. Creating, joining and leaving update both maps together. A party left
 * with no members after a removal is disbanded, which drops the party and every member mapping.
 * Membership queries read only the player map.
 */
package com.renvotec.managers;

import com.renvotec.ServerCore;
import com.renvotec.models.Party;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PartyManager {

    private final ServerCore plugin;
    private final Map<UUID, Party> parties;
    /**
     * Maps each player UUID to a party id, so a player has at most one entry, and adding them to a
     * second party overwrites the first mapping.
     */
    private final Map<UUID, UUID> playerPartyMap;

    public PartyManager(ServerCore plugin) {
        this.plugin = plugin;
        this.parties = new HashMap<>();
        this.playerPartyMap = new HashMap<>();
    }

    public Party createParty(UUID leader) {
        Party party = new Party(leader);
        parties.put(party.getId(), party);
        // Only the leader is mapped here; other players join through addMember.
        playerPartyMap.put(leader, party.getId());
        return party;
    }

    public void disbandParty(UUID partyId) {
        Party party = parties.get(partyId);
        if (party != null) {
            for (UUID uuid : party.getMembers()) {
                playerPartyMap.remove(uuid);
            }
            parties.remove(partyId);
        }
    }

    public void addMember(UUID partyId, UUID playerUuid) {
        Party party = parties.get(partyId);
        if (party != null) {
            party.addMember(playerUuid);
            playerPartyMap.put(playerUuid, partyId);
        }
    }

    public void removeMember(UUID partyId, UUID playerUuid) {
        Party party = parties.get(partyId);
        if (party != null) {
            party.removeMember(playerUuid);
            playerPartyMap.remove(playerUuid);
            
            // An emptied party is dropped so it no longer appears in getAllParties.
            if (party.getMembers().isEmpty()) {
                disbandParty(partyId);
            }
        }
    }

    public Party getPlayerParty(UUID playerUuid) {
        UUID partyId = playerPartyMap.get(playerUuid);
        return partyId != null ? parties.get(partyId) : null;
    }

    public boolean isInParty(UUID playerUuid) {
        return playerPartyMap.containsKey(playerUuid);
    }

    public boolean isInSameParty(UUID player1, UUID player2) {
        return isInParty(player1) && isInParty(player2) && 
               playerPartyMap.get(player1).equals(playerPartyMap.get(player2));
    }

    public Map<UUID, Party> getAllParties() {
        return parties;
    }
}
