package com.sf.friendwinememe;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.Main;

/** Boots the stand-in server once per test run, with a new config file, and types lines into it. */
class Host {
    static {
        new java.io.File("target/test-run/config/friendwinememe-common.toml").delete();
        Main.boot(Path.of("target", "test-run"));
    }

    static List<String> type(String line) {
        return Main.call(() -> Main.run(line));
    }
}
