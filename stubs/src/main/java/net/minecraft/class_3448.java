// Stand-in for Minecraft's StatType (class_3448): hands out one stat per value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
    private final Map<T, class_3445<T>> stats = new HashMap<>();

    /** StatType.getOrCreateStat(value, formatter). */
    public class_3445<T> method_14955(T value, class_3446 formatter) {
        return stats.computeIfAbsent(value, v -> new class_3445<>());
    }

    /** StatType.getOrCreateStat(value), with the default formatter. */
    public class_3445<T> method_14956(T value) {
        return method_14955(value, class_3446.field_16975);
    }
}
