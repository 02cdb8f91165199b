// Stand-in for Placeholder API's Placeholders: the registered placeholders, and a parse of %namespace:path%.
package eu.pb4.placeholders.api;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;

public final class Placeholders {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([a-z0-9_.-]+):([a-z0-9_./-]+)%");
    private static final Map<class_2960, PlaceholderHandler> HANDLERS = new HashMap<>();

    /** Registers the handler of a placeholder id. */
    public static void register(class_2960 id, PlaceholderHandler handler) {
        HANDLERS.put(id, handler);
    }

    /** The text with each registered %namespace:path% replaced by its result; unknown ids stay. */
    public static String parse(String text, PlaceholderContext ctx) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            PlaceholderHandler handler = HANDLERS.get(class_2960.method_60655(match.group(1), match.group(2)));
            String value = handler == null ? match.group() : handler.onPlaceholderRequest(ctx, null).string();
            return Matcher.quoteReplacement(value);
        });
    }
}
