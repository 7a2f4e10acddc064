/*
 * Declares the mod's COMMON config spec on one shared builder, which FriendWineMemeMod registers
 * through SPEC. The four music getters read ConfigSync's copy rather than their ConfigValue, so on
 * a server they hold what the last config load copied over and on a client what the last
 * ConfigSyncPacket carried. Range settings such as RANGE_RADIUS are read straight from their
 * ConfigValue, as TransparencyModeItem does.
 */
package com.sf.friendwinememe;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

/** The COMMON config; the getters return what ConfigSync keeps, on a client the server's values. */
public class Config {
    /**
     * Every define call registers on this builder in declaration order, so a value declared after
     * SPEC is built would not be part of SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ConfigValue<String> MUSIC_NAME = BUILDER.define("musicName", "main");
    /**
     * Range bounds are inclusive: bounceSpeed accepts 0.1 up to 10.0 and defaults to 1.0.
     */
    public static final ConfigValue<Double> BOUNCE_SPEED = BUILDER.defineInRange("bounceSpeed", 1.0, 0.1, 10.0);
    public static final ConfigValue<Double> MAX_HEIGHT = BUILDER.defineInRange("maxHeight", 1.0, 0.0, 3.0);
    public static final ConfigValue<Double> MIN_HEIGHT = BUILDER.defineInRange("minHeight", 0.0, 0.0, 1.0);
    public static final ConfigValue<Boolean> PLAY_MUSIC = BUILDER.define("playMusic", true);
    public static final ConfigValue<Integer> MUSIC_DISTANCE = BUILDER.defineInRange("musicDistance", 16, 1, 100);
    public static final ConfigValue<Boolean> ROTATE = BUILDER.define("rotate", false);
    public static final ConfigValue<Double> ROTATE_SPEED = BUILDER.defineInRange("rotateSpeed", 90.0, 0.0, 3600.0);
    public static final ConfigValue<Boolean> SHOW_LYRICS = BUILDER.define("showLyrics", true);
    public static final ConfigValue<Boolean> MUSIC_LOOP = BUILDER.define("musicLoop", false);
    /**
     * Radius of a range effect, read at the moment TransparencyModeItem starts one; changing it
     * does not touch effects already running.
     */
    public static final ConfigValue<Integer> RANGE_RADIUS = BUILDER.defineInRange("rangeRadius", 5, 1, 32);
    public static final ConfigValue<Boolean> ORBIT = BUILDER.define("orbit", false);
    public static final ConfigValue<Double> ORBIT_SPEED = BUILDER.defineInRange("orbitSpeed", 30.0, 0.0, 3600.0);
    public static final ConfigValue<Boolean> AFFECT_BLOCKS = BUILDER.define("affectBlocks", true);
    public static final ConfigValue<Boolean> BLOCK_ORBIT = BUILDER.define("blockOrbit", false);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Before ConfigSync.readServerValues or ConfigSync.set has run, this is 0 and getMusicName
     * returns null, the Java defaults of ConfigSync's fields.
     */
    public static int getMusicDistance() {
        return ConfigSync.musicDistance;
    }

    public static boolean isMusicLoop() {
        return ConfigSync.musicLoop;
    }

    public static boolean isPlayMusic() {
        return ConfigSync.playMusic;
    }

    public static String getMusicName() {
        return ConfigSync.musicName;
    }
}
