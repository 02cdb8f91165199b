// Stand-in for Placeholder API's PlaceholderContext: the server a placeholder is parsed on.
package eu.pb4.placeholders.api;

import net.minecraft.server.MinecraftServer;

/**
 * Holds only the server; Placeholder API's context also carries the source and player.
 */
public record PlaceholderContext(MinecraftServer server) {
}
