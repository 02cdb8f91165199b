// Stand-in for Cobblemon's Species: a name and its types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;

public class Species {
    private final String name;
    private final List<ElementalType> types;

    public Species(String name, List<ElementalType> types) {
        this.name = name;
        this.types = types;
    }

    /** The species' name, such as "Pikachu". */
    public String getName() {
        return name;
    }

    /** The primary type, then the secondary one if any. */
    public Iterable<ElementalType> getTypes() {
        return types;
    }
}
