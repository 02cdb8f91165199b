/*
 * Checks that with LuckPerms left out, leaderboard names carry no prefix even when one is set.
 */
package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.StandInServer;

import java.util.Set;

import org.junit.jupiter.api.Test;

/** Leaderboard placeholders on a server without LuckPerms. */
class WithoutLuckPermsTest {

    @Test
    void namesArePlain() throws Exception {
        StandInServer server = new StandInServer(Set.of("luckperms"));
        server.start();
        server.join("Ash");
        server.capture("Ash", "Pikachu", "electric", false);
        // StandInServer keeps the prefix, but with no LuckPerms provider registered nothing hands
        // it out.
        server.prefix("Ash", "&a[Champ]");
        assertEquals("Ash 1", server.parse("%evvitix:total_top_name_1% %evvitix:total_top_score_1%"));
    }
}
