// Stand-in for a Minecraft server with Fabric Loader, Cobblemon, Placeholder API and LuckPerms:
// it loads the mods named by fabric.mod.json on the class path, starts them, and drives them from typed commands.
package host;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.Placeholders;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_7923;
import net.minecraft.class_9011;
import net.minecraft.server.MinecraftServer;

public class StandInServer extends MinecraftServer {
    private static final String USAGE = "usage: join NAME | leave NAME | capture NAME SPECIES TYPE[,TYPE2] [shiny]"
            + " | evolve NAME SPECIES | scores NAME | parse TEXT | prefix NAME PREFIX | stop";

    /** The players seen, by lower-case name, online or not. */
    private final Map<String, class_3222> players = new HashMap<>();
    /** The LuckPerms prefixes, by player UUID. */
    private final Map<UUID, String> prefixes = new HashMap<>();

    /**
     * Loads the mods: the host's own, less the optional ones left out, then each mod named by a fabric.mod.json
     * on the class path, whose "main" entrypoints are created and initialized.
     */
    public StandInServer(Set<String> leftOut) throws Exception {
        Set<String> mods = FabricLoader.getInstance().mods;
        mods.addAll(List.of("minecraft", "fabricloader", "fabric-api", "cobblemon", "placeholder-api", "luckperms"));
        mods.removeAll(leftOut);
        if (mods.contains("luckperms")) {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, luckPerms());
        }
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mods.add(mod.get("id").getAsString());
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitialize();
        }
    }

    /** Fires SERVER_STARTED. */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.accept(this));
    }

    /** Fires SERVER_STOPPED. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(listener -> listener.accept(this));
    }

    /** A player comes online, with the UUID it had before or a new one, and enters the user cache. */
    public class_3222 join(String name) {
        class_3222 player = players.computeIfAbsent(name.toLowerCase(),
                key -> new class_3222(this, name, UUID.randomUUID()));
        method_3793().method_14508(new GameProfile(player.method_5667(), player.method_5820()));
        if (!method_3760().method_14571().contains(player)) {
            method_3760().method_14571().add(player);
        }
        return player;
    }

    /** A player goes offline; the user cache keeps it. */
    public void leave(String name) {
        method_3760().method_14571().remove(method_3760().method_14566(name));
    }

    /** Emits POKEMON_CAPTURED for a new Pokémon of that species and types ("fire,flying") caught by NAME. */
    public void capture(String name, String species, String types, boolean shiny) {
        class_3222 player = method_3760().method_14566(name);
        List<ElementalType> elementalTypes = Arrays.stream(types.split(",")).map(ElementalType::new).toList();
        Pokemon pokemon = new Pokemon(new Species(species, elementalTypes), shiny, uuid(name));
        CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(pokemon, player));
    }

    /** Emits EVOLUTION_COMPLETE for a Pokémon owned by NAME's UUID that is now of that species. */
    public void evolve(String name, String species) {
        Pokemon pokemon = new Pokemon(new Species(species, List.of()), false, uuid(name));
        CobblemonEvents.EVOLUTION_COMPLETE.emit(new EvolutionCompleteEvent(pokemon));
    }

    /** NAME's score in each objective where it has one, then its count of each stat in CUSTOM_STAT. */
    public Map<String, Integer> scores(String name) {
        Map<String, Integer> scores = new LinkedHashMap<>();
        class_2995 scoreboard = method_3845();
        for (class_266 objective : scoreboard.method_1151()) {
            for (class_9011 entry : scoreboard.method_1184(objective)) {
                if (entry.comp_2127().equals(name)) {
                    scores.put(objective.method_1113(), entry.comp_2128());
                }
            }
        }
        class_3222 player = players.get(name.toLowerCase());
        if (player != null) {
            for (class_2960 stat : class_7923.field_41183) {
                scores.put(stat.toString(), player.method_14248().method_15025(class_3468.field_15419.method_14956(stat)));
            }
        }
        return scores;
    }

    /** The text with each registered %namespace:path% placeholder replaced. */
    public String parse(String text) {
        return Placeholders.parse(text, new PlaceholderContext(this));
    }

    /** Gives NAME a LuckPerms prefix, stored as LuckPerms stores it, with & colour codes. */
    public void prefix(String name, String prefix) {
        prefixes.put(uuid(name), prefix);
    }

    /** The UUID of NAME in the user cache, or null. */
    private UUID uuid(String name) {
        return method_3793().method_14515(name).map(GameProfile::getId).orElse(null);
    }

    /** LuckPerms, answering only getUserManager, getUser, loadUser, lookupUniqueId, getCachedData, getMetaData and getPrefix. */
    private LuckPerms luckPerms() {
        UserManager users = proxy(UserManager.class, Map.of(
                "getUser", args -> method_3760().method_14602((UUID) args[0]) == null ? null : user((UUID) args[0]),
                "loadUser", args -> CompletableFuture.completedFuture(user((UUID) args[0])),
                "lookupUniqueId", args -> CompletableFuture.completedFuture(uuid((String) args[0]))));
        return proxy(LuckPerms.class, Map.of("getUserManager", args -> users));
    }

    /** The LuckPerms user of that UUID, with its prefix. */
    private User user(UUID uuid) {
        CachedMetaData metaData = proxy(CachedMetaData.class, Map.of("getPrefix", args -> prefixes.get(uuid)));
        CachedDataManager cachedData = proxy(CachedDataManager.class, Map.of("getMetaData", args -> metaData));
        return proxy(User.class, Map.of("getCachedData", args -> cachedData));
    }

    /** An implementation of the interface that answers the methods named, and refuses the others. */
    private static <T> T proxy(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Function<Object[], Object> answer = answers.get(method.getName());
            if (answer == null) {
                throw new UnsupportedOperationException(method.getName());
            }
            return answer.apply(args);
        }));
    }

    /** Runs one command line, printing what it prints. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "leave" -> leave(words[1]);
                case "capture" -> capture(words[1], words[2], words[3], words.length > 4 && words[4].equals("shiny"));
                case "evolve" -> evolve(words[1], words[2]);
                case "scores" -> scores(words[1]).forEach((key, value) -> System.out.println(key + " " + value));
                case "parse" -> System.out.println(parse(line.trim().split("\\s+", 2)[1]));
                case "prefix" -> prefix(words[1], words[2]);
                default -> System.out.println(USAGE);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(USAGE);
        }
    }

    /**
     * Starts the server, with the optional mods named by --without=ID[,ID] left out, runs the commands read from
     * standard input until "stop" or its end, and stops.
     */
    public static void main(String[] args) throws Exception {
        Set<String> leftOut = Arrays.stream(args).filter(arg -> arg.startsWith("--without="))
                .flatMap(arg -> Arrays.stream(arg.substring("--without=".length()).split(",")))
                .collect(Collectors.toSet());
        StandInServer server = new StandInServer(leftOut);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }
}
