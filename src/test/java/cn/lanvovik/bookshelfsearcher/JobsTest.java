/*
 * Each job is tested end to end: a separate game process starts from a fresh temporary folder,
 * takes a script of commands (shelf, book, key, type, click, scroll, player, tick, render and
 * others) and prints what it does. The tests check the screen frames split by title, the chat, HUD
 * and world lines, and the saved cache file. One session, run once before all tests and kept in
 * picked, picks the nearest Notes shelf; job08, job10 and job11 read its output instead of playing
 * again.
 */
package cn.lanvovik.bookshelfsearcher;

import static cn.lanvovik.bookshelfsearcher.Game.OPEN;
import static cn.lanvovik.bookshelfsearcher.Game.REOPEN;
import static cn.lanvovik.bookshelfsearcher.Game.cache;
import static cn.lanvovik.bookshelfsearcher.Game.frames;
import static cn.lanvovik.bookshelfsearcher.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of ../shared/jobs.md, each played through the stand-in game as a player would. */
class JobsTest {
    /**
     * "shelf x y z" places a shelf and "book x y z slot type name" fills one slot. Of the two
     * Notes shelves, (3, 64, 0) is √12.75 ≈ 3.6 m from the origin and (-6, 64, 4) is √50.75 ≈ 7.1
     * m, so picking chooses the first.
     */
    static final String TWO_SHELVES = """
            shelf 3 64 0
            book 3 64 0 0 enchanted_book Sharpness:5
            book 3 64 0 2 written_book Diary
            book 3 64 0 4 writable_book Notes
            book 3 64 0 5 book Notes
            shelf -6 64 4
            book -6 64 4 0 book Notes
            """;
    /**
     * After typing "notes", the click at y 70 opens the first group, whose header is drawn at y
     * 64. The click at y 92 then hits that group's first row at y 86, which is the nearest shelf.
     */
    static final String PICK_NEAREST_NOTES = OPEN + "type notes\nclick 320 70\nclick 320 92\n";

    static String picked;

    @BeforeAll
    static void pickAShelf(@TempDir Path dir) throws Exception {
        // It renders once before opening and once after picking, so the output holds no screen
        // frame but exactly one HUD line and one world box and line.
        picked = play(dir, TWO_SHELVES + "render\n" + PICK_NEAREST_NOTES + "render\n");
    }

    @Test
    void job01_loaderRunsTheMainEntrypoint(@TempDir Path dir) throws Exception {
        assertTrue(play(dir, "").contains("INFO bookshelfsearcher - Chiseled Bookshelf Searcher initialized!"));
    }

    @Test
    void job02_keyOpensTheScreenWithAFocusedFieldAndEscClosesIt(@TempDir Path dir) throws Exception {
        String[] frames = frames(play(dir, OPEN + "render\nkey 256\nrender\n"));
        assertEquals(2, frames.length);
        assertTrue(frames[1].contains("[screen] _ (174, 36)"));
        assertFalse(frames[0].contains("[game] paused"));
    }

    @Test
    void job03_openingScansNearbyShelvesWithBooksIntoTheCache(@TempDir Path dir) throws Exception {
        play(dir, """
                shelf 3 64 0
                book 3 64 0 0 written_book Diary
                book 3 64 0 1 written_book
                book 3 64 0 2 enchanted_book Sharpness:5,Unbreaking:3
                book 3 64 0 3 enchanted_book
                book 3 64 0 4 writable_book
                book 3 64 0 5 book Notes
                shelf 5 64 0
                shelf 100 64 0
                book 100 64 0 0 book Far away
                """ + OPEN);
        String cache = cache(dir);
        for (String name : new String[]{"Diary", "Written Book", "Sharpness V, Unbreaking III", "Enchanted Book", "Book and Quill", "Notes"}) {
            assertTrue(cache.contains("\"displayName\": \"" + name + "\""), name);
        }
        // The bookless shelf at x 5 is not cached, and the one at x 100 lies beyond the scan's
        // reach.
        assertFalse(cache.contains("\"x\": 5,"));
        assertFalse(cache.contains("Far away"));
    }

