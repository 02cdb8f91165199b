/*
 * Registers custom per-player statistics for Pokemon captures, mirroring the scoreboard counters:
 * total, unique, shiny, one per type and one per tracked species, all in this mod's namespace.
 * registerStats must run before capture handling. onPokemonCaptured and incrementUniqueStat only
 * touch stats whose identifiers were stored during registration and silently skip the rest.
 * Identifiers are kept by short name in registeredStats and also in per-type and per-species maps
 * keyed by lowercase type and normalized species.
 */
package com.evvitix;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3446;
import net.minecraft.class_3468;
import net.minecraft.class_7923;

public class StatsManager {

    private static final String NAMESPACE = EvviTix.MOD_ID;
    /**
     * Keyed by the short name passed to registerStat, without the namespace; getStatId looks names
     * up by the same key.
     */
    private final Map<String, class_2960> registeredStats = new HashMap<>();
    private final ModConfig config;

    // Stat category for captures
    private class_2960 totalCapturedStat;
    /**
     * These stay null when their counter was disabled at registration, and the null checks in the
     * update methods rely on that.
     */
    private class_2960 uniqueCapturedStat;
    private class_2960 shinyCapturedStat;

    // Type-specific stats
    private final Map<String, class_2960> typeStats = new HashMap<>();

    // Species-specific stats
    private final Map<String, class_2960> speciesStats = new HashMap<>();

    public StatsManager(ModConfig config) {
        this.config = config;
    }

    /**
     * Register all custom statistics based on configuration
     */
    public void registerStats() {
        EvviTix.LOGGER.info("Registering custom statistics...");

        // Register main counters based on config
        if (config.enableTotalCounter) {
            totalCapturedStat = registerStat("pokemon_captured_total");
        }

        if (config.enableUniqueCounter) {
            uniqueCapturedStat = registerStat("pokemon_captured_unique");
        }

        if (config.enableShinyCounter) {
            shinyCapturedStat = registerStat("pokemon_captured_shiny");
        }

        // Register type-specific stats
        if (config.enableTypeCounters) {
            // Stat names look like pokemon_captured_type_fire, while the map key is the bare type
            // so onPokemonCaptured can look it up by lowercased type.
            for (String type : ScoreboardManager.PokemonTypes.ALL_TYPES) {
                class_2960 statId = registerStat("pokemon_captured_type_" + type);
                typeStats.put(type, statId);
            }
        }

        // Register species-specific stats
        if (config.enableSpeciesTracking) {
            for (String species : config.trackedSpecies) {
                String normalized = ModConfig.normalizeSpeciesName(species);
                // Keyed by the normalized name, matching the lookup onPokemonCaptured performs on
                // the normalized species.
                class_2960 statId = registerStat("pokemon_captured_species_" + normalized);
                speciesStats.put(normalized, statId);
            }
        }

        EvviTix.LOGGER.info("Registered {} custom statistics", registeredStats.size());
    }

    /**
     * Register a single statistic
     */
    private class_2960 registerStat(String name) {
        // The identifier serves as both registry key and value. Later increments reach the stat
        // through class_3468.field_15419.method_14956 with this same identifier.
        class_2960 id = class_2960.method_60655(NAMESPACE, name);
        class_2378.method_10230(class_7923.field_41183, id, id);
        class_3468.field_15419.method_14955(id, class_3446.field_16975);
        registeredStats.put(name, id);
        EvviTix.LOGGER.debug("Registered stat: {}", id);
        return id;
    }

    /**
     * Increment appropriate stats when a Pokemon is captured
     */
    public void onPokemonCaptured(class_3222 player, String speciesName,
                                   String primaryType, String secondaryType, boolean isShiny) {
        String normalizedSpecies = ModConfig.normalizeSpeciesName(speciesName);

        // Main counters
        if (config.enableTotalCounter && totalCapturedStat != null) {
            incrementStat(player, totalCapturedStat);
        }

        if (config.enableShinyCounter && isShiny && shinyCapturedStat != null) {
            incrementStat(player, shinyCapturedStat);
        }

        // Type-specific stats
        if (config.enableTypeCounters) {
            if (primaryType != null && !primaryType.isEmpty()) {
                // Unlike the scoreboard path, a type with no registered stat finds no map entry
                // and is skipped without a warning.
                class_2960 typeStat = typeStats.get(primaryType.toLowerCase());
                if (typeStat != null) {
                    incrementStat(player, typeStat);
                }
            }
            if (secondaryType != null && !secondaryType.isEmpty() && !secondaryType.equals(primaryType)) {
                class_2960 typeStat = typeStats.get(secondaryType.toLowerCase());
                if (typeStat != null) {
                    incrementStat(player, typeStat);
                }
            }
        }

        // Species-specific stats
        if (config.enableSpeciesTracking && config.isSpeciesTracked(normalizedSpecies)) {
            class_2960 speciesStat = speciesStats.get(normalizedSpecies);
            if (speciesStat != null) {
                if (config.isSetOneMode()) {
                    // Set to 1 instead of incrementing
                    // Stats don't directly support "set" so we check current value
                    int current = player.method_14248().method_15025(class_3468.field_15419.method_14956(speciesStat));
                    if (current == 0) {
                        incrementStat(player, speciesStat);
                    }
                } else {
                    incrementStat(player, speciesStat);
                }
            }
        }
    }

    /**
     * Increment a stat by 1 for a player
     */
    private void incrementStat(class_3222 player, class_2960 statId) {
        player.method_7259(class_3468.field_15419.method_14956(statId));
        EvviTix.LOGGER.debug("Incremented stat {} for player {}", statId, player.method_5477().getString());
    }

    /**
     * Increment the unique captures stat
     */
    public void incrementUniqueStat(class_3222 player) {
        if (config.enableUniqueCounter && uniqueCapturedStat != null) {
            incrementStat(player, uniqueCapturedStat);
        }
    }

    /**
     * Get stat ID by name
     */
    public class_2960 getStatId(String name) {
        // Returns null for names never registered, including stats skipped because their feature
        // was disabled.
        return registeredStats.get(name);
    }
}
