// Stand-in for Minecraft's UserCache (class_3312): the profiles of players seen, by name.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3312 {
    private final Map<String, GameProfile> byName = new HashMap<>();

    /** UserCache.add(profile). */
    public void method_14508(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(), profile);
    }

    /** UserCache.findByName(name). */
    public Optional<GameProfile> method_14515(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase()));
    }
}
