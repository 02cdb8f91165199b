// Stand-in for Minecraft's Registries (class_7923): the custom stat registry.
package net.minecraft;

public final class class_7923 {
    /** Registries.CUSTOM_STAT. */
    public static final class_2378<class_2960> field_41183 = new class_2378<>();
}
