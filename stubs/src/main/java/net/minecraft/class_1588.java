// Stand-in for Minecraft 1.21.11's HostileEntity (class_1588): a mob that targets a living entity.
package net.minecraft;

public class class_1588 extends class_1309 {
    private class_1309 target;

    /**
     * Always a zombie; Minecraft's HostileEntity is abstract and takes its type.
     */
    public class_1588(class_1937 world) {
        super(class_1299.ZOMBIE, world);
    }

    public class_1309 method_5968() { return target; }

    public void method_5980(class_1309 target) { this.target = target; }
}
