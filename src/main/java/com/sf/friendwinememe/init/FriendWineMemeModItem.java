/*
 * Holds the deferred item register with its single transparency_mode item, a TransparencyModeItem
 * with default properties; TRANSPARENCY_MODE resolves only after FriendWineMemeMod has registered
 * ITEMS on the mod bus.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.item.TransparencyModeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FriendWineMemeModItem {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, FriendWineMemeMod.MODID);

    public static final RegistryObject<Item> TRANSPARENCY_MODE = ITEMS.register("transparency_mode",
            () -> new TransparencyModeItem(new Item.Properties()));
}
