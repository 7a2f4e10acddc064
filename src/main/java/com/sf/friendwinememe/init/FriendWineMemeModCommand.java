/*
 * Registers the /friendwinememe command tree when Forge fires its command registration event, and
 * implements every subcommand inline. Most branches either report a ForgeConfigSpec value through
 * query or change one through set. Changing a value follows one order: write the value, save the
 * spec, let ConfigSync re-read the server values, then push them to clients. reload and
 * musicSelect repeat that order by hand. The other branches act on the game directly: stopAll
 * restores disguise entities, give hands out a tagged item, inspect ray-casts the player's view
 * and giveeffectself stamps timing data on the player and sends packets.
 */
package com.sf.friendwinememe.init;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.ConfigSync;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * As a static subscriber on the Forge bus for this mod id, onRegisterCommands runs each time the
 * server builds its command dispatcher. The class keeps no state apart from the HELP_KEYS array.
 */
@Mod.EventBusSubscriber(modid = "friendwinememe")
public class FriendWineMemeModCommand {

    /**
     * Translation keys that help prints in this order, after the header key. A subcommand added to
     * the tree below is not listed by help unless its key is also appended here.
     */
    private static final String[] HELP_KEYS = {
        "command.friendwinememe.help.reload",
        "command.friendwinememe.help.stopall",
        "command.friendwinememe.help.give",
        "command.friendwinememe.help.inspect",
        "command.friendwinememe.help.musiclist",
        "command.friendwinememe.help.musicselect",
        "command.friendwinememe.help.bounce",
        "command.friendwinememe.help.maxheight",
        "command.friendwinememe.help.minheight",
        "command.friendwinememe.help.music",
        "command.friendwinememe.help.distance",
        "command.friendwinememe.help.rotate",
        "command.friendwinememe.help.rotatespeed",
        "command.friendwinememe.help.lyrics",
        "command.friendwinememe.help.musicloop",
        "command.friendwinememe.help.rangeradius",
        "command.friendwinememe.help.orbit",
        "command.friendwinememe.help.orbitspeed",
        "command.friendwinememe.help.affectblocks",
        "command.friendwinememe.help.blockorbit",
        "command.friendwinememe.help.giveeffectself"
    };

