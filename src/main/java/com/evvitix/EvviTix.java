/*
 * Entry point that builds the mod's shared pieces once at initialization: it loads the config,
 * creates the scoreboard and stats managers, and gives both to the capture handler, which
 * subscribes to capture and evolution events. The static fields hold these single instances for
 * other classes to reach through the getters. The server reference exists only between the
 * server-started and server-stopped callbacks, so getServer returns null outside that window and
 * evolution handling then skips the owner lookup. Scoreboard objectives need a running server, so
 * they are created in the started callback rather than here.
 */
package com.evvitix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvviTix implements ModInitializer {
    public static final String MOD_ID = "evvitix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static ModConfig config;
    private static ScoreboardManager scoreboardManager;
    private static StatsManager statsManager;
    private static CaptureEventHandler captureEventHandler;
    private static MinecraftServer server;

    @Override
    public void onInitialize() {
        LOGGER.info("EvviTix initializing...");

        // Load configuration
        config = ModConfig.load();

        // Initialize managers
        scoreboardManager = new ScoreboardManager(config);
        statsManager = new StatsManager(config);

        // Register custom stats (for direct statistic tracking)
        statsManager.registerStats();

        // Register event handlers
        captureEventHandler = new CaptureEventHandler(scoreboardManager, statsManager);
        // The handler receives the same manager instances stored above, so each capture updates
        // both the scoreboard and the stats.
        captureEventHandler.register();

        // Track server instance for looking up players
        ServerLifecycleEvents.SERVER_STARTED.register(startedServer -> {
            server = startedServer;
            // Initialize scoreboard objectives when server starts
            LOGGER.info("Server started, initializing scoreboard objectives...");
            scoreboardManager.initializeObjectives(startedServer);
        });

        ServerLifecycleEvents.SERVER_STOPPED.register(stoppedServer -> {
            // Clearing the reference makes any later evolution event return early instead of using
            // a stopped server.
            server = null;
        });

        // Register placeholders if Placeholder API is available
        if (FabricLoader.getInstance().isModLoaded("placeholder-api")) {
            LOGGER.info("Placeholder API detected, registering placeholders...");
            // This runs after the config is loaded because register reads getConfig, and it only
            // adds placeholders for counters enabled there.
            PlaceholderHandler.register();
        } else {
            LOGGER.info("Placeholder API not found, skipping placeholder registration");
        }

        LOGGER.info("EvviTix initialized successfully!");
        LOGGER.info("Custom stats registered for FTB Quests integration.");
        LOGGER.info("Scoreboards will be created on server start.");
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static ModConfig getConfig() {
        return config;
    }

    public static ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public static StatsManager getStatsManager() {
        return statsManager;
    }

    public static MinecraftServer getServer() {
        return server;
    }
}
