// Stand-in for Placeholder API's PlaceholderResult: the text a placeholder returns.
package eu.pb4.placeholders.api;

import net.minecraft.class_2561;

public final class PlaceholderResult {
    private final class_2561 text;

    private PlaceholderResult(class_2561 text) {
        this.text = text;
    }

    /** A result of that text. */
    public static PlaceholderResult value(class_2561 text) {
        return new PlaceholderResult(text);
    }

    /** The text as a plain string. */
    public String string() {
        return text.getString();
    }
}
