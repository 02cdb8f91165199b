package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** A config/evvitix.json that is not JSON. */
class MalformedConfigTest {

    @Test
    void malformedConfigFallsBackToDefaults() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "evvitix.json"), "{\"totalObjective\": ");
        StandInServer server = new StandInServer(Set.of());
        server.start();
        server.join("Ash");
        server.capture("Ash", "Pikachu", "electric", true);
        assertEquals(1, server.scores("Ash").get("cqb_total"));
        assertEquals(1, server.scores("Ash").get("cqb_species_pikachu"));
        assertEquals(1, server.scores("Ash").get("evvitix:pokemon_captured_shiny"));
    }
}
