/*
 * Mirrors Pokemon capture events onto server scoreboard objectives, one per enabled feature: total
 * captures, unique species, shinies, each of the eighteen types and each configured tracked
 * species. initializeObjectives creates the configured objectives in advance. onPokemonCaptured
 * and onPokemonEvolved then update per-player scores, fetching the scoreboard again through the
 * player's server on every call. Unique-species detection relies on a per-species tracking
 * objective whose score of 1 marks a species already counted. Capture and evolution share it, so a
 * species adds to the unique counter once. Other objectives are not created on demand, so updating
 * one that was never created only logs a warning.
 */
package com.evvitix;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_274;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ScoreboardManager {

    private final ModConfig config;

    // Pokemon types used in the game
    public static class PokemonTypes {
        /**
         * Lowercase type names used as suffixes after typePrefix here and in StatsManager stat
         * names, so they must match the lowercased type strings passed to onPokemonCaptured.
         */
        public static final String[] ALL_TYPES = {
            "normal", "fire", "water", "electric", "grass", "ice",
            "fighting", "poison", "ground", "flying", "psychic", "bug",
            "rock", "ghost", "dragon", "dark", "steel", "fairy"
        };
    }

    public ScoreboardManager(ModConfig config) {
        this.config = config;
    }

    /**
     * Create or get an objective
     */
    private class_266 getOrCreateObjective(class_2995 scoreboard, String name, String displayName) {
        // An existing objective with this name is returned unchanged, keeping its display name and
        // scores; only a null lookup leads to creating one.
        class_266 objective = scoreboard.method_1170(name);
        if (objective == null) {
            objective = scoreboard.method_1168(
                name,
                class_274.field_1468,
                class_2561.method_43470(displayName),
                class_274.class_275.field_1472,
                true,
                null
            );
            EvviTix.LOGGER.info("Created scoreboard objective: {} ({})", name, displayName);
        }
        return objective;
    }

    /**
     * Initialize all configured scoreboard objectives
     */
    public void initializeObjectives(MinecraftServer server) {
        class_2995 scoreboard = server.method_3845();

        // Create main total capture counter
        if (config.enableTotalCounter) {
            getOrCreateObjective(scoreboard, config.totalObjective, "Total Pokemon Captured");
        }

        // Create unique counter (tracked via scoreboard)
        if (config.enableUniqueCounter) {
            getOrCreateObjective(scoreboard, config.uniqueObjective, "Unique Pokemon Captured");
        }

        // Create shiny counter
        if (config.enableShinyCounter) {
            getOrCreateObjective(scoreboard, config.shinyObjective, "Shiny Pokemon Captured");
        }

        // Create type-specific counters
        if (config.enableTypeCounters) {
            for (String type : PokemonTypes.ALL_TYPES) {
                // For example a typePrefix of "t_" and type "fire" give the objective "t_fire",
                // shown as "Fire Pokemon Captured".
                String objectiveName = config.typePrefix + type;
                String displayName = capitalize(type) + " Pokemon Captured";
                getOrCreateObjective(scoreboard, objectiveName, displayName);
            }
        }

        // Create species tracking objectives
        if (config.enableSpeciesTracking) {
            for (String species : config.trackedSpecies) {
                // Normalizing here keeps objective names identical to the ones onPokemonCaptured
                // builds from the normalized species name.
                String normalized = ModConfig.normalizeSpeciesName(species);
                String objectiveName = config.speciesPrefix + normalized;
                String displayName = capitalize(normalized) + " Captured";
                getOrCreateObjective(scoreboard, objectiveName, displayName);
            }
        }

        EvviTix.LOGGER.info("Scoreboard objectives initialized");
    }

    /**
     * Increment a player's score for an objective
     */
    public void incrementScore(class_3222 player, String objectiveName) {
        class_2995 scoreboard = player.method_5682().method_3845();
        class_266 objective = scoreboard.method_1170(objectiveName);

        if (objective != null) {
            // The new score is the current value plus one; nothing bounds it, so a score at
            // Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
            int currentScore = scoreboard.method_1180(player, objective).method_55409();
            scoreboard.method_1180(player, objective).method_55410(currentScore + 1);
        } else {
            // When the objective is missing nothing is written, so the point is lost apart from
            // this log line.
            EvviTix.LOGGER.warn("Objective {} not found, cannot increment score", objectiveName);
        }
    }

    /**
     * Set a player's score for an objective
     */
    public void setScore(class_3222 player, String objectiveName, int value) {
        class_2995 scoreboard = player.method_5682().method_3845();
        class_266 objective = scoreboard.method_1170(objectiveName);

        if (objective != null) {
            scoreboard.method_1180(player, objective).method_55410(value);
        } else {
            EvviTix.LOGGER.warn("Objective {} not found, cannot set score", objectiveName);
        }
    }

    /**
     * Get a player's score for an objective
     */
    public int getScore(class_3222 player, String objectiveName) {
        class_2995 scoreboard = player.method_5682().method_3845();
        class_266 objective = scoreboard.method_1170(objectiveName);

        if (objective != null) {
            return scoreboard.method_1180(player, objective).method_55409();
        }
        // A missing objective reads as 0, which callers cannot tell apart from a real zero score.
        return 0;
    }

    /**
     * Handle a captured Pokemon
     * @return true if this was a new unique species (for unique counter)
     */
    public boolean onPokemonCaptured(class_3222 player, String speciesName, String primaryType, String secondaryType, boolean isShiny) {
        // Each enabled counter is handled independently in the numbered order below; the return
        // value reflects only the unique step and stays false whenever the unique counter is
        // disabled.
        String normalizedSpecies = ModConfig.normalizeSpeciesName(speciesName);
        class_2995 scoreboard = player.method_5682().method_3845();
        boolean isNewSpecies = false;

        EvviTix.LOGGER.debug("Processing capture: species={}, primaryType={}, secondaryType={}, shiny={}",
            normalizedSpecies, primaryType, secondaryType, isShiny);

        // 1. Total capture counter
        if (config.enableTotalCounter) {
            incrementScore(player, config.totalObjective);
        }

        // 2. Unique counter (like a Pokedex)
        if (config.enableUniqueCounter) {
            // Check if we've already caught this species
            // We use a separate tracking objective for this
            String caughtObjective = "cqb_caught_" + normalizedSpecies;
            // Unlike the other counters, this tracking objective is created lazily, so every
            // species ever caught gets its own objective, for example cqb_caught_pikachu.
            class_266 trackingObj = getOrCreateObjective(scoreboard, caughtObjective,
                "Caught " + capitalize(normalizedSpecies));

            int previouslyCaught = scoreboard.method_1180(player, trackingObj).method_55409();
            // A score of 0 means this player has not had the species yet; setting it to 1
            // afterward makes every later capture or evolution of it skip this branch.
            if (previouslyCaught == 0) {
                // First time catching this species!
                incrementScore(player, config.uniqueObjective);
                scoreboard.method_1180(player, trackingObj).method_55410(1);
                isNewSpecies = true;
                EvviTix.LOGGER.info("Player {} caught a new species: {} (Pokedex +1)",
                    player.method_5477().getString(), normalizedSpecies);
            }
        }

        // 3. Shiny counter
        if (config.enableShinyCounter && isShiny) {
            incrementScore(player, config.shinyObjective);
            EvviTix.LOGGER.info("Player {} captured a shiny {}!",
                player.method_5477().getString(), normalizedSpecies);
        }

        // 4. Type counters
        if (config.enableTypeCounters) {
            // Types are lowercased to match objective names. The secondary type is skipped when it
            // exactly equals the primary, so a type reported twice counts once. A type with no
            // objective reaches incrementScore and only logs a warning.
            if (primaryType != null && !primaryType.isEmpty()) {
                String typeObjective = config.typePrefix + primaryType.toLowerCase();
                incrementScore(player, typeObjective);
            }
            if (secondaryType != null && !secondaryType.isEmpty() && !secondaryType.equals(primaryType)) {
                String typeObjective = config.typePrefix + secondaryType.toLowerCase();
                incrementScore(player, typeObjective);
            }
        }

        // 5. Species tracking
        if (config.enableSpeciesTracking && config.isSpeciesTracked(normalizedSpecies)) {
            String speciesObjective = config.speciesPrefix + normalizedSpecies;

            // In set-one mode the species score is a caught flag that stays at 1 however often the
            // species is captured; otherwise it counts every capture.
            if (config.isSetOneMode()) {
                // Set to 1 instead of incrementing
                setScore(player, speciesObjective, 1);
            } else {
                incrementScore(player, speciesObjective);
            }

            EvviTix.LOGGER.debug("Updated species tracking for {} - player {}",
                normalizedSpecies, player.method_5477().getString());
        }

        return isNewSpecies;
    }

    /**
     * Handle a Pokemon evolution (also counts for unique if not previously caught)
     */
    public boolean onPokemonEvolved(class_3222 player, String speciesName) {
        // Evolution only affects the unique counter; total, shiny, type and species scores are
        // left untouched.
        if (!config.enableUniqueCounter) {
            return false;
        }

        String normalizedSpecies = ModConfig.normalizeSpeciesName(speciesName);
        class_2995 scoreboard = player.method_5682().method_3845();

        // Uses the same tracking objective name as onPokemonCaptured, so a species first obtained
        // by evolution is not counted again when later caught, and the reverse.
        String caughtObjective = "cqb_caught_" + normalizedSpecies;
        class_266 trackingObj = getOrCreateObjective(scoreboard, caughtObjective,
            "Caught " + capitalize(normalizedSpecies));

        int previouslyCaught = scoreboard.method_1180(player, trackingObj).method_55409();
        if (previouslyCaught == 0) {
            // First time having this species (via evolution)
            incrementScore(player, config.uniqueObjective);
            scoreboard.method_1180(player, trackingObj).method_55410(1);
            return true;
        }

        return false;
    }

    private static String capitalize(String str) {
        if (str == null || str.isEmpty()) return str;
        // The first character is upper-cased and the rest lower-cased, so "PIKACHU" and "pikachu"
        // both give "Pikachu"; null and empty input come back unchanged.
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }
}
