// Stand-in for Minecraft's ScoreboardEntry (class_9011): a holder's name (owner) and score (value).
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128) {
}