    @Test
    void job04_textSearchGroupsByNameNearestFirst(@TempDir Path dir) throws Exception {
        String[] frames = frames(play(dir, """
                shelf 3 64 0
                book 3 64 0 0 book Sharpness Guide
                shelf -8 64 0
                book -8 64 0 0 book Sharpness Guide
                book -8 64 0 1 enchanted_book Sharpness:5
                """ + OPEN + "type SHARP\nrender\n" + REOPEN + "type zzz\nrender\n"));
        String guide = "▶ Sharpness Guide (2个位置) (178, 64)";
        // Books are grouped by display name with a location count and the nearest distance, and
        // the query matches regardless of case. Headers sit 22 pixels apart, at y 64 and y 86.
        assertTrue(frames[1].contains(guide) && frames[1].contains("最近: 3.6m (400, 64)"));
        assertTrue(frames[1].contains("▶ Sharpness V (1个位置) (178, 86)"));
        assertTrue(frames[2].contains("[screen] No matching books found"));
    }

    @Test
    void job05_pinyinFindsChineseNamesByFullSpellingAndInitials(@TempDir Path dir) throws Exception {
        String[] frames = frames(play(dir, "shelf 3 64 0\nbook 3 64 0 0 book 附魔书\n"
                + OPEN + "type fumoshu\nrender\n" + REOPEN + "type fms\nrender\n"));
        assertTrue(frames[1].contains("▶ 附魔书 (1个位置)"));
        assertTrue(frames[2].contains("▶ 附魔书 (1个位置)"));
    }

    @Test
    void job06_headerClicksOpenCloseAndSwitchGroups(@TempDir Path dir) throws Exception {
        String[] frames = frames(play(dir, "shelf 3 64 0\nbook 3 64 0 0 book Alpha Notes\nbook 3 64 0 1 book Beta Notes\n"
                + OPEN + "type notes\nclick 320 70\nrender\nclick 320 70\nrender\nclick 320 70\nclick 320 110\nrender\n"));
        String row = "[主世界] X:3 Y:64 Z:0 (3.6m)";
        assertTrue(frames[1].contains("▼ Alpha Notes") && frames[1].contains(row + " (182, 86)"));
        assertTrue(frames[2].contains("▶ Alpha Notes") && !frames[2].contains(row));
        // With Alpha open, Beta's header sits at y 108, so the click at 110 opens Beta and closes
        // Alpha. Beta's header then rises to y 86 and its row to y 108.
        assertTrue(frames[3].contains("▶ Alpha Notes") && frames[3].contains("▼ Beta Notes") && frames[3].contains(row + " (182, 108)"));
    }

    @Test
    void job07_wheelScrollsByRowsWithinTheList(@TempDir Path dir) throws Exception {
        StringBuilder session = new StringBuilder("shelf 2 64 0\nshelf 3 64 0\n");
        for (int i = 0; i < 12; i++) {
            session.append("book ").append(i < 6 ? 2 : 3).append(" 64 0 ").append(i % 6).append(" book Book").append(i).append('\n');
        }
        String[] frames = frames(play(dir, session + OPEN + "type book\nscroll -1\nrender\nscroll -100\nrender\n"
                + "click 320 70\nrender\nscroll 100\nrender\n"));
        assertTrue(frames[1].contains("▶ Book1 (1个位置) (178, 64)"));
        // Ten rows show, from y 64 to 64 + 9 × 22 = 262, so twelve groups scroll by at most two.
        // scroll -100 clamps to that, and scroll 100 clamps back to the top.
        assertTrue(frames[2].contains("▶ Book2 (1个位置) (178, 64)") && frames[2].contains("▶ Book11 (1个位置) (178, 262)"));
        assertTrue(frames[3].contains("▼ Book2 (1个位置) (178, 64)"));
        assertTrue(frames[4].contains("▶ Book0 (1个位置) (178, 64)"));

        StringBuilder oneGroup = new StringBuilder();
        for (int x = 0; x < 11; x++) {
            oneGroup.append("shelf ").append(x).append(" 64 2\nbook ").append(x).append(" 64 2 0 book Notes\n");
        }
        String open = play(dir, oneGroup + OPEN + "type notes\nclick 320 70\nscroll -100\nrender\nclick 320 70\n");
        // One open group is a header plus eleven rows. Scrolled to the end, the header and the x 0
        // row are above the top, so the click at y 70 picks the x 1 row. The x 10 row's distance
        // is √(10.5² + 0.5² + 2.5²) = √116.75 ≈ 10.8 m.
        assertTrue(open.contains("X:10 Y:64 Z:2 (10.8m) (182, 262)") && !open.contains("▼ Notes"));
        assertTrue(open.contains("Guiding you to Notes at 1, 64, 2"));
    }

