// Stand-in for Minecraft 1.21.11's WorldSavePath (class_5218): a folder inside the world folder.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24182 = new class_5218("playerdata");
}
