/*
 * Wires the mod into Forge. The constructor attaches the item and entity registers to the mod bus
 * and registers the COMMON config and the network channel, and nested subscribers handle ticks,
 * config loads, shutdown and renderer setup. At the end of each server tick it advances
 * RangeModeManager, then ends self effects whose time has passed by clearing two persistent-data
 * keys and telling clients to stop. A config load or reload copies spec values into ConfigSync. On
 * a client, each tick end advances MusicManager.
 */
package com.sf.friendwinememe;

import com.sf.friendwinememe.client.MusicManager;
import com.sf.friendwinememe.client.RangeModeManager;
import com.sf.friendwinememe.init.FriendWineMemeModEntities;
import com.sf.friendwinememe.init.FriendWineMemeModItem;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod(FriendWineMemeMod.MODID)
@Mod.EventBusSubscriber(modid = FriendWineMemeMod.MODID)
public class FriendWineMemeMod {
    public static final String MODID = "friendwinememe";

    public FriendWineMemeMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        FriendWineMemeModItem.ITEMS.register(modBus);
        FriendWineMemeModEntities.ENTITIES.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        FriendWineMemeModNetwork.register();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so range mode and expiry run once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        RangeModeManager.tick();
        // giveeffectself: a positive duration ends the effect once it has passed; -1 never ends.
        long now = System.currentTimeMillis();
        // Example: a start of 10000 and a duration of 3000 end the effect on the first tick at or
        // after 13000. A duration of -1, or 0 when the key is missing, never passes the duration >
        // 0 test.
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            CompoundTag data = player.getPersistentData();
            long duration = data.m_128454_("FriendWineMemeDuration");
            if (duration > 0 && now - data.m_128454_("FriendWineMemeStart") >= duration) {
                // The keys are removed before the packet is sent, so the next tick reads a
                // duration of 0 and the stop is sent only once per effect.
                data.m_128473_("FriendWineMemeDuration");
                data.m_128473_("FriendWineMemeStart");
                // The player and everyone tracking them get a stop keyed by the player's entity
                // id, which MusicManager.stopFor uses to end that music.
                FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new FriendWineMemeModNetwork.StopEffectPacket(player.m_19879_()));
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        RangeModeManager.stopAll();
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onConfig(ModConfigEvent event) {
            // Runs on both the first load and a reload. It refreshes only this side's ConfigSync
            // copy; clients get the values once ConfigSync.syncToAll sends them.
            ConfigSync.readServerValues();
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Music playback advances once per client tick, at the END phase only.
            if (event.phase == TickEvent.Phase.END) MusicManager.INSTANCE.tick();
        }
    }

    /**
     * Renderers are registered on the mod bus, and only on a client.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Drawing the effect is not part of the mod yet, so both entities render as nothing.
            event.registerEntityRenderer(FriendWineMemeModEntities.FLOATING_TRANSPARENCY.get(), NoopRenderer::new);
            event.registerEntityRenderer(FriendWineMemeModEntities.BLOCK_DISGUISE.get(), NoopRenderer::new);
        }
    }
}
