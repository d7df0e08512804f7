// Stand-in for Minecraft 1.21.11's NbtList (class_2499).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override
    public byte getType() {
        return LIST;
    }

    public double method_68574(int index, double fallback) {
        return index < size() && get(index) instanceof Value v && v.value() instanceof Number n ? n.doubleValue() : fallback;
    }

    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 e : this) copy.add(e.method_10707());
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10612();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(isEmpty() ? 0 : get(0).getType());
        out.writeInt(size());
        for (class_2520 e : this) e.write(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        byte type = in.readByte();
        class_2499 list = new class_2499();
        for (int i = in.readInt(); i > 0; i--) list.add(class_2520.read(type, in));
        return list;
    }
}
