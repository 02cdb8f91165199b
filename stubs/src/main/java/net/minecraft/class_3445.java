// Stand-in for Minecraft's Stat (class_3445): one statistic, handed out once per value by its stat type.
package net.minecraft;

public final class class_3445<T> {

    class_3445() {
    }
}
