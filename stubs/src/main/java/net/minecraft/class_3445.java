// Stand-in for Minecraft's Stat (class_3445): one statistic of a stat type, keyed by its value.
package net.minecraft;

public final class class_3445<T> {
    final T value;
    final class_3446 formatter;

    class_3445(T value, class_3446 formatter) {
        this.value = value;
        this.formatter = formatter;
    }
}
