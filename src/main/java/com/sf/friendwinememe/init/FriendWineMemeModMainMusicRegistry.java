package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Music by name; "x" plays sounds/x.ogg with lyrics from x.lrc when there is one. */
public class FriendWineMemeModMainMusicRegistry {
    public static final Map<String, ResourceLocation> MUSIC = new LinkedHashMap<>();

    static {
        MUSIC.put("main", new ResourceLocation(FriendWineMemeMod.MODID, "main"));
    }

    public static Set<String> names() {
        return MUSIC.keySet();
    }

    public static ResourceLocation get(String name) {
        return MUSIC.get(name);
    }
}
