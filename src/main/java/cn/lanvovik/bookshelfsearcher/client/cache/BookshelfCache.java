/*
 * Keeps a per-dimension, per-position record of the books held in class_7716 block entities,
 * persisted as one JSON list in the config folder. The singleton loads the file when it is first
 * created. scanAndUpdateCurrentDimension reads shelves from the integrated server's world around
 * the player, and applyServerSync inserts single entries; both write the whole cache back through
 * save. search then matches a query against the stored BookInfo of one dimension and returns hits
 * nearest first. The cache map is the state that loading, scanning, syncing, saving and searching
 * all read or replace.
 */
package cn.lanvovik.bookshelfsearcher.client.cache;

import cn.lanvovik.bookshelfsearcher.BookshelfSearcherMod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_7716;
import net.minecraft.class_9302;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class BookshelfCache {
    /**
     * Pretty printing only changes the layout of the saved file; load reads it back the same way.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created lazily by init or getInstance, and stays null until the client singleton from
     * class_310.method_1551() is available to supply the directory.
     */
    private static BookshelfCache INSTANCE;

    /**
     * Outer key is the dimension id string and inner key the shelf position; a scan replaces a
     * dimension's inner map whole, and only shelves with at least one recorded book are stored.
     */
    private final Map<String, Map<class_2338, CacheEntry>> cache = new ConcurrentHashMap<>();
    private final Path savePath;

    /**
     * Loads from disk in the constructor, so the cache is already filled when getInstance first
     * hands the singleton out.
     */
    private BookshelfCache(Path configDir) {
        this.savePath = configDir.resolve("bookshelf_searcher_cache.json");
        load();
    }

    public static void init() {
        if (INSTANCE == null) {
            // The file ends up at config/bookshelf_searcher_cache.json under the directory taken
            // from field_1697.
            Path configDir = class_310.method_1551().field_1697.toPath().resolve("config");
            INSTANCE = new BookshelfCache(configDir);
        }
    }

    /**
     * Never returns null, because a missing instance is created on demand through init.
     */
    public static BookshelfCache getInstance() {
        if (INSTANCE == null)
            init();
        return INSTANCE;
    }

    /**
     * A missing file leaves the cache empty. Any read or parse failure clears whatever was partly
     * loaded and deletes the file, so the next save starts a fresh one; a failed delete is
     * ignored.
     */
    private void load() {
        if (!Files.exists(savePath))
            return;
        try (Reader reader = new FileReader(savePath.toFile())) {
            List<CacheEntry> list = GSON.fromJson(reader, new TypeToken<List<CacheEntry>>() {
            }.getType());
            if (list != null) {
                for (CacheEntry entry : list) {
                    // Entries are regrouped by dimension; if the list holds two entries for the
                    // same dimension and position, the later one wins.
                    cache.computeIfAbsent(entry.getDimension(), k -> new HashMap<>())
                            .put(entry.getBlockPos(), entry);
                }
            }
        } catch (Exception e) {
            BookshelfSearcherMod.LOGGER.warn("[BookshelfSearcher] Failed to load cache, creating new one: {}", e.getMessage());
            cache.clear();
            try {
                Files.deleteIfExists(savePath);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Flattens every dimension into one list and overwrites the file, creating the config folder
     * first if needed. synchronized keeps two saves from writing the file at once; on an
     * IOException the error is logged and the in-memory cache is kept.
     */
    public synchronized void save() {
        List<CacheEntry> all = new ArrayList<>();
        for (Map<class_2338, CacheEntry> dimMap : cache.values()) {
            all.addAll(dimMap.values());
        }
        try {
            Files.createDirectories(savePath.getParent());
            try (Writer writer = new FileWriter(savePath.toFile())) {
                GSON.toJson(all, writer);
            }
        } catch (IOException e) {
            BookshelfSearcherMod.LOGGER.error("[BookshelfSearcher] Failed to save cache", e);
        }
    }

    /**
     * Replaces any entry at the same dimension and position, and writes the whole cache to disk on
     * every call.
     */
    public void applyServerSync(CacheEntry entry) {
        cache.computeIfAbsent(entry.getDimension(), k -> new HashMap<>()).put(entry.getBlockPos(), entry);
        save();
    }

    /**
     * Updates the current dimension's map from the chunks around the player. Afterwards the scanned
     * chunks hold exactly the shelves found in this scan; entries elsewhere, and other dimensions,
     * are untouched.
     */
    public void scanAndUpdateCurrentDimension() {
        class_310 client = class_310.method_1551();
        // Without a loaded world or player there is no dimension or position, so nothing changes
        // and nothing is saved.
        if (client.field_1687 == null || client.field_1724 == null)
            return;

        // The dimension key is the string form of the world's registry id; search must be given
        // the same string to find these entries.
        String currentDim = client.field_1687.method_27983().method_29177().toString();
        class_2338 playerPos = client.field_1724.method_24515();

        Map<class_2338, CacheEntry> freshEntries = new HashMap<>();
        Set<Long> scannedChunks = new HashSet<>();
        // Chunk radius around the player's chunk: dx and dz each run from -5 to 5, so up to 11 ×
        // 11 = 121 chunks are read.
        int radius = 5;

        // Only the integrated server exposes the block entities needed for scanning
        class_1132 server = client.method_1576();
        if (server != null) {
            class_3218 serverWorld = server.method_3847(client.field_1687.method_27983());
            if (serverWorld != null) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // >> 4 turns a block coordinate into a chunk coordinate and rounds down
                        // for negatives: x = -17 gives -2, while x = 15 gives 0.
                        int chunkX = (playerPos.method_10263() >> 4) + dx;
                        int chunkZ = (playerPos.method_10260() >> 4) + dz;
                        // Only chunks accepted by method_8393 are read and marked as scanned; the
                        // rest keep their old entries in the merge below.
                        if (serverWorld.method_8393(chunkX, chunkZ)) {
                            // Chunk x and z are packed into one long key, the same packing used
                            // later when checking old positions.
                            scannedChunks.add(class_1923.method_8331(chunkX, chunkZ));
                            class_2818 chunk = serverWorld.method_8497(chunkX, chunkZ);
                            for (class_2586 be : chunk.method_12214().values()) {
                                if (be instanceof class_7716 bookshelf) {
                                    class_2338 pos = bookshelf.method_11016();

                                    List<CacheEntry.BookInfo> books = new ArrayList<>();
                                    // Slots 0 through 5; empty stacks are skipped, and the slot
                                    // number is kept so a result can tell where on the shelf the
                                    // book sits.
                                    for (int slot = 0; slot < 6; slot++) {
                                        class_1799 stack = bookshelf.method_5438(slot);
                                        if (!stack.method_7960()) {
                                            CacheEntry.BookInfo info = extractBookInfo(slot, stack);
                                            if (info != null)
                                                books.add(info);
                                        }
                                    }

                                    // A shelf with no recorded books gets no entry, so a shelf
                                    // emptied since the last scan in a scanned chunk drops out of
                                    // the cache.
                                    if (!books.isEmpty()) {
                                        freshEntries.put(pos,
                                                new CacheEntry(currentDim, pos.method_10263(), pos.method_10264(), pos.method_10260(), books));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Without a server nothing is scanned, and the dimension's map stays as it was.
        Map<class_2338, CacheEntry> oldDimMap = cache.getOrDefault(currentDim, new HashMap<>());
        // Built separately and swapped in at the end, so search never sees a half-merged map for
        // this dimension.
        Map<class_2338, CacheEntry> newDimMap = new HashMap<>();

        // Together the two loops keep the fresh positions and the old ones in chunks this scan did
        // not read. An old position in a scanned chunk that was not found again is not carried over.
        for (Map.Entry<class_2338, CacheEntry> old : oldDimMap.entrySet()) {
            class_2338 pos = old.getKey();
            // Example: old holds A in a scanned chunk that was found again, B in a scanned chunk
            // that was not, and C in an unscanned chunk, while fresh holds A' and D. This loop
            // yields A' and C, the next loop adds D, and B is dropped.
            if (freshEntries.containsKey(pos)) {
                newDimMap.put(pos, freshEntries.get(pos));
            } else if (!scannedChunks.contains(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4))) {
                newDimMap.put(pos, old.getValue());
            }
        }

        // Adds positions found now that had no earlier entry; fresh positions already placed by
        // the first loop are skipped.
        for (Map.Entry<class_2338, CacheEntry> fresh : freshEntries.entrySet()) {
            if (!newDimMap.containsKey(fresh.getKey())) {
                newDimMap.put(fresh.getKey(), fresh.getValue());
            }
        }

        // Without a server the new map holds exactly the old entries, since nothing was scanned;
        // the cache is saved either way.
        cache.put(currentDim, newDimMap);
        save();
    }

    /**
     * Returns a new list, which is empty if the dimension has never been cached. Each matching
     * book becomes its own result, so one shelf can appear several times.
     */
    public List<SearchResult> search(String query, String dimensionId, class_2338 playerPos) {
        List<SearchResult> results = new ArrayList<>();
        Map<class_2338, CacheEntry> dimMap = cache.get(dimensionId);
        if (dimMap == null)
            return results;

        // Trimmed and lowercased once here, which is the form matches expects. A blank query
        // matches every book with a non-null name or any enchantment text, because contains("") is
        // true, while matchesPinyin rejects it.
        String lowerQuery = query.toLowerCase().trim();
        for (CacheEntry entry : dimMap.values()) {
            for (CacheEntry.BookInfo book : entry.getBooks()) {
                if (book.matches(lowerQuery) || book.matchesPinyin(lowerQuery)) {
                    // Distance from the player's block to the centre of the shelf block, taking
                    // the square root of method_40081's value. Example: a shelf at (10, 64, -3) is
                    // measured to (10.5, 64.5, -2.5).
                    double distance = Math.sqrt(playerPos.method_40081(
                            entry.getBlockPos().method_10263() + 0.5,
                            entry.getBlockPos().method_10264() + 0.5,
                            entry.getBlockPos().method_10260() + 0.5));
                    results.add(new SearchResult(entry, book, distance));
                }
            }
        }

        // Nearest first; because List.sort is stable, ties keep the order in which they were
        // found, which follows map iteration.
        results.sort(Comparator.comparingDouble(SearchResult::getDistance));
        return results;
    }

    /**
     * Never returns null. type starts as book and the name as the stack's display name, and the
     * item checks below may replace either.
     */
    private CacheEntry.BookInfo extractBookInfo(int slot, class_1799 stack) {
        String displayName = stack.method_7964().getString();
        String type = "book";
        List<String> enchantments = new ArrayList<>();

        // For this item the type becomes written_book, and a non-null, non-empty title read from
        // the class_9302 component replaces the display name.
        if (stack.method_7909() == class_1802.field_8360) {
            type = "written_book";
            class_9302 writtenBookContent = stack.method_57824(class_9334.field_49606);
            if (writtenBookContent != null) {
                String title = writtenBookContent.comp_2419().comp_2369();
                if (title != null && !title.isEmpty()) {
                    displayName = title;
                }
            }
        } else if (stack.method_7909() == class_1802.field_8598) {
            type = "enchanted_book";
            class_9304 enchComp = stack.method_57824(class_9334.field_49643);
            // Each enchantment is turned into text together with its level and collected; an
            // absent component, or one that method_57543 reports as empty, leaves the list empty
            // and keeps the stack's name.
            if (enchComp != null && !enchComp.method_57543()) {
                for (class_6880<class_1887> entry : enchComp.method_57534()) {
                    class_1887 ench = entry.comp_349();
                    int level = enchComp.method_57536(ench);
                    enchantments.add(ench.method_8179(level).getString());
                }
            }
            if (!enchantments.isEmpty()) {
                // Example: texts "X I" and "Y II" give the name "X I, Y II"; the same strings stay
                // in enchantments, so matches can hit either form.
                displayName = String.join(", ", enchantments);
            }
        } else if (stack.method_7909() == class_1802.field_8674) {
            type = "writable_book";
        } else if (stack.method_7909() == class_1802.field_8529) {
            type = "book";
        }

        // Items matching none of the checks, and the item field_8529, keep type book.
        return new CacheEntry.BookInfo(slot, displayName, enchantments, type);
    }

    /**
     * Immutable pairing of a shelf entry, the one book in it that matched, and its distance from
     * the player at the time of the search.
     */
    public static class SearchResult {
        private final CacheEntry entry;
        private final CacheEntry.BookInfo book;
        private final double distance;

        public SearchResult(CacheEntry entry, CacheEntry.BookInfo book, double distance) {
            this.entry = entry;
            this.book = book;
            this.distance = distance;
        }

        public CacheEntry getEntry() {
            return entry;
        }

        public CacheEntry.BookInfo getBook() {
            return book;
        }

        public double getDistance() {
            return distance;
        }
    }
}
