// Stand-in for a Minecraft 1.20.1 Forge dedicated server with one op player joined from an in-process client:
// loads the mod from its own class path, ticks 20 times a second and runs each line of standard input as
// that player's command; "use X Y Z" uses the item in hand on that block, "stop" stops.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class Main {
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final java.util.concurrent.ScheduledExecutorService THREAD = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Server thread");
        t.setDaemon(true);
        return t;
    });
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;

    /**
     * Reads each standard-input line as the op player's command until stop; Minecraft's server
     * Main instead parses launch options, checks the EULA and runs a dedicated server.
     */
    public static void main(String[] args) throws Exception {
        boot(Path.of("run"));
        System.out.println("Ready. Type a command, \"use X Y Z\" or \"stop\".");
        var in = new java.util.Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            String typed = line;
            call(() -> run(typed)).forEach(System.out::println);
        }
        call(() -> MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppingEvent()));
        System.exit(0);
    }

    /** Builds the world, the client and the mod once, then ticks. */
    public static synchronized void boot(Path gameDir) {
        if (server != null) return;
        call(() -> start(gameDir));
        THREAD.scheduleAtFixedRate(Main::tick, 50, 50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs a task on the server thread and waits for it. */
    public static <T> T call(Callable<T> task) {
        try {
            return THREAD.submit(task).get();
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** The op player's command source; feedback goes into out as text. */
    public static CommandSourceStack source(List<String> out) { return new CommandSourceStack(player, server, 4, c -> out.add(c.getString())); }

    /** One typed line; a line ending in a tab lists the completions of its last word. */
    public static List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] w = line.trim().split(" ");
        try {
            if (line.endsWith("\t")) {
                out.add("Suggestions: " + DISPATCHER.getCompletionSuggestions(DISPATCHER.parse(line.substring(0, line.length() - 1), source(out))).join().getList());
            } else if (w[0].equals("use") && w.length == 4) {
                var stack = player.m_150109_().m_36056_();
                var pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                out.add(stack == null ? "Nothing in hand" : "Used: " + stack.m_41720_().m_6225_(new net.minecraft.world.item.context.UseOnContext(player, stack, pos)));
            } else if (!line.isBlank()) {
                DISPATCHER.execute(line.trim(), source(out));
            }
        } catch (Exception e) {
            out.add("Error: " + e.getMessage());
        }
        return out;
    }

    private static Object start(Path gameDir) throws Exception {
        level = new ServerLevel();
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(0, 64, 3), Blocks.f_50752_.m_49966_());
        level.m_46597_(new BlockPos(0, 64, 0), Blocks.f_50087_.m_49966_());
        var chest = new net.minecraft.nbt.CompoundTag();
        chest.m_128359_("CustomName", "{\"text\":\"Stash\"}");
        chest.m_128356_("LootTableSeed", 42L);
        level.m_7702_(new BlockPos(0, 64, 0)).m_142466_(chest);
        for (int[] at : new int[][] {{3, 0}, {-2, -3}}) {
            Entity mob = new net.minecraft.world.entity.LivingEntity(null, level) {};
            mob.m_6034_(at[0] + 0.5, 65, at[1] + 0.5);
            level.m_7967_(mob);
        }
        server = new MinecraftServer(new ArrayList<>(List.of(level)), new net.minecraft.server.players.PlayerList(new ArrayList<>()));
        net.minecraftforge.server.ServerLifecycleHooks.currentServer = server;
        player = new ServerPlayer(level);
        player.m_6034_(0.5, 65, 0.5);
        player.m_146926_(90);
        level.m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        var clientLevel = new net.minecraft.client.multiplayer.ClientLevel(level);
        new net.minecraft.client.Minecraft(clientLevel, new net.minecraft.client.player.LocalPlayer(clientLevel));

        // The mod's @Mod class and @Mod.EventBusSubscriber classes, found on its own class path.
        var modBus = net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus();
        // Mods are found by scanning this class path for @Mod classes, whereas Forge finds them
        // through each mod file's mods.toml.
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String modid = null;
        List<Path> found;
        try (var files = Files.walk(classes)) {
            found = files.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path f : found) {
            String name = classes.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
            Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
            if (c.isAnnotationPresent(Mod.class)) {
                modid = c.getAnnotation(Mod.class).value();
                c.getConstructor().newInstance();
            }
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Only the mod's en_us.json is loaded, where Minecraft merges the language files of
        // vanilla and every mod.
        try (var lang = new java.io.InputStreamReader(Main.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.json"))) {
            net.minecraft.network.chat.Component.LANGUAGE.putAll(new com.google.gson.Gson().fromJson(lang, java.util.Map.class));
        }
        modBus.post(new net.minecraftforge.registries.RegisterEvent());
        Files.createDirectories(gameDir.resolve("config"));
        for (var config : net.minecraftforge.fml.ModLoadingContext.get().configs.entrySet()) {
            config.getKey().load(gameDir.resolve("config/" + modid + "-" + config.getValue().name().toLowerCase() + ".toml"));
        }
        modBus.post(new net.minecraftforge.fml.event.config.ModConfigEvent());
        modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers());
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(DISPATCHER));
        return null;
    }

    private static void tick() {
        try {
            // Only entities of the one level built in start are ticked, so a level added to the
            // server later is not, while Minecraft ticks every level.
            for (Entity e : level.m_142646_().m_142273_()) if (!e.m_213877_()) e.m_8119_();
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent());
            // The client player just copies the server player's place, where Minecraft syncs it
            // over the network.
            net.minecraft.client.Minecraft.m_91087_().f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