    @Test
    void job08_pickingARowGuidesListsTheShelfAndClosesTheScreen() {
        // Slots print counted from one, and each book type has its own colour and label.
        assertTrue(picked.contains("""
                [chat] §aGuiding you to Notes at 3, 64, 0
                [chat] §b===== 书架内容 =====
                [chat] §d* Sharpness V §8[槽位 1]
                [chat] §6[成书] Diary §8[槽位 3]
                [chat] §7[书与笔] Notes §8[槽位 5]
                [chat] §f[书] Notes §8[槽位 6]
                [chat] §b===================="""));
        assertFalse(picked.contains("[screen]"));
    }

    @Test
    void job09_guidanceEndsOnArrival(@TempDir Path dir) throws Exception {
        // At (3, 64, 3), about 2.6 m from the centre, guidance goes on and the HUD draws once. At
        // (3, 64, 1), about 0.87 m away, it ends with the arrival message as the last output.
        String out = play(dir, TWO_SHELVES + PICK_NEAREST_NOTES + "player 3 64 3\ntick\nrender\nplayer 3 64 1\ntick\nrender\n");
        assertEquals(1, out.split("\\[hud]", -1).length - 1);
        assertTrue(out.endsWith("[actionbar] §aYou have arrived at the bookshelf\n"));
    }

    @Test
    void job10_hudShowsTheGuidanceOnlyWhileGuided() {
        assertEquals(1, picked.split("\\[hud]", -1).length - 1);
        assertTrue(picked.contains("[hud] Guiding to Notes (3, 64, 0) (10, 10)"));
    }

    @Test
    void job11_worldRenderOutlinesTheTargetOnlyWhileGuided() {
        assertEquals(2, picked.split("\\[world]", -1).length - 1);
        // The camera sits 1.62 above feet at the origin, so the box and the line to the centre
        // (3.5, 64.5, 0.5) both appear 1.62 lower.
        assertTrue(picked.contains("""
                [world] box 3.00 -1.62 0.00 -> 4.00 -0.62 1.00
                [world] line 0.00 -1.62 0.00 -> 3.50 -1.12 0.50"""));
    }

    @Test
    void job12_savedShelvesLoadAtTheNextStart(@TempDir Path dir) throws Exception {
        play(dir, "shelf 3 64 0\nbook 3 64 0 0 book Kept\n" + OPEN);
        // The second session starts in the nether and scans there; the overworld entry, loaded
        // from the file, survives that save.
        play(dir, "dimension minecraft:the_nether\n" + OPEN);
        assertTrue(cache(dir).contains("\"displayName\": \"Kept\""));
    }

    @Test
    void job15_datagenRunsTheEntrypointAndGeneratesNothing(@TempDir Path dir) throws Exception {
        assertTrue(play(dir, "datagen\n").contains("""
                [datagen] running cn.lanvovik.Chiseled_bookshelf_searcherDataGenerator
                [datagen] 0 files generated"""));
    }
}
