// Stand-in for Minecraft's NumberFormat (class_9022).
package net.minecraft;

public interface class_9022 {
}
