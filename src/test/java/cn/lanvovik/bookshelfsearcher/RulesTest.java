/*
 * Tests the rules behind the jobs, each in a fresh game process and folder. They cover blank
 * queries, how a scan replaces cached shelves, loading a broken or duplicated cache file, the four
 * ways guidance stops, and the dimension label on each row.
 */
package cn.lanvovik.bookshelfsearcher;

import static cn.lanvovik.bookshelfsearcher.Game.OPEN;
import static cn.lanvovik.bookshelfsearcher.Game.REOPEN;
import static cn.lanvovik.bookshelfsearcher.Game.cache;
import static cn.lanvovik.bookshelfsearcher.Game.frames;
import static cn.lanvovik.bookshelfsearcher.Game.play;
import static cn.lanvovik.bookshelfsearcher.JobsTest.PICK_NEAREST_NOTES;
import static cn.lanvovik.bookshelfsearcher.JobsTest.TWO_SHELVES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, played through the stand-in game. */
class RulesTest {
    @Test
    void blankQueryListsNothingAndShowsNoNoResultsLine(@TempDir Path dir) throws Exception {
        String frame = frames(play(dir, TWO_SHELVES + OPEN + "type    \nrender\n"))[1];
        // A whitespace-only query lists no group and no "No matching" line, even though
        // BookshelfCache.search returns every book for it.
        assertFalse(frame.contains("▶") || frame.contains("No matching"));
    }

    @Test
    void scanReplacesOnlyTheScannedChunksOfTheCurrentDimension(@TempDir Path dir) throws Exception {
        // Scans three times: once in the nether with Nether notes, once in the overworld with two
        // filled shelves, and once more after both are removed, x 5 is placed again empty and x 7
        // is filled.
        play(dir, "dimension minecraft:the_nether\nshelf 1 64 1\nbook 1 64 1 0 book Nether notes\n" + OPEN + """
                key 256
                dimension minecraft:overworld
                shelf 3 64 0
                book 3 64 0 0 book Vanished
                shelf 5 64 0
                book 5 64 0 0 book Emptied
                """ + OPEN + """
                key 256
                remove 3 64 0
                remove 5 64 0
                shelf 5 64 0
                shelf 7 64 0
                book 7 64 0 0 book Fresh
                """ + OPEN);
        String cache = cache(dir);
        assertTrue(cache.contains("Nether notes") && cache.contains("Fresh"));
        // The overworld rescan drops the removed and emptied shelves but leaves the nether's entry
        // in place.
        assertFalse(cache.contains("Vanished") || cache.contains("Emptied"));

        // A scan at x 500, with neither shelf in reach, and a reopen after "remote" both still
        // keep the two entries.
        play(dir, "player 500 64 0\n" + OPEN + "remote\n" + REOPEN);
        assertTrue(cache(dir).contains("Nether notes") && cache(dir).contains("Fresh"));
    }

    @Test
    void loadingDeletesACorruptFileAndKeepsTheLaterEntryAtAPosition(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/bookshelf_searcher_cache.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{ not a list");
        assertTrue(play(dir, OPEN).contains("Failed to load cache"));
        // The unreadable file is logged and replaced with an empty list.
        assertEquals("[]", cache(dir));

        String entry = "{\"dimension\": \"minecraft:the_nether\", \"x\": 1, \"y\": 64, \"z\": 1, \"books\": "
                + "[{\"slot\": 0, \"displayName\": \"%s\", \"enchantments\": [], \"type\": \"book\"}]}";
        // Two entries share one nether position; on load the later one wins.
        Files.writeString(file, "[" + entry.formatted("Earlier") + "," + entry.formatted("Later") + "]");
        play(dir, OPEN);
        assertTrue(cache(dir).contains("Later") && !cache(dir).contains("Earlier"));
    }

    @Test
    void guidanceStopsInAnotherDimensionOutOfRangeWhenTheShelfIsGoneAndSilentlyWithNoWorld(@TempDir Path dir) throws Exception {
        String out = play(dir, TWO_SHELVES + PICK_NEAREST_NOTES + """
                dimension minecraft:the_nether
                tick
                dimension minecraft:overworld
                """ + PICK_NEAREST_NOTES + """
                player 300 64 0
                tick
                player 0 64 0
                """ + PICK_NEAREST_NOTES + """
                tick
                remove 3 64 0
                tick
                """ + PICK_NEAREST_NOTES + "leave\ntick\n");
        // Leaving the world stops it without a word: the last pick's chat listing is the last line.
        assertTrue(out.endsWith("[chat] §b====================\n"));
        // There are exactly three action-bar messages, in the order the stops happen. The
        // out-of-range stop comes from the player at x 300, chunk 18, which is more than
        // class_1937.VIEW_DISTANCE (12) chunks from the shelf's chunk 0.
        assertEquals(3, out.split("\\[actionbar]", -1).length - 1);
        int wrongDimension = out.indexOf("[actionbar] §cGuidance stopped: the bookshelf is in another dimension");
        int outOfRange = out.indexOf("[actionbar] §cGuidance stopped: the bookshelf's chunk is not loaded");
        int gone = out.indexOf("[actionbar] §cGuidance stopped: the bookshelf is gone");
        assertTrue(0 < wrongDimension && wrongDimension < outOfRange && outOfRange < gone);
        // Once (3, 64, 0) is removed, (-6, 64, 4) is the nearest Notes, so the last pick guides
        // there.
        assertTrue(out.contains("[chat] §aGuiding you to Notes at -6, 64, 4"));
    }

    @Test
    void rowsNameTheirDimension(@TempDir Path dir) throws Exception {
        String shelf = "shelf 3 64 0\nbook 3 64 0 0 book Notes\n";
        String out = play(dir, "dimension minecraft:the_nether\n" + shelf + OPEN + "type notes\nclick 320 70\nrender\nkey 256\n"
                + "dimension minecraft:the_end\n" + shelf + OPEN + "type notes\nclick 320 70\nrender\nkey 256\n"
                + "dimension test:moon\n" + shelf + OPEN + "type notes\nclick 320 70\nrender\n");
        for (String name : new String[]{"下界", "末地", "test:moon"}) {
            // The nether and the end show their own labels, while an unknown key such as test:moon
            // shows as itself.
            assertTrue(out.contains("[screen]   [" + name + "] X:3 Y:64 Z:0"), name);
        }
    }
}
