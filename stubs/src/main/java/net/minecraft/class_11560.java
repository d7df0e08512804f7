// Stand-in for Minecraft 1.21.11's PlayerConfigEntry (class_11560): a player's id and name.
package net.minecraft;

import java.util.UUID;

public record class_11560(UUID comp_4422, String comp_4423) {
}
