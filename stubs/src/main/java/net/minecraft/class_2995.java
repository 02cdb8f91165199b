// Stand-in for Minecraft's ServerScoreboard (class_2995): keeps its objectives and each holder's score in each.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2995 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();

    /** Scoreboard.getNullableObjective(name): the objective, or null. */
    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /** Scoreboard.addObjective(name, criterion, displayName, renderType, displayAutoUpdate, numberFormat). */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName,
                                 class_274.class_275 renderType, boolean displayAutoUpdate, class_9022 numberFormat) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        // The criterion, display name, render type, auto-update flag and number format are all
        // ignored here, so the objective keeps only its name, unlike Minecraft, whose objective
        // stores each of them.
        class_266 objective = new class_266(name);
        objectives.put(name, objective);
        return objective;
    }

    /** Scoreboard.getObjectives(). */
    public Collection<class_266> method_1151() {
        return objectives.values();
    }

    /** Scoreboard.getOrCreateScore(holder, objective): the holder's score, made 0 when it had none. */
    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        String name = holder.method_5820();
        objective.scores.putIfAbsent(name, 0);
        return new class_9014() {
            @Override
            public int method_55409() {
                return objective.scores.get(name);
            }

            @Override
            public void method_55410(int score) {
                objective.scores.put(name, score);
            }
        };
    }

    /** Scoreboard.getScoreboardEntries(objective). */
    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> entries = new ArrayList<>();
        objective.scores.forEach((name, score) -> entries.add(new class_9011(name, score)));
        return entries;
    }
}
