// Stand-in for Minecraft 1.21.11's WorldProperties (class_5217), holding the spawn point record.
package net.minecraft;

public interface class_5217 {
    record SpawnPoint(class_4208 globalPos, float comp_4916) {
        public class_5321<class_1937> method_74894() { return globalPos.comp_2207(); }

        public class_2338 method_74897() { return globalPos.comp_2208(); }
    }
}
