/*
 * Checks that a config file which fails to parse, first as truncated JSON and then as Latin-1
 * bytes, leaves the defaults in force and is not rewritten.
 */
package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.StandInServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** A config/evvitix.json that is not JSON, or not UTF-8: defaults are used and the file is kept. */
class MalformedConfigTest {

    @Test
    void malformedConfigFallsBackToDefaultsAndIsKept() throws Exception {
        Files.createDirectories(Path.of("config"));
        Path file = Path.of("config", "evvitix.json");
        // The truncated object cannot parse, so defaults such as cqb_total and a tracked pikachu
        // apply below.
        Files.writeString(file, "{\"totalObjective\": ");
        StandInServer server = new StandInServer(Set.of());
        server.start();
        server.join("Ash");
        server.capture("Ash", "Pikachu", "electric", true);
        assertEquals(1, server.scores("Ash").get("cqb_total"));
        assertEquals(1, server.scores("Ash").get("cqb_species_pikachu"));
        assertEquals(1, server.scores("Ash").get("evvitix:pokemon_captured_shiny"));
        assertEquals("{\"totalObjective\": ", Files.readString(file));

        // The é encoded as one Latin-1 byte is not valid UTF-8, so the prefix stays at its default
        // and the file's bytes stay unchanged.
        byte[] latin1 = "{\"typePrefix\": \"t\u00e9_\"}".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(file, latin1);
        assertEquals("cqb_type_", ModConfig.load().typePrefix);
        assertArrayEquals(latin1, Files.readAllBytes(file));
    }
}
