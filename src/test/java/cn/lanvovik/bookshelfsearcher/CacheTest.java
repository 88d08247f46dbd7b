/*
 * Calls BookshelfCache and CacheEntry.BookInfo directly inside the test JVM. One client instance,
 * made before all tests, lets the cache save under the temporary game folder. The cache is one
 * shared instance, so each test keeps its entries apart by using a dimension key of its own.
 */
package cn.lanvovik.bookshelfsearcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.Tchiseled_bookshelf_searcher100Template1202emplateMod;
import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;
import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;
import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry.BookInfo;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The cache's calls and the matching rules, through the mod's own classes in this JVM. */
class CacheTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void client() {
        // Built before any test so that the cache's file lands in gameDir, where Game.cache reads
        // it back in job13.
        new class_310(gameDir.toFile(), null);
    }

    /**
     * Every book gets slot 0, no enchantments and type "book", and the shelf stands at (x, 64, 0).
     */
    static CacheEntry shelf(String dimension, int x, String... names) {
        return new CacheEntry(dimension, x, 64, 0, List.of(names).stream().map(n -> new BookInfo(0, n, List.of(), "book")).toList());
    }

    @Test
    void job13_serverSyncReplacesTheEntryAtItsPositionAndSaves() throws Exception {
        BookshelfCache.getInstance().applyServerSync(shelf("test:sync", 1, "Earlier"));
        // Same dimension and same position, so the second sync replaces the first and the saved
        // file holds only "Later".
        BookshelfCache.getInstance().applyServerSync(shelf("test:sync", 1, "Later"));
        String saved = Game.cache(gameDir);
        assertTrue(saved.contains("Later") && !saved.contains("Earlier"));
    }

    @Test
    void job14_idsTakeTheirClassesNamespace() {
        assertEquals("bookshelfsearcher:book", BookshelfSearcherMod.id("book").toString());
        assertEquals("tchiseled_bookshelf_searcher-100-template-1202emplate-mod:book",
                Tchiseled_bookshelf_searcher100Template1202emplateMod.id("book").toString());
    }

    @Test
    void searchIsNearestFirstWhitespaceMatchesAllAndAnUnknownDimensionNothing() {
        BookshelfCache cache = BookshelfCache.getInstance();
        cache.applyServerSync(shelf("test:search", 20, "Far notes"));
        cache.applyServerSync(shelf("test:search", -3, "Near notes", "Other"));
        class_2338 player = new class_2338(0, 64, 0);
        List<BookshelfCache.SearchResult> found = cache.search("NOTES", "test:search", player);
        assertEquals(List.of("Near notes", "Far notes"), found.stream().map(r -> r.getBook().getDisplayName()).toList());
        // Distance runs from the player's block to the shelf block's centre: (-2.5, 64.5, 0.5)
        // minus (0, 64, 0) gives √(6.25 + 0.25 + 0.25) = √6.75 ≈ 2.60, against ≈ 20.51 for the
        // shelf at x 20.
        assertEquals(Math.sqrt(2.5 * 2.5 + 0.5), found.get(0).getDistance(), 1e-9);
        // The cache itself returns all three books for a blank query; RulesTest shows that the
        // screen lists none for it.
        assertEquals(3, cache.search("  ", "test:search", player).size());
        assertTrue(cache.search("notes", "test:nowhere", player).isEmpty());
    }

    @Test
    void textMatchesTheNameOrAnEnchantmentIgnoringCase() {
        BookInfo book = new BookInfo(0, "Enchanted Book", List.of("Sharpness V", "Mending"), "enchanted_book");
        assertTrue(book.matches("mending") && book.matches("enchanted"));
        assertFalse(book.matches("unbreaking"));
    }

    @Test
    void pinyinSpellsAndAbbreviatesNamesAndEnchantments() {
        BookInfo named = new BookInfo(0, "附魔书", null, "book");
        // A query matches the full spelling, any piece of it regardless of case, or the initials;
        // an empty query or one longer than the spelling fails.
        assertTrue(named.matchesPinyin("fumoshu") && named.matchesPinyin("MOS") && named.matchesPinyin("fms"));
        assertFalse(named.matchesPinyin("") || named.matchesPinyin("fumoshuu"));
        BookInfo enchanted = new BookInfo(0, "Enchanted Book", List.of("效率 V", "TNT附魔"), "enchanted_book");
        // Latin letters and spaces in an enchantment stay as they are, so "v" and "tnt" appear in
        // both the spelling and the initials.
        assertTrue(enchanted.matchesPinyin("xiaolv v") && enchanted.matchesPinyin("xl v"));
        assertTrue(enchanted.matchesPinyin("tntfumo") && enchanted.matchesPinyin("tntfm"));
    }
}
