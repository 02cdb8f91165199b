package com.evvitix;

import com.mojang.authlib.GameProfile;

import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.PlaceholderResult;
import eu.pb4.placeholders.api.Placeholders;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.user.User;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.class_9011;
import net.minecraft.server.MinecraftServer;

/**
 * Handles Placeholder API integration.
 * Provides leaderboard placeholders with LuckPerms prefixes.
 */
public class PlaceholderHandler {

    // Maximum number of top entries to expose
    private static final int MAX_TOP_ENTRIES = 10;

    // Cached LuckPerms API instance
    private static LuckPerms luckPerms = null;
    /**
     * A failed lookup leaves both fields unset, so the next call tries LuckPerms again.
     */
    private static boolean luckPermsAvailable = false;

    /**
     * Register all placeholders with Placeholder API
     */
    public static void register() {
        EvviTix.LOGGER.info("Registering Placeholder API placeholders...");

        // The config must already be loaded. This is called only after ModConfig.load in
        // onInitialize.
        ModConfig config = EvviTix.getConfig();

        // Register top leaderboard placeholders for unique
        if (config.enableUniqueCounter) {
            // A disabled counter gets no placeholders at all, so for example
            // evvitix:unique_top_name_1 is then unregistered.
            registerTopPlaceholders("unique", config.uniqueObjective);
        }

        // Register top leaderboard placeholders for shiny
        if (config.enableShinyCounter) {
            registerTopPlaceholders("shiny", config.shinyObjective);
        }

        // Register top leaderboard placeholders for total
        if (config.enableTotalCounter) {
            registerTopPlaceholders("total", config.totalObjective);
        }

        EvviTix.LOGGER.info("Placeholder API placeholders registered successfully");
    }

    /**
     * Register placeholders for top leaderboard entries (name and score by rank)
     */
    private static void registerTopPlaceholders(String category, String objectiveName) {
        // Each category has ranks 1 to 10, with a name and a score placeholder for each: 20 per
        // category and 60 at most.
        for (int i = 1; i <= MAX_TOP_ENTRIES; i++) {
            // A final copy is needed because the loop variable cannot be captured by the lambdas.
            final int rank = i;

            // Register name placeholder: evvitix:unique_top_name_1
            class_2960 nameId = class_2960.method_60655(EvviTix.MOD_ID, category + "_top_name_" + rank);
            Placeholders.register(nameId, (ctx, arg) -> {
                return getTopPlayerName(ctx, objectiveName, rank);
            });

            // Register score placeholder: evvitix:unique_top_score_1
            class_2960 scoreId = class_2960.method_60655(EvviTix.MOD_ID, category + "_top_score_" + rank);
            Placeholders.register(scoreId, (ctx, arg) -> {
                return getTopPlayerScore(ctx, objectiveName, rank);
            });
        }

        EvviTix.LOGGER.debug("Registered top placeholders for category: {}", category);
    }

    /**
     * Get the player name at the specified rank with LuckPerms prefix
     */
    private static PlaceholderResult getTopPlayerName(PlaceholderContext ctx, String objectiveName, int rank) {
        MinecraftServer server = ctx.server();
        if (server == null) {
            // With no server, the name placeholder gives empty text and the score placeholder
            // gives "0".
            return PlaceholderResult.value(class_2561.method_43470(""));
        }

        // The whole objective is scanned again on every resolve. Passing rank as the limit keeps
        // ranks 1 to rank.
        List<ScoreEntry> topScores = getTopScores(server, objectiveName, rank);
        if (topScores.size() >= rank) {
            ScoreEntry entry = topScores.get(rank - 1);
            String displayName = getPlayerDisplayName(server, entry.name, entry.uuid);
            return PlaceholderResult.value(class_2561.method_43470(displayName));
        }
        // "-" is shown when fewer than rank players have a positive score.
        return PlaceholderResult.value(class_2561.method_43470("-"));
    }

    /**
     * Get LuckPerms API instance if available
     */
    private static LuckPerms getLuckPerms() {
        if (!luckPermsAvailable && luckPerms == null) {
            try {
                luckPerms = LuckPermsProvider.get();
                luckPermsAvailable = true;
                EvviTix.LOGGER.info("LuckPerms API connected successfully");
            } catch (IllegalStateException e) {
                luckPermsAvailable = false;
            }
        }
        return luckPerms;
    }

