// Stand-in for Minecraft's StatFormatter (class_3446).
package net.minecraft;

public interface class_3446 {
    /** StatFormatter.DEFAULT. */
    class_3446 field_16975 = new class_3446() { };
}
