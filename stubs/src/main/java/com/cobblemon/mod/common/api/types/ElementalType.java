// Stand-in for Cobblemon's ElementalType: a Pokémon type by name.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    /** The type's name, such as "electric". */
    public String getName() {
        return name;
    }
}
