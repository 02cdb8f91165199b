/*
 * Checks that a config file present before startup renames the total objective, turns off the
 * shiny counter and replaces the tracked species. It then checks that two shiny Eevee captures
 * score under those settings on the scoreboard, as stats and in placeholders.
 */
package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2995;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A config/evvitix.json written before the server starts. */
class ConfigTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(Path.of("config"));
        // The species list mixes a namespaced id and a capitalised name, and both must come out as
        // the lower-case bare names eevee and snorlax that the objective checks below expect.
        Files.writeString(Path.of("config", "evvitix.json"), "{\"totalObjective\": \"caught_all\","
                + " \"enableShinyCounter\": false, \"trackedSpecies\": [\"cobblemon:eevee\", \"Snorlax\"],"
                + " \"speciesTrackingMode\": \"set_one\"}");
        server = new StandInServer(Set.of());
        server.start();
    }

    @Test
    void configIsHonoured() {
        class_2995 scoreboard = server.method_3845();
        assertNotNull(scoreboard.method_1170("caught_all"));
        assertNull(scoreboard.method_1170("cqb_total"));
        assertNull(scoreboard.method_1170("cqb_shiny"));
        assertNotNull(scoreboard.method_1170("cqb_species_eevee"));
        assertNotNull(scoreboard.method_1170("cqb_species_snorlax"));
        assertNull(scoreboard.method_1170("cqb_species_pikachu"));

        server.join("Ash");
        // Both captures are shiny, so the missing shiny stat below comes from enableShinyCounter
        // being false, not from a lack of shiny catches.
        server.capture("Ash", "Eevee", "normal", true);
        server.capture("Ash", "Eevee", "normal", true);
        Map<String, Integer> scores = server.scores("Ash");
        assertEquals(2, scores.get("caught_all"));
        // In set_one mode, two Eevee captures leave the species score and stat at 1, while the
        // total reaches 2.
        assertEquals(1, scores.get("cqb_species_eevee"));
        assertEquals(1, scores.get("evvitix:pokemon_captured_species_eevee"));
        assertEquals(2, scores.get("evvitix:pokemon_captured_total"));
        assertFalse(scores.containsKey("evvitix:pokemon_captured_shiny"));
        // The shiny placeholder is not registered and stays verbatim, while the total leaderboard
        // still answers 2 even though its objective is renamed.
        assertEquals("%evvitix:shiny_top_name_1% 2", server.parse("%evvitix:shiny_top_name_1% %evvitix:total_top_score_1%"));
    }
}
