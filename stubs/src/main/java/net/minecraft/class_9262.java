// Stand-in for Minecraft 1.21.11's RawFilteredPair (class_9262): a value and its filtered form.
package net.minecraft;

import java.util.Optional;

public record class_9262<T>(T raw, Optional<T> filtered) {
}