    /**
     * The whole tree is built in one register call on the event's dispatcher. Each literal branch
     * is a child of the root, and each leaf returns 1 on success or 0 when it reports a miss or an
     * unknown name.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // The permission check sits on the root node, so it guards every subcommand at once: all
        // of them need level 2.
        d.register(Commands.m_82127_("friendwinememe").requires(src -> src.m_6761_(2))
            .then(Commands.m_82127_("help").executes(ctx -> {
                // The help lines are sent with the broadcast flag false, so only the caller sees
                // them.
                ctx.getSource().m_288197_(() -> Component.m_237115_("command.friendwinememe.help.header"), false);
                for (String key : HELP_KEYS) {
                    // The loop variable is effectively final in each pass, which lets the supplier
                    // lambda capture key directly.
                    ctx.getSource().m_288197_(() -> Component.m_237115_(key), false);
                }
                return 1;
            }))
            .then(Commands.m_82127_("reload").executes(ctx -> {
                // The spec is saved before ConfigSync reads, which is the same save-then-read
                // order that set uses. Here no value is changed first.
                Config.SPEC.save();
                ConfigSync.readServerValues();
                MinecraftServer server = ctx.getSource().m_81377_();
                // Clients receive the values only when the source has a server and the server
                // check on it passes; otherwise only the local read happens.
                if (server != null && server.m_6982_()) {
                    ConfigSync.syncToAll(server);
                }
                // The broadcast flag is true, so other operators also see the confirmation.
                ctx.getSource().m_288197_(() -> Component.m_237115_("command.friendwinememe.reload"), true);
                return 1;
            }))
            .then(Commands.m_82127_("stopAll").executes(ctx -> {
                net.minecraft.server.MinecraftServer server = ctx.getSource().m_81377_();
                int count = 0;
                if (server != null) {
                    for (net.minecraft.server.level.ServerLevel lvl : server.m_129785_()) {
                        // Entities are first copied into a list, one level at a time, so the
                        // level's entity view is not being iterated while restore runs.
                        java.util.List<BlockDisguiseEntity> list = new java.util.ArrayList<>();
                        for (net.minecraft.world.entity.Entity e : lvl.m_142646_().m_142273_()) {
                            if (e instanceof BlockDisguiseEntity bde) list.add(bde);
                        }
                        // count totals the restored disguise entities across all levels. For
                        // example, 2 in the overworld and 1 in the nether report 3.
                        for (BlockDisguiseEntity bde : list) { bde.restore(); count++; }
                    }
                }
                // The stop packet goes to every client even when count is zero or there is no
                // server, so client-side effects are cleared regardless.
                FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.StopAllEffectPacket());
                // count changes inside the loops, so it is copied into an effectively final local
                // before the message lambda captures it.
                int c = count;
                ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.stopall", c), true);
                return 1;
            }))
            .then(Commands.m_82127_("give")
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 999999)).executes(ctx -> {
                    // The argument type already limits seconds to 0 through 999999, so no further
                    // range check is needed here.
                    int sec = IntegerArgumentType.getInteger(ctx, "seconds");
                    // The command needs a player as its source; for a non-player source such as
                    // the console, the player lookup fails the command.
                    ServerPlayer player = ctx.getSource().m_81375_();
                    ItemStack stack = new ItemStack(FriendWineMemeModItem.TRANSPARENCY_MODE.get());
                    CompoundTag tag = stack.m_41784_();
                    // The chosen duration is stored as an int under FriendWineMemeDurationSeconds
                    // in the stack's tag, which is created if it is missing.
                    tag.m_128405_("FriendWineMemeDurationSeconds", sec);
                    // If the inventory cannot take the whole stack, for example because it is
                    // full, the stack is dropped into the world at the player instead of being
                    // lost.
                    if (!player.m_150109_().m_36054_(stack)) {
                        player.m_36176_(stack, false);
                    }
                    ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.give", sec), true);
                    return 1;
                })))
            .then(Commands.m_82127_("inspect").executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                ServerLevel level = player.m_284548_();
                // The ray runs from the eye along the look vector scaled to reach. An eye at (0,
                // 65.6, 0) looking straight along +X ends at (5, 65.6, 0).
                double reach = 5.0;
                net.minecraft.world.phys.Vec3 eye = player.m_146892_();
                net.minecraft.world.phys.Vec3 look = player.m_20252_(1.0f);
                net.minecraft.world.phys.Vec3 end = eye.m_82549_(look.m_82490_(reach));
                // The clip uses block outline shapes and ignores fluids, so water or lava between
                // the player and a block does not stop the ray.
                BlockHitResult hit = level.m_45547_(new net.minecraft.world.level.ClipContext(
                    eye, end,
                    net.minecraft.world.level.ClipContext.Block.OUTLINE,
                    net.minecraft.world.level.ClipContext.Fluid.NONE,
                    player
                ));
                // Nothing within reach returns 0 with a miss message, and the block and NBT lines
                // are not printed.
                if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS) {
                    ctx.getSource().m_288197_(() -> Component.m_237115_("command.friendwinememe.inspect.miss"), false);
                    return 0;
                }
                net.minecraft.core.BlockPos pos = hit.m_82425_();
                net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
                net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(pos);
                ctx.getSource().m_288197_(() -> Component.m_237113_("§aBlock: §f" + pos), false);
                // The block is printed as its registry key rather than the full state, so block
                // state properties do not appear.
                ctx.getSource().m_288197_(() -> Component.m_237113_("§aState: §f" + net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(state.m_60734_())), false);
                ctx.getSource().m_288197_(() -> Component.m_237113_("§aBlockEntity: §f" + (be != null ? be.m_58903_() : "null")), false);
                if (be != null) {
                    // The type id is written into the saved tag as "id" when the registry knows
                    // the type, so the printed NBT and key set include it. An unknown type prints
                    // as "null" on the type id line.
                    net.minecraft.nbt.CompoundTag nbt = be.m_187482_();
                    net.minecraft.resources.ResourceLocation typeId = net.minecraftforge.registries.ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(be.m_58903_());
                    if (typeId != null) nbt.m_128359_("id", typeId.toString());
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aType id: §f" + typeId), false);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aNBT keys: §f" + nbt.m_128431_()), false);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aNBT: §f" + nbt), false);
                }
                return 1;
            }))
            .then(Commands.m_82127_("musicList").executes(ctx -> {
                // Registered music names are joined with ", ". An empty registry prints an empty
                // list.
                java.util.StringJoiner joiner = new java.util.StringJoiner(", ");
                for (String name : FriendWineMemeModMainMusicRegistry.names()) joiner.add(name);
                String list = joiner.toString();
                ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.musiclist", list), false);
                return 1;
            }))
            .then(Commands.m_82127_("musicSelect")
                .executes(ctx -> query(Config.MUSIC_NAME, "musicName", ctx.getSource()))
                .then(Commands.m_82129_("name", StringArgumentType.word()).suggests((ctx, builder) -> {
                    // Only names that start with the remaining typed text are suggested, and the
                    // match is case-sensitive.
                    for (String name : FriendWineMemeModMainMusicRegistry.names()) {
                        if (name.startsWith(builder.getRemaining())) builder.suggest(name);
                    }
                    return builder.buildFuture();
                }).executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "name");
                    // The name must be a key of the MUSIC map. An unknown name returns 0 and
                    // leaves the config untouched.
                    if (!FriendWineMemeModMainMusicRegistry.MUSIC.containsKey(name)) {
                        ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.musicselect.unknown", name), false);
                        return 0;
                    }
                    // This repeats the write, save, read and sync order of set. It is done inline
                    // because the confirmation uses its own translation key.
                    Config.MUSIC_NAME.set(name);
                    Config.SPEC.save();
                    ConfigSync.readServerValues();
                    MinecraftServer server = ctx.getSource().m_81377_();
                    if (server != null && server.m_6982_()) {
                        ConfigSync.syncToAll(server);
                    }
                    ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.musicselect", name), true);
                    return 1;
                })))
            .then(Commands.m_82127_("bounce")
                .executes(ctx -> query(Config.BOUNCE_SPEED, "bounceSpeed", ctx.getSource()))
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 10.0))
                    .executes(ctx -> set(Config.BOUNCE_SPEED, DoubleArgumentType.getDouble(ctx, "value"), "bounceSpeed", ctx.getSource()))))
            .then(Commands.m_82127_("maxHeight")
                .executes(ctx -> query(Config.MAX_HEIGHT, "maxHeight", ctx.getSource()))
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 3.0))
                    .executes(ctx -> set(Config.MAX_HEIGHT, DoubleArgumentType.getDouble(ctx, "value"), "maxHeight", ctx.getSource()))))
            .then(Commands.m_82127_("minHeight")
                .executes(ctx -> query(Config.MIN_HEIGHT, "minHeight", ctx.getSource()))
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                    .executes(ctx -> set(Config.MIN_HEIGHT, DoubleArgumentType.getDouble(ctx, "value"), "minHeight", ctx.getSource()))))
            .then(Commands.m_82127_("music")
                .executes(ctx -> query(Config.PLAY_MUSIC, "playMusic", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.PLAY_MUSIC, BoolArgumentType.getBool(ctx, "value"), "playMusic", ctx.getSource()))))
            .then(Commands.m_82127_("distance")
                .executes(ctx -> query(Config.MUSIC_DISTANCE, "musicDistance", ctx.getSource()))
                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 100))
                    .executes(ctx -> set(Config.MUSIC_DISTANCE, IntegerArgumentType.getInteger(ctx, "value"), "musicDistance", ctx.getSource()))))
            .then(Commands.m_82127_("rotate")
                .executes(ctx -> query(Config.ROTATE, "rotate", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.ROTATE, BoolArgumentType.getBool(ctx, "value"), "rotate", ctx.getSource()))))
            .then(Commands.m_82127_("rotateSpeed")
                .executes(ctx -> query(Config.ROTATE_SPEED, "rotateSpeed", ctx.getSource()))
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 3600.0))
                    .executes(ctx -> set(Config.ROTATE_SPEED, DoubleArgumentType.getDouble(ctx, "value"), "rotateSpeed", ctx.getSource()))))
            .then(Commands.m_82127_("lyrics")
                .executes(ctx -> query(Config.SHOW_LYRICS, "showLyrics", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.SHOW_LYRICS, BoolArgumentType.getBool(ctx, "value"), "showLyrics", ctx.getSource()))))
            .then(Commands.m_82127_("musicLoop")
                .executes(ctx -> query(Config.MUSIC_LOOP, "musicLoop", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.MUSIC_LOOP, BoolArgumentType.getBool(ctx, "value"), "musicLoop", ctx.getSource()))))
            .then(Commands.m_82127_("rangeRadius")
                .executes(ctx -> query(Config.RANGE_RADIUS, "rangeRadius", ctx.getSource()))
                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 32))
                    .executes(ctx -> set(Config.RANGE_RADIUS, IntegerArgumentType.getInteger(ctx, "value"), "rangeRadius", ctx.getSource()))))
            .then(Commands.m_82127_("orbit")
                .executes(ctx -> query(Config.ORBIT, "orbit", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.ORBIT, BoolArgumentType.getBool(ctx, "value"), "orbit", ctx.getSource()))))
            .then(Commands.m_82127_("orbitSpeed")
                .executes(ctx -> query(Config.ORBIT_SPEED, "orbitSpeed", ctx.getSource()))
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 3600.0))
                    .executes(ctx -> set(Config.ORBIT_SPEED, DoubleArgumentType.getDouble(ctx, "value"), "orbitSpeed", ctx.getSource()))))
            .then(Commands.m_82127_("affectBlocks")
                .executes(ctx -> query(Config.AFFECT_BLOCKS, "affectBlocks", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.AFFECT_BLOCKS, BoolArgumentType.getBool(ctx, "value"), "affectBlocks", ctx.getSource()))))
            .then(Commands.m_82127_("blockOrbit")
                .executes(ctx -> query(Config.BLOCK_ORBIT, "blockOrbit", ctx.getSource()))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> set(Config.BLOCK_ORBIT, BoolArgumentType.getBool(ctx, "value"), "blockOrbit", ctx.getSource()))))
            .then(Commands.m_82127_("giveeffectself")
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 999999)).executes(ctx -> {
                    // Unlike give, this applies the effect to the calling player directly, using
                    // the timing kept in the player's persistent data.
                    ServerPlayer player = ctx.getSource().m_81375_();
                    int sec = IntegerArgumentType.getInteger(ctx, "seconds");
                    // 0 seconds means no time limit
                    long durationMs = sec > 0 ? sec * 1000L : -1L;
                    // The same wall-clock instant is stored as the start time and sent in the
                    // music packet, so both carry one start reference.
                    long now = System.currentTimeMillis();
                    // The duration is stored in milliseconds. For example, 30 seconds becomes
                    // 30000 and 0 becomes -1, per the rule above.
                    player.getPersistentData().m_128356_("FriendWineMemeDuration", durationMs);
                    player.getPersistentData().m_128356_("FriendWineMemeStart", now);
                    // The packet carries the player's entity id and the raw seconds rather than
                    // milliseconds, with 0L as its last field. It reaches the player and everyone
                    // tracking them.
                    FriendWineMemeModNetwork.CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new FriendWineMemeModNetwork.TransparencyEffectPacket(player.m_19879_(), sec, 0L)
                    );
                    // Music is sent only while the play-music setting is on. The track comes from
                    // the registry lookup of the configured music name.
                    if (Config.isPlayMusic()) {
                        net.minecraft.resources.ResourceLocation musicRl = FriendWineMemeModMainMusicRegistry.get(Config.getMusicName());
                        FriendWineMemeModNetwork.CHANNEL.send(
                            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                            new FriendWineMemeModNetwork.PlayMusicPacket(player.m_20183_(), player.m_19879_(), now, musicRl)
                        );
                    }
                    // The confirmation echoes the seconds as typed, so 0 is shown as 0 and not as
                    // the stored -1.
                    ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.giveeffectself", sec), true);
                    return 1;
                }))));
    }

    /**
     * Reads the value as the spec currently holds it and formats it with String.valueOf, so
     * boolean, int, double and String settings share one message. Nothing is saved or synced.
     */
    private static <T> int query(ForgeConfigSpec.ConfigValue<T> value, String key, CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237110_("command.friendwinememe.query", key, String.valueOf(value.get())), false);
        return 1;
    }

    /**
     * The order matters: the value is written first, so that the save and ConfigSync's read both
     * see the new value before clients are updated. The type parameter ties newValue to the
     * setting's type, and the parsed argument's range has already been enforced by the caller's
     * argument type. For example, bounce 2.5 sets BOUNCE_SPEED to 2.5 and reports the key
     * bounceSpeed with the value "2.5".
     */
    private static <T> int set(ForgeConfigSpec.ConfigValue<T> value, T newValue, String key, CommandSourceStack source) {
        value.set(newValue);
        Config.SPEC.save();
        ConfigSync.readServerValues();
        MinecraftServer server = source.m_81377_();
        // Clients are updated under the same condition as in reload: only when there is a server
        // and the server check on it passes.
        if (server != null && server.m_6982_()) {
            ConfigSync.syncToAll(server);
        }
        source.m_288197_(() -> Component.m_237110_("command.friendwinememe.set", key, String.valueOf(newValue)), true);
        return 1;
    }
}
