package com.evvitix;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Handles Cobblemon capture and evolution events
 */
public class CaptureEventHandler {

    private final ScoreboardManager scoreboardManager;
    private final StatsManager statsManager;

    public CaptureEventHandler(ScoreboardManager scoreboardManager, StatsManager statsManager) {
        this.scoreboardManager = scoreboardManager;
        this.statsManager = statsManager;
    }

    /**
     * Register the capture and evolution event listeners with Cobblemon
     */
    public void register() {
        EvviTix.LOGGER.info("Registering Cobblemon capture event listener...");

        // Use Cobblemon's event system to listen for captures
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, event -> {
            // A failure in one capture is caught here and only its message is logged, so it never
            // reaches Cobblemon's event dispatch.
            try {
                handleCapture(event);
            } catch (Exception e) {
                EvviTix.LOGGER.error("Error handling capture event: {}", e.getMessage());
            }
            // The listener is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        });

        // Also listen for evolution completes - this catches Pokemon that evolve
        // while owned by a player
        CobblemonEvents.EVOLUTION_COMPLETE.subscribe(Priority.NORMAL, event -> {
            try {
                handleEvolution(event);
            } catch (Exception e) {
                EvviTix.LOGGER.error("Error handling evolution event: {}", e.getMessage());
            }
            return Unit.INSTANCE;
        });

        EvviTix.LOGGER.info("Cobblemon capture and evolution event listeners registered successfully");
    }

    /**
     * Handle a Pokemon capture event
     */
    private void handleCapture(PokemonCapturedEvent event) {
        // Capture events with either value missing are logged and skipped, so no counters change.
        class_3222 player = event.getPlayer();
        Pokemon pokemon = event.getPokemon();

        if (player == null || pokemon == null) {
            EvviTix.LOGGER.warn("Received capture event with null player or pokemon");
            return;
        }

        // Extract capture data from the Pokemon
        String rawSpeciesName = pokemon.getSpecies().getName();

        String primaryType = null;
        String secondaryType = null;

        // The first type becomes the primary and the second the secondary. A single-type species
        // leaves secondaryType null, and a null iterable leaves both null. These nulls are passed
        // to both managers.
        Iterable<ElementalType> typesIterable = pokemon.getSpecies().getTypes();
        if (typesIterable != null) {
            // Convert to list to access by index
            List<ElementalType> typesList = new ArrayList<>();
            for (ElementalType type : typesIterable) {
                typesList.add(type);
            }

            if (!typesList.isEmpty()) {
                primaryType = typesList.get(0).getName();
            }
            if (typesList.size() > 1) {
                secondaryType = typesList.get(1).getName();
            }
        }

        boolean isShiny = pokemon.getShiny();

        // The scoreboard update must run before the stats update, because its return value decides
        // whether the unique stat is incremented below.
        EvviTix.LOGGER.info("Player {} captured a {} (types: {}/{}, shiny: {})",
                player.method_5477().getString(),
                rawSpeciesName,
                primaryType,
                secondaryType,
                isShiny);

        // Update scoreboards
        boolean isNewSpecies = scoreboardManager.onPokemonCaptured(player, rawSpeciesName, primaryType, secondaryType, isShiny);

        // Update custom stats for direct tracking
        statsManager.onPokemonCaptured(player, rawSpeciesName, primaryType, secondaryType, isShiny);

        // Only increment the unique stat if ScoreboardManager confirmed it's a NEW Pokedex entry
        // This ensures we don't double-count duplicates and stays in sync with the scoreboard
        if (isNewSpecies) {
            // handleEvolution increments this same stat behind the same kind of check, so both
            // paths depend on ScoreboardManager to report each species as new only once.
            statsManager.incrementUniqueStat(player);
        }
    }

    /**
     * Handle a Pokemon evolution complete event
     * This catches Pokemon that evolve while owned by an online player
     */
    private void handleEvolution(EvolutionCompleteEvent event) {
        // The species read below is already the evolved form, not the one it evolved from.
        Pokemon pokemon = event.getPokemon();
        if (pokemon == null) {
            EvviTix.LOGGER.warn("Received evolution event with null pokemon");
            return;
        }

        // Get the owner - must be a player to be tracked
        UUID ownerUuid = pokemon.getOwnerUUID();
        // Pokemon with no owner UUID are not tracked.
        if (ownerUuid == null) {
            EvviTix.LOGGER.debug("Evolution event: Pokemon has no owner UUID");
            return;
        }

        // Find the player on the server
        MinecraftServer server = EvviTix.getServer();
        // The server is null before SERVER_STARTED and after SERVER_STOPPED, so evolutions in
        // those windows are dropped.
        if (server == null) {
            EvviTix.LOGGER.debug("Evolution event: Server not available");
            return;
        }

        // Only an owner who is online at the moment of evolution is recorded. Nothing is queued to
        // be counted later.
        class_3222 player = server.method_3760().method_14602(ownerUuid);
        if (player == null) {
            // Player is offline - can't track
            EvviTix.LOGGER.debug("Evolution event: Owner player is offline");
            return;
        }

        // Get the new (evolved) species name after evolution
        String evolvedSpeciesName = pokemon.getSpecies().getName();

        EvviTix.LOGGER.info("Player {}'s Pokemon evolved into {}",
                player.method_5477().getString(), evolvedSpeciesName);

        // Register the evolved form in Pokedex scoreboard
        // onPokemonEvolved returns true if it's a NEW Pokedex entry
        boolean isNewSpecies = scoreboardManager.onPokemonEvolved(player, evolvedSpeciesName);

        // Only increment unique counter if we actually added a new species to Pokedex
        if (isNewSpecies) {
            statsManager.incrementUniqueStat(player);
            EvviTix.LOGGER.info("Player {} registered new species from evolution: {} (Pokedex +1)",
                    player.method_5477().getString(), evolvedSpeciesName);
        }
    }
}
