// Stand-in for Minecraft 1.21.11's ServerWaypoint (class_11212): who shows on whose locator bar.
package net.minecraft;

public interface class_11212 {
    /** True when the receiver does not get the source's waypoint: it is the receiver, in another world, or past its transmit range. */
    static boolean method_70796(class_1309 source, class_3222 receiver) {
        return source == receiver || source.method_73183() != receiver.method_73183()
                || source.method_73189().distanceTo(receiver.method_73189()) > source.method_5996(class_5134.field_59672).getValue();
    }
}
