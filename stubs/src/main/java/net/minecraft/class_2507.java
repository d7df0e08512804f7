// Stand-in for Minecraft 1.21.11's NbtIo (class_2507): gzipped NBT files.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    /**
     * The tracker is ignored here, so no size or depth limit applies, unlike Minecraft, whose
     * tracker throws once its quota is passed.
     */
    public static class_2487 method_10629(InputStream stream, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(stream))) {
            if (in.readByte() != class_2520.COMPOUND) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return class_2487.read(in);
        }
    }

    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        return method_10629(Files.newInputStream(path), tracker);
    }

    public static void method_10634(class_2487 compound, OutputStream stream) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(stream);
        DataOutputStream out = new DataOutputStream(gzip);
        out.writeByte(class_2520.COMPOUND);
        out.writeUTF("");
        compound.write(out);
        out.flush();
        gzip.finish();
    }
}
