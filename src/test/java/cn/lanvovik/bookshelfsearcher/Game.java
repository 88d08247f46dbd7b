package cn.lanvovik.bookshelfsearcher;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the stand-in game as a player does, each time in a JVM of its own (the mod keeps static
 * state), plays a session and returns what it printed.
 */
final class Game {
    static final String OPEN = "key 66\ntick\n";
    static final String REOPEN = "key 256\n" + OPEN;

    static String play(Path gameDir, String session) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
                "standin.Launcher", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(session);
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    /** The search screen's frames, each from its title on; [0] is what came before the first. */
    static String[] frames(String out) {
        return out.split("\\[screen] Bookshelf Searcher ", -1);
    }

    static String cache(Path gameDir) throws Exception {
        return Files.readString(gameDir.resolve("config/bookshelf_searcher_cache.json"));
    }
}