    /**
     * Get the player's display name with LuckPerms prefix
     */
    private static String getPlayerDisplayName(MinecraftServer server, String playerName, UUID playerUuid) {
        LuckPerms lp = getLuckPerms();
        if (lp == null || playerUuid == null) {
            // Fallback to just player name if LuckPerms not available
            return playerName;
        }

        try {
            // Try to get user from cache first
            User user = lp.getUserManager().getUser(playerUuid);
            if (user == null) {
                // Try to load user (async but we need sync for placeholder)
                user = lp.getUserManager().loadUser(playerUuid).join();
            }

            if (user == null) {
                return playerName;
            }

            // Get prefix from cached metadata
            CachedMetaData metaData = user.getCachedData().getMetaData();
            String prefix = metaData.getPrefix();

            if (prefix == null || prefix.isEmpty()) {
                return playerName;
            }

            // Convert LuckPerms color codes (&a, &b, etc.) to Minecraft format (§a, §b, etc.)
            prefix = prefix.replace("&", "§");

            // Combine prefix and player name
            return prefix + " " + playerName;
        } catch (Exception e) {
            EvviTix.LOGGER.debug("Could not get LuckPerms prefix for {}: {}", playerName, e.getMessage());
            return playerName;
        }
    }

    /**
     * Get the score of the player at the specified rank
     */
    private static PlaceholderResult getTopPlayerScore(PlaceholderContext ctx, String objectiveName, int rank) {
        MinecraftServer server = ctx.server();
        if (server == null) {
            return PlaceholderResult.value(class_2561.method_43470("0"));
        }

        List<ScoreEntry> topScores = getTopScores(server, objectiveName, rank);
        if (topScores.size() >= rank) {
            return PlaceholderResult.value(class_2561.method_43470(String.valueOf(topScores.get(rank - 1).score)));
        }
        return PlaceholderResult.value(class_2561.method_43470("0"));
    }

    /**
     * Get top scores from the scoreboard, returns player names and their UUIDs
     */
    private static List<ScoreEntry> getTopScores(MinecraftServer server, String objectiveName, int limit) {
        class_2995 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170(objectiveName);

        if (objective == null) {
            return new ArrayList<>();
        }

        List<ScoreEntry> entries = new ArrayList<>();
        for (class_9011 entry : scoreboard.method_1184(objective)) {
            String playerName = entry.comp_2127();
            int score = entry.comp_2128();
            // Scores of zero or below never rank.
            if (score > 0) {
                // A UUID lookup, which may block, runs for every positive entry before the list is
                // cut to the top N.
                UUID playerUuid = getPlayerUuid(server, playerName);
                entries.add(new ScoreEntry(playerName, score, playerUuid));
            }
        }

        // Sort by score descending
        entries.sort(Comparator.comparingInt((ScoreEntry e) -> e.score).reversed());

        // Return only top N
        if (entries.size() > limit) {
            // This returns a view of entries, which callers only read.
            return entries.subList(0, limit);
        }
        return entries;
    }

    /**
     * Get UUID for a player, checking online players first, then offline
     */
    private static UUID getPlayerUuid(MinecraftServer server, String playerName) {
        // Check online players first
        class_3222 player = server.method_3760().method_14566(playerName);
        if (player != null) {
            return player.method_5667();
        }

        // Try the server's user cache
        try {
            // Any exception from the user cache is ignored, and the lookup moves on to LuckPerms.
            Optional<GameProfile> profile = server.method_3793().method_14515(playerName);
            if (profile.isPresent()) {
                return profile.get().getId();
            }
        } catch (Exception e) {
            // Ignore
        }

        // LuckPerms - try to find user by name
        LuckPerms lp = getLuckPerms();
        if (lp != null) {
            try {
                // This blocks until the lookup completes and can return null for an unknown name.
                return lp.getUserManager().lookupUniqueId(playerName).join();
            } catch (Exception e) {
                // User lookup failed, return null
            }
        }

        // A null UUID makes getPlayerDisplayName fall back to the plain name.
        return null;
    }

    /**
     * Helper class to store score entries
     */
    private static class ScoreEntry {
        final String name;
        final int score;
        /**
         * This may be null when no source could resolve the name.
         */
        final UUID uuid;

        ScoreEntry(String name, int score, UUID uuid) {
            this.name = name;
            this.score = score;
            this.uuid = uuid;
        }
    }
}
