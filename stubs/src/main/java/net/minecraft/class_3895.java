// Stand-in for Minecraft 1.21.11's OpenWrittenBookS2CPacket (class_3895): opens the book in a hand.
package net.minecraft;

public record class_3895(class_1268 hand) implements class_2596 {
}
