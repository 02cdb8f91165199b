// Stand-in for Cobblemon's Pokemon: its species, whether it is shiny, and its owner's UUID.
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

public class Pokemon {
    private final Species species;
    private final boolean shiny;
    private final UUID ownerUUID;

    public Pokemon(Species species, boolean shiny, UUID ownerUUID) {
        this.species = species;
        this.shiny = shiny;
        this.ownerUUID = ownerUUID;
    }

    /** The species. */
    public Species getSpecies() {
        return species;
    }

    /** Whether it is shiny. */
    public boolean getShiny() {
        return shiny;
    }

    /** The owner's UUID, or null. */
    public UUID getOwnerUUID() {
        return ownerUUID;
    }
}
