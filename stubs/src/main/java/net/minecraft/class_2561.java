// Stand-in for Minecraft's Text (class_2561): a literal string.
package net.minecraft;

public interface class_2561 {

    /** The text as a plain string. */
    String getString();

    /** Text.literal(text). */
    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
