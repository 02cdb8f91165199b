// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a named player with a UUID, a server and stat counts.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 implements class_9015 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final class_3442 statHandler = new class_3442();

    public class_3222(MinecraftServer server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
    }

    /** Entity.getName(). */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** Entity.getNameForScoreboard(): a player's name. */
    @Override
    public String method_5820() {
        return name;
    }

    /** Entity.getUuid(). */
    public UUID method_5667() {
        return uuid;
    }

    /** Entity.getServer(). */
    public MinecraftServer method_5682() {
        return server;
    }

    /** ServerPlayerEntity.getStatHandler(). */
    public class_3442 method_14248() {
        return statHandler;
    }

    /** PlayerEntity.incrementStat(stat): adds 1. */
    public void method_7259(class_3445<?> stat) {
        statHandler.counts.merge(stat, 1, Integer::sum);
    }
}
