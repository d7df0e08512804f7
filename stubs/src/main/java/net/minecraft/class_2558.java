// Stand-in for Minecraft 1.21.11's ClickEvent (class_2558).
package net.minecraft;

public interface class_2558 {
    record class_10605(int page) implements class_2558 {
    }
}
