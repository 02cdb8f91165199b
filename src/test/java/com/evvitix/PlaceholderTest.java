/*
 * Builds a fixed field of four players in setup, then checks the unique, shiny and total
 * leaderboards: their order, their empty ranks, and LuckPerms prefixes turned from & codes into §
 * codes.
 */
package com.evvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.StandInServer;

import java.util.Set;

import net.minecraft.class_2995;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Leaderboard placeholders, with LuckPerms prefixes. */
class PlaceholderTest {
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new StandInServer(Set.of());
        server.start();
        server.join("Misty");
        server.capture("Misty", "Staryu", "water", false);
        server.join("Ash");
        server.capture("Ash", "Pikachu", "electric", false);
        server.capture("Ash", "Charizard", "fire,flying", true);
        // Ash ends with total 3, unique 2 and shiny 2; Gary with total 2 and unique 1; Misty with
        // total 1 and unique 1.
        server.capture("Ash", "Pikachu", "electric", true);
        server.join("Gary");
        server.capture("Gary", "Eevee", "normal", false);
        server.capture("Gary", "Eevee", "normal", false);
        class_2995 scoreboard = server.method_3845();
        // Brock gets an explicit shiny score of 0, which the shiny board must leave out, so rank 2
        // there reads - 0.
        scoreboard.method_1180(server.join("Brock"), scoreboard.method_1170("cqb_shiny")).method_55410(0);
        server.prefix("Ash", "&a[Champ]");
        server.prefix("Gary", "&c&l[Rival]");
        // Gary goes offline after his prefix is set, so it must come through LuckPerms loadUser,
        // since getUser answers null for offline players.
        server.leave("Gary");
    }

    @Test
    void leaderboardsRankByScoreWithPrefixes() {
        // Misty and Gary tie at 1, and the expected order puts Misty first; Brock, who has no
        // unique score, is not ranked.
        assertEquals("§a[Champ] Ash 2, Misty 1, §c§l[Rival] Gary 1, - 0", server.parse("%evvitix:unique_top_name_1%"
                + " %evvitix:unique_top_score_1%, %evvitix:unique_top_name_2% %evvitix:unique_top_score_2%,"
                + " %evvitix:unique_top_name_3% %evvitix:unique_top_score_3%,"
                + " %evvitix:unique_top_name_4% %evvitix:unique_top_score_4%"));
        assertEquals("§a[Champ] Ash 2, - 0", server.parse("%evvitix:shiny_top_name_1% %evvitix:shiny_top_score_1%,"
                + " %evvitix:shiny_top_name_2% %evvitix:shiny_top_score_2%"));
        assertEquals("§a[Champ] Ash 3, §c§l[Rival] Gary 2, Misty 1", server.parse("%evvitix:total_top_name_1%"
                + " %evvitix:total_top_score_1%, %evvitix:total_top_name_2% %evvitix:total_top_score_2%,"
                + " %evvitix:total_top_name_3% %evvitix:total_top_score_3%"));
    }
}
