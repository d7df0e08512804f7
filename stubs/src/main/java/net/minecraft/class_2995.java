// Stand-in for Minecraft 1.21.11's ServerScoreboard (class_2995).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2995 {
    private final List<class_266> objectives = new ArrayList<>();
    private final Map<String, class_9014> scores = new HashMap<>();

    /**
     * A duplicate name is added again, while Minecraft throws for a name already in use.
     */
    public class_266 addObjective(String name, class_274 criterion) {
        class_266 objective = new class_266(name, criterion);
        objectives.add(objective);
        return objective;
    }

    public Collection<class_266> method_1151() { return objectives; }

    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        return scores.computeIfAbsent(holder.getNameForScoreboard() + " " + objective.name(), key -> new class_9014());
    }
}
