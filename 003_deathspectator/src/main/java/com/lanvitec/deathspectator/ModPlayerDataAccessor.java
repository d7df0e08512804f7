/*
 * Per-player storage for the last DeathData and a ghosts-blocked flag; Main reaches it by casting
 * the player.
 */
package com.lanvitec.deathspectator;

import java.util.Optional;

public interface ModPlayerDataAccessor {

    Optional<DeathData> getDeathData();
    void setDeathData(DeathData data);
    boolean hasGhostsBlocked();
    void setGhostsBlocked(boolean blocked);
    void clearDeathData();
}
