/*
 * Checks that with Placeholder API left out, no evvitix placeholder is registered, so parsing
 * returns the text unchanged.
 */
package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.StandInServer;

import java.util.Set;

import org.junit.jupiter.api.Test;

/** A server without Placeholder API. */
class WithoutPlaceholderApiTest {

    @Test
    void noPlaceholderIsRegistered() throws Exception {
        StandInServer server = new StandInServer(Set.of("placeholder-api"));
        server.start();
        server.join("Ash");
        // A capture is made so that the leaderboards would have data to show if their placeholders
        // were registered.
        server.capture("Ash", "Pikachu", "electric", false);
        String text = "%evvitix:unique_top_name_1% %evvitix:shiny_top_name_1% %evvitix:total_top_score_1%";
        assertEquals(text, server.parse(text));
    }
}
