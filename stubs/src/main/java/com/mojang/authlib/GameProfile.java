// Stand-in for Mojang authlib's GameProfile: a player's UUID and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The player's UUID. */
    public UUID getId() {
        return id;
    }

    /** The player's name. */
    public String getName() {
        return name;
    }
}
