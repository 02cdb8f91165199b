/*
 * Runs one shared server with no config file, so the mod writes its defaults, and checks the
 * objectives, stats and placeholders it creates and how captures and evolutions raise them. The
 * server is static and shared by every test method, so each method uses its own player name to
 * keep its scores apart.
 */
package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import host.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_266;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as a server with its default config, Placeholder API and LuckPerms starts it. */
class EvviTixTest {
    /**
     * The eighteen type names, each expected both as a cqb_type_ objective and as a
     * pokemon_captured_type_ stat.
     */
    private static final String TYPES = "normal fire water electric grass ice fighting poison ground flying psychic bug"
            + " rock ghost dragon dark steel fairy";
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        // Deleting the file makes startup fall back to defaults and write them out, which the
        // first test reads back.
        Files.deleteIfExists(Path.of("config", "evvitix.json"));
        server = new StandInServer(Set.of());
        server.start();
    }

    @Test
    void startWritesConfigAndCreatesObjectivesStatsAndPlaceholders() throws Exception {
        ModConfig written = new Gson().fromJson(Files.readString(Path.of("config", "evvitix.json")), ModConfig.class);
        assertEquals("cqb_total", written.totalObjective);
        assertEquals(List.of("pikachu", "eevee", "charmander", "bulbasaur", "squirtle"), written.trackedSpecies);

        // Objectives named cqb_caught_ are filtered out, leaving only the fixed set that the count
        // of 26 covers.
        List<String> objectives = server.method_3845().method_1151().stream().map(class_266::method_1113)
                .filter(name -> !name.startsWith("cqb_caught_")).toList();
        List<String> stats = new ArrayList<>();
        class_7923.field_41183.forEach(id -> stats.add(id.toString()));
        for (String type : TYPES.split(" ")) {
            assertTrue(objectives.contains("cqb_type_" + type), type);
            assertTrue(stats.contains("evvitix:pokemon_captured_type_" + type), type);
        }
        for (String name : List.of("total", "unique", "shiny", "species_pikachu", "species_squirtle")) {
            assertTrue(objectives.contains("cqb_" + name), name);
            assertTrue(stats.contains("evvitix:pokemon_captured_" + name), name);
        }
        // The 18 types plus total, unique, shiny and the 5 default species make 26, for objectives
        // and stats alike.
        assertEquals(26, objectives.size());
        assertEquals(26, stats.size());
        // Rank 10 has no player, so each name placeholder gives - and the score placeholder gives
        // 0.
        assertEquals("- 0 -", server.parse(
                "%evvitix:unique_top_name_10% %evvitix:shiny_top_score_10% %evvitix:total_top_name_10%"));
    }

    @Test
    void capturesCountOnTheScoreboard() {
        server.join("Ash");
        server.capture("Ash", "Pikachu", "electric", false);
        server.capture("Ash", "Charizard", "fire,flying", true);
        // The namespaced cobblemon:pikachu counts as the same species as Pikachu, so unique stays
        // at 3 and the tracked pikachu score reaches 2.
        server.capture("Ash", "cobblemon:pikachu", "electric", false);
        // Psyduck's doubled water type raises cqb_type_water only once, and as an untracked
        // species Psyduck gets no species objective.
        server.capture("Ash", "Psyduck", "water,water", false);
        Map<String, Integer> scores = server.scores("Ash");
        assertEquals(4, scores.get("cqb_total"));
        assertEquals(3, scores.get("cqb_unique"));
        assertEquals(1, scores.get("cqb_shiny"));
        assertEquals(2, scores.get("cqb_type_electric"));
        assertEquals(1, scores.get("cqb_type_fire"));
        assertEquals(1, scores.get("cqb_type_flying"));
        assertEquals(1, scores.get("cqb_type_water"));
        assertEquals(2, scores.get("cqb_species_pikachu"));
        assertNull(server.method_3845().method_1170("cqb_species_psyduck"));
    }

    @Test
    void capturesCountAsStats() {
        server.join("Misty");
        server.capture("Misty", "Staryu", "water", true);
        // Eevee caught as normal,normal and then as normal gives 2 on the normal stat, because a
        // type repeated within one capture counts once.
        server.capture("Misty", "Eevee", "normal,normal", false);
        server.capture("Misty", "Eevee", "normal", false);
        Map<String, Integer> stats = server.scores("Misty");
        assertEquals(3, stats.get("evvitix:pokemon_captured_total"));
        assertEquals(2, stats.get("evvitix:pokemon_captured_unique"));
        assertEquals(1, stats.get("evvitix:pokemon_captured_shiny"));
        assertEquals(1, stats.get("evvitix:pokemon_captured_type_water"));
        assertEquals(2, stats.get("evvitix:pokemon_captured_type_normal"));
        assertEquals(2, stats.get("evvitix:pokemon_captured_species_eevee"));
        // Pikachu is untracked for Misty but its stat is registered, so it is still listed, at 0.
        assertEquals(0, stats.get("evvitix:pokemon_captured_species_pikachu"));
    }

    @Test
    void evolutionsCountNewSpeciesOnceForOnlineOwners() {
        server.join("Brock");
        server.capture("Brock", "Onix", "rock,ground", false);
        // Onix then Steelix gives unique 2; evolving into Steelix again, or back into Onix, adds
        // nothing.
        server.evolve("Brock", "Steelix");
        server.evolve("Brock", "Steelix");
        server.evolve("Brock", "Onix");
        assertEquals(2, server.scores("Brock").get("cqb_unique"));
        assertEquals(2, server.scores("Brock").get("evvitix:pokemon_captured_unique"));

        server.leave("Brock");
        // Brock stays in the user cache, so the event still carries his UUID; only his being
        // offline keeps Golem from counting.
        server.evolve("Brock", "Golem");
        assertEquals(2, server.scores("Brock").get("cqb_unique"));
        assertEquals(2, server.scores("Brock").get("evvitix:pokemon_captured_unique"));
        assertFalse(server.scores("Brock").containsKey("cqb_caught_golem"));
    }
}
