// Stand-in for Minecraft 1.21.11's ScreenHandler (class_1703).
package net.minecraft;

public class class_1703 {
    /** Sends the slots to the client; the stand-in's console reads the inventory itself, so there is nothing to send. */
    public void method_34252() {
    }
}
