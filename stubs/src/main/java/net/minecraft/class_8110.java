// Stand-in for Minecraft 1.21.11's DamageType (class_8110): its death message key is "death.attack." + msgId.
package net.minecraft;

public record class_8110(String msgId) {
}
