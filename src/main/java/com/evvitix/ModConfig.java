package com.evvitix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration class for EvviTix.
 * Handles loading and saving of config/evvitix.json
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class loads, against the loader's config directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("evvitix.json");

    // Feature toggles
    public boolean enableTotalCounter = true;
    public boolean enableUniqueCounter = true;
    public boolean enableTypeCounters = true;
    public boolean enableShinyCounter = true;
    public boolean enableSpeciesTracking = true;

    // Species tracking mode: "increment" or "set_one"
    public String speciesTrackingMode = "increment";

    // Species to track individually when enableSpeciesTracking is true
    // Supports plain ("pikachu") and namespaced ("cobblemon:pikachu") names
    public List<String> trackedSpecies = new ArrayList<>();

    // Objective names (customizable)
    public String totalObjective = "cqb_total";
    public String uniqueObjective = "cqb_unique";
    public String shinyObjective = "cqb_shiny";
    public String typePrefix = "cqb_type_";
    public String speciesPrefix = "cqb_species_";

    /**
     * Gson calls this constructor first and then sets only the fields present in the JSON. A
     * trackedSpecies array in the file replaces these defaults rather than adding to them, and
     * fields absent from the file keep the values above.
     */
    public ModConfig() {
        // Default tracked species
        trackedSpecies.add("pikachu");
        trackedSpecies.add("eevee");
        trackedSpecies.add("charmander");
        trackedSpecies.add("bulbasaur");
        trackedSpecies.add("squirtle");
    }

    /**
     * Load config from file, or create default if not exists
     */
    public static ModConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                ModConfig config = GSON.fromJson(json, ModConfig.class);
                // fromJson gives null for an empty file. Control then falls through and overwrites
                // that file with the defaults.
                if (config != null) {
                    EvviTix.LOGGER.info("Configuration loaded from {}", CONFIG_PATH);
                    config.logConfig();
                    return config;
                }
            } catch (IOException e) {
                EvviTix.LOGGER.error("Failed to read config file: {}", e.getMessage());
                // On read or parse failure the defaults are used but not saved, so the existing
                // file is left as it was.
                return new ModConfig();
            } catch (Exception e) {
                EvviTix.LOGGER.error("Failed to parse config file: {}", e.getMessage());
                return new ModConfig();
            }
        }

        // Create default config
        ModConfig config = new ModConfig();
        config.save();
        EvviTix.LOGGER.info("Created default configuration at {}", CONFIG_PATH);
        config.logConfig();
        return config;
    }

    /**
     * Save config to file
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(this);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            EvviTix.LOGGER.error("Failed to save config file: {}", e.getMessage());
        }
    }

    /**
     * Log the current configuration
     */
    private void logConfig() {
        EvviTix.LOGGER.info("Config: totalCounter={}, uniqueCounter={}, typeCounters={}, shinyCounter={}, speciesTracking={}",
            enableTotalCounter, enableUniqueCounter, enableTypeCounters, enableShinyCounter, enableSpeciesTracking);
        EvviTix.LOGGER.info("Config: speciesTrackingMode={}", speciesTrackingMode);
        EvviTix.LOGGER.info("Config: Tracking {} species: {}", trackedSpecies.size(), trackedSpecies);
    }

    /**
     * Normalize a species name for consistent matching.
     * Strips any namespace prefix and converts to lowercase.
     * E.g., "cobblemon:pikachu" -> "pikachu", "Pikachu" -> "pikachu"
     */
    public static String normalizeSpeciesName(String name) {
        // A null name is treated as an empty string rather than throwing.
        if (name == null) return "";
        String normalized = name.toLowerCase().trim();
        // Strip the "cobblemon:" namespace prefix
        if (normalized.startsWith("cobblemon:")) {
            normalized = normalized.substring("cobblemon:".length());
        }
        // Strip any remaining prefix up to the first colon
        int colonIndex = normalized.indexOf(':');
        // Only the text up to the first colon is removed. For example "mymod:pikachu" becomes
        // "pikachu", but "a:b:pikachu" becomes "b:pikachu".
        if (colonIndex >= 0) {
            normalized = normalized.substring(colonIndex + 1);
        }
        return normalized;
    }

    /**
     * Check if a species is in the tracked species list.
     * Normalizes both the input species and the config list for flexible matching.
     */
    public boolean isSpeciesTracked(String speciesName) {
        // When tracking is disabled or the list is empty, no species counts as tracked.
        if (!enableSpeciesTracking || trackedSpecies.isEmpty()) {
            return false;
        }

        String normalizedSpecies = normalizeSpeciesName(speciesName);

        for (String tracked : trackedSpecies) {
            // Config entries are normalized again on every call, so entries written with a
            // namespace or in mixed case still match.
            if (normalizeSpeciesName(tracked).equals(normalizedSpecies)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check if the tracking mode is "set_one"
     */
    public boolean isSetOneMode() {
        // Any other value, including null, makes this false.
        return "set_one".equalsIgnoreCase(speciesTrackingMode);
    }
}
