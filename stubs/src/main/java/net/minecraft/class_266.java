// Stand-in for Minecraft's ScoreboardObjective (class_266): a named objective and each holder's score in it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_266 {
    private final String name;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    class_266(String name) {
        this.name = name;
    }

    /** ScoreboardObjective.getName(). */
    public String method_1113() {
        return name;
    }
}
