// Stand-in for Fabric Loader's FabricLoader: the config folder and the mods present.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The ids of the mods present; the server fills it as it loads them. */
    public final Set<String> mods = new HashSet<>();

    /** The loader. */
    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ under the working directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /** Whether the mod with that id is present. */
    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }
}
