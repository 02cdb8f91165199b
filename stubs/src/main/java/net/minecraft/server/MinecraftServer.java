// Stand-in for Minecraft's MinecraftServer: its scoreboard, its players online and its user cache.
package net.minecraft.server;

import net.minecraft.class_2995;
import net.minecraft.class_3312;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_2995 scoreboard = new class_2995();
    private final class_3324 playerManager = new class_3324();
    private final class_3312 userCache = new class_3312();

    /** MinecraftServer.getScoreboard(). */
    public class_2995 method_3845() {
        return scoreboard;
    }

    /** MinecraftServer.getPlayerManager(). */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** MinecraftServer.getUserCache(). */
    public class_3312 method_3793() {
        return userCache;
    }
}
