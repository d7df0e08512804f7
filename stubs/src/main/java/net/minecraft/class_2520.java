// Stand-in for Minecraft 1.21.11's NbtElement (class_2520): one tag of the NBT format.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

public interface class_2520 {
    byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10;

    byte getType();

    /** Writes the payload, without type and name. */
    void write(DataOutput out) throws IOException;

    class_2520 method_10707();

    default Optional<class_2487> method_68571() {
        return this instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
    }

    static class_2520 of(Object value) {
        byte type = value instanceof Byte ? BYTE : value instanceof Integer ? INT : value instanceof Long ? LONG
                : value instanceof Float ? FLOAT : value instanceof Double ? DOUBLE : STRING;
        return new Value(type, value);
    }

    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case BYTE -> of(in.readByte());
            case INT -> of(in.readInt());
            case LONG -> of(in.readLong());
            case FLOAT -> of(in.readFloat());
            case DOUBLE -> of(in.readDouble());
            case STRING -> of(in.readUTF());
            case LIST -> class_2499.read(in);
            case COMPOUND -> class_2487.read(in);
            // Short, byte array, int array and long array tags, types 2, 7, 11 and 12 of the NBT
            // format, are not read here and end in this exception.
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    /** A number or string tag. */
    record Value(byte getType, Object value) implements class_2520 {
        @Override
        public void write(DataOutput out) throws IOException {
            switch (getType) {
                case BYTE -> out.writeByte((Byte) value);
                case INT -> out.writeInt((Integer) value);
                case LONG -> out.writeLong((Long) value);
                case FLOAT -> out.writeFloat((Float) value);
                case DOUBLE -> out.writeDouble((Double) value);
                default -> out.writeUTF((String) value);
            }
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }
    }
}
