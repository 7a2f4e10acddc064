/*
 * Two entity types, floating_transparency and block_disguise, both in the MISC category, sit on
 * one deferred register keyed by the mod id. Each type is built inside a supplier, so it is built
 * only when Forge's registration runs. The RegistryObject fields resolve only after ENTITIES is
 * registered to a mod event bus.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.entity.FloatingTransparencyEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FriendWineMemeModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, FriendWineMemeMod.MODID);

    /**
     * The id string appears twice, as the register key and inside the builder chain, so a rename
     * must change both.
     */
    public static final RegistryObject<EntityType<FloatingTransparencyEntity>> FLOATING_TRANSPARENCY = ENTITIES.register("floating_transparency",
            () -> EntityType.Builder.<FloatingTransparencyEntity>m_20704_(FloatingTransparencyEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f).m_20712_("floating_transparency"));

    public static final RegistryObject<EntityType<BlockDisguiseEntity>> BLOCK_DISGUISE = ENTITIES.register("block_disguise",
            () -> EntityType.Builder.<BlockDisguiseEntity>m_20704_(BlockDisguiseEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20712_("block_disguise"));
}
