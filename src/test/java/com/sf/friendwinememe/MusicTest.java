/*
 * Checks the client MusicManager while it runs against the test server. Playback tied to an entity
 * id is timed from the server's start time, pauses while the player is away and resumes on that
 * same clock. Of two effects in range, only the one started first plays, and music ends either
 * with its effect or at the end of the track. Before each test, reset turns music back on and
 * clears all playback, and every MusicManager call runs inside Main.call.
 */
package com.sf.friendwinememe;

import static net.minecraft.server.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MusicTest {
    static final com.sf.friendwinememe.client.MusicManager MUSIC = com.sf.friendwinememe.client.MusicManager.INSTANCE;

    @BeforeEach
    void reset() {
        Host.type("friendwinememe music true");
        // Clears playback left over from earlier tests so each test starts with no music.
        call(() -> { MUSIC.stopAll(); return null; });
    }

    static float cursor(int id) {
        return call(() -> MUSIC.getCurrentSec(id));
    }

    static void play(int id, long startMs, String music) {
        call(() -> { MUSIC.onPlayPacket(id, startMs, new ResourceLocation("friendwinememe", music)); return null; });
    }

    @Test
    void giveEffectSelfPlaysMusicUntilTheEffectEnds() throws Exception {
        assertEquals(List.of("Effect on you for 3 s"), Host.type("friendwinememe giveeffectself 3"));
        CompoundTag data = player.getPersistentData();
        Thread.sleep(1000);
        // One second into a 3 s effect, the cursor has moved past 0.5 s.
        assertTrue(cursor(player.m_19879_()) > 0.5f);
        // 3.5 s in total is past the 3 s limit, so the server tick has removed the key and the
        // stop packet has ended the music.
        Thread.sleep(2500);
        assertFalse(data.m_128441_("FriendWineMemeDuration"));
        assertFalse(MUSIC.hasMusic(player.m_19879_()));
    }

    @Test
    void noLimitIsNeverEndedAndMusicOffPlaysNothing() throws Exception {
        Host.type("friendwinememe music false");
        Host.type("friendwinememe giveeffectself 0");
        Thread.sleep(200);
        // 0 seconds is stored as -1, a duration that onServerTick never ends.
        assertEquals(-1L, player.getPersistentData().m_128454_("FriendWineMemeDuration"));
        assertFalse(MUSIC.hasMusic(player.m_19879_()));
    }

    @Test
    void onlyTheFirstStartedInRangePlaysAndResumesOnTheClockOfItsStart() throws Exception {
        int first = RangeModeTest.mobs().get(0).m_19879_(), second = RangeModeTest.mobs().get(1).m_19879_();
        // The first effect started 500 ms earlier, so after 600 ms more its cursor is past 0.3 s
        // while the second stays at 0; the empty lyric list shows that main has no .lrc.
        play(first, System.currentTimeMillis() - 500, "main");
        play(second, System.currentTimeMillis(), "main");
        assertEquals(List.of(), MUSIC.getLyrics(first));
        Thread.sleep(600);
        assertTrue(cursor(first) > 0.3f);
        assertEquals(0f, cursor(second));

        // At 40, 65, 40 the player is about 56 blocks from the effects, beyond the default
        // distance of 16, so the cursor stops moving.
        call(() -> { player.m_6021_(40, 65, 40); return null; });
        Thread.sleep(200);
        float paused = cursor(first);
        Thread.sleep(400);
        assertEquals(paused, cursor(first));
        call(() -> { player.m_6021_(0.5, 65, 0.5); return null; });
        Thread.sleep(400);
        // The paused cursor is about 0.8 s, and after returning it has passed paused plus 0.7, so
        // playback catches up to the start clock instead of continuing from where it paused.
        assertTrue(cursor(first) > paused + 0.7f);
    }

    @Test
    void musicStopsAtItsEndAndLyricsComeInTimeOrder() throws Exception {
        // The test track's lyrics come back sorted as 0.2 and 0.8. Since looping is off, hasMusic
        // being false after 1.3 s means the track ends before then.
        play(player.m_19879_(), System.currentTimeMillis(), "test");
        assertEquals(List.of(0.2, 0.8), MUSIC.getLyrics(player.m_19879_()).stream().map(l -> l.time()).toList());
        assertEquals("one", MUSIC.getLyrics(player.m_19879_()).get(0).text());
        Thread.sleep(1300);
        assertFalse(MUSIC.hasMusic(player.m_19879_()));
    }
}
