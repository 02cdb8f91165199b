// Stand-in for Minecraft's ServerStatHandler (class_3442): a player's stat counts.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    final Map<class_3445<?>, Integer> counts = new HashMap<>();

    /** ServerStatHandler.getStat(stat): the count, 0 when never raised. */
    public int method_15025(class_3445<?> stat) {
        return counts.getOrDefault(stat, 0);
    }
}
