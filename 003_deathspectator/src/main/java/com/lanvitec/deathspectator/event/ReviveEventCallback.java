/*
 * Defines an event carrying the revived player, fired by both RespawnCommand and ReviveCommand;
 * the invoker loops over the registered listeners and calls onRevive on each.
 */
package com.lanvitec.deathspectator.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public interface ReviveEventCallback {

  Event<ReviveEventCallback> EVENT = EventFactory.createArrayBacked(
    ReviveEventCallback.class, 
    (listeners) -> (player) 
      -> { for (ReviveEventCallback listener : listeners) listener.onRevive(player); }
  );

  void onRevive(class_3222 player);

}
