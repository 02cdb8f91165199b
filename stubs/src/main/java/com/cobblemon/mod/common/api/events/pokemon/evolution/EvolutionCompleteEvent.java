// Stand-in for Cobblemon's EvolutionCompleteEvent: a Pokémon has evolved.
package com.cobblemon.mod.common.api.events.pokemon.evolution;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class EvolutionCompleteEvent {
    private final Pokemon pokemon;

    public EvolutionCompleteEvent(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    /** The Pokémon, now of its new species. */
    public Pokemon getPokemon() {
        return pokemon;
    }
}
