/*
 * Drives the /friendwinememe command through Host on a server booted for the tests, checking the
 * help text, settings that are saved and synced, and music selection. clientValues reads the four
 * getters backed by ConfigSync, so it shows what a client would hold. All tests share one server
 * and one config file, so a test that changes a setting sets it back.
 */
package com.sf.friendwinememe;

import static net.minecraft.server.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest {
    static List<Object> clientValues() {
        return List.of(Config.getMusicDistance(), Config.isMusicLoop(), Config.isPlayMusic(), Config.getMusicName());
    }

    @Test
    void helpListsEverySubcommandAndNeedsOp() {
        List<String> out = Host.type("friendwinememe help");
        // The header plus 21 subcommand lines, from reload first to giveeffectself last.
        assertEquals(22, out.size());
        assertEquals("/friendwinememe subcommands:", out.get(0));
        assertTrue(out.get(1).startsWith("reload - "));
        assertTrue(out.get(21).startsWith("giveeffectself <seconds> - "));
        // A source at permission level 0 must fail to run even help.
        var notOp = new net.minecraft.commands.CommandSourceStack(player, server, 0, c -> {});
        assertThrows(Exception.class, () -> call(() -> DISPATCHER.execute("friendwinememe help", notOp)));
    }

    @Test
    void settingIsSavedAndSyncedAndOutOfRangeIsRefused() throws Exception {
        assertEquals(List.of("musicDistance set to 40"), Host.type("friendwinememe distance 40"));
        assertTrue(Files.readString(Path.of("target/test-run/config/friendwinememe-common.toml")).contains("musicDistance = 40"));
        assertEquals(40, Config.getMusicDistance());
        // 500 is above the bound of 100, so it is refused and the next query still gives 40.
        assertTrue(Host.type("friendwinememe distance 500").get(0).contains("must not be more than 100"));
        assertEquals(List.of("musicDistance = 40"), Host.type("friendwinememe distance"));

        // What a client holds comes from the sync packet; reload sends the server's values again.
        FriendWineMemeModNetwork.CHANNEL.send(null, new FriendWineMemeModNetwork.ConfigSyncPacket(7, true, false, "other"));
        // The client copy now holds the packet's values, not the server's.
        assertEquals(List.of(7, true, false, "other"), clientValues());
        assertEquals(List.of("Config reloaded"), Host.type("friendwinememe reload"));
        // Reload restores 40 from the earlier set, and false, true and "main", the Config
        // defaults.
        assertEquals(List.of(40, false, true, "main"), clientValues());
        // Puts the default of 16 back for the other tests.
        Host.type("friendwinememe distance 16");
    }

    @Test
    void musicSelectKnowsOnlyRegisteredMusic() {
        assertEquals(List.of("Music: main"), Host.type("friendwinememe musicList"));
        // The trailing tab asks for completions, which list only registered music.
        assertEquals(List.of("Suggestions: [main]"), Host.type("friendwinememe musicSelect \t"));
        assertEquals(List.of("Unknown music: nosuch"), Host.type("friendwinememe musicSelect nosuch"));
        assertEquals(List.of("Music set to main"), Host.type("friendwinememe musicSelect main"));
    }
}
