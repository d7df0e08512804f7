/*
 * Defines an event carrying a player's UUID and DeathData, fired by OfflineBanMixin after it
 * rewrites an offline player's saved data; the array-backed invoker calls onKill on each
 * registered listener in turn.
 */
package com.lanvitec.deathspectator.event;

import com.lanvitec.deathspectator.DeathData;

import java.util.UUID;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public interface OfflineKillCallback {

  Event<OfflineKillCallback> EVENT = EventFactory.createArrayBacked(
    OfflineKillCallback.class, 
    (listeners) -> (playerUuid, deathData) 
      -> { for (OfflineKillCallback listener : listeners) listener.onKill(playerUuid, deathData); }
  );

  void onKill(UUID playerUuid, DeathData deathData);

}
