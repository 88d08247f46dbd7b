/*
 * Lets the player type a query, looks it up in BookshelfCache for the current dimension and player
 * position, and shows the matches as a list grouped by book display name, nearest group first.
 * Each text change goes through onSearchChanged, which rebuilds results and groupedResults. The
 * paint method, the click handler and the wheel handler then read the same rows: one per group
 * header, plus one per child of the single expanded group. scrollOffset and expandedGroup are
 * shared by all three, so the paint and click loops must walk rows the same way. Clicking a child
 * row starts guidance through GuidanceManager, sends that entry's book list to the player and
 * closes the screen.
 */
package cn.lanvovik.bookshelfsearcher.client.gui;

import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache;
import cn.lanvovik.bookshelfsearcher.client.cache.BookshelfCache.SearchResult;
import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;
import cn.lanvovik.bookshelfsearcher.client.guidance.GuidanceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * 书架搜索界面
 */
public class BookshelfSearchScreen extends class_437 {
    private class_342 searchField;
    private List<SearchResult> results = new ArrayList<>();
    private List<GroupedResult> groupedResults = new ArrayList<>();
    /**
     * Number of rows scrolled past at the top, counting group headers and the child rows of the
     * expanded group. It is reset to 0 on every new search and kept between 0 and the last-page
     * start by the wheel handler.
     */
    private int scrollOffset = 0;
    /**
     * At most one group is expanded at a time, because a header click replaces this index rather
     * than adding to it.
     */
    private int expandedGroup = -1; // 展开的分组索引

    /**
     * At most 10 rows of 22 pixels each are shown, starting at y = 60, so the list covers y 60 to
     * 280.
     */
    private static final int ITEMS_PER_PAGE = 10;
    private static final int RESULT_HEIGHT = 22;

    public BookshelfSearchScreen() {
        super(class_2561.method_43471("gui.bookshelfsearcher.title"));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // 搜索输入框
        this.searchField = new class_342(
                this.field_22793,
                centerX - 150, 30,
                300, 20,
                class_2561.method_43471("gui.bookshelfsearcher.placeholder")
        );
        this.searchField.method_1880(100);
        // Every text change reruns the search, so the list always reflects the current field text.
        this.searchField.method_1863(this::onSearchChanged);
        this.method_25429(this.searchField);
        this.method_48265(this.searchField);

        // 进入界面时自动扫描当前维度
        BookshelfCache.getInstance().scanAndUpdateCurrentDimension();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // 不调用父类方法以避免模糊和背景渲染
    }

    private void onSearchChanged(String text) {
        // Both are reset because a new result set changes group indices and row counts. A stale
        // expandedGroup could point at a different group or past the end of the list.
        this.scrollOffset = 0;
        this.expandedGroup = -1;

        // A blank or whitespace-only query clears the list without searching.
        if (text.trim().isEmpty()) {
            this.results = List.of();
            this.groupedResults = List.of();
            return;
        }

        class_310 mc = class_310.method_1551();
        // Without a world and a player there is no dimension or position to search from, so the
        // list is emptied.
        if (mc.field_1687 != null && mc.field_1724 != null) {
            String dimId = mc.field_1687.method_27983().method_29177().toString();
            class_2338 playerPos = mc.field_1724.method_24515();
            this.results = BookshelfCache.getInstance().search(text, dimId, playerPos);
            this.groupedResults = groupResults(this.results);
        } else {
            this.results = List.of();
            this.groupedResults = List.of();
        }
    }

    /**
     * 将搜索结果按书名分组
     */
    private List<GroupedResult> groupResults(List<SearchResult> results) {
        // LinkedHashMap keeps groups in the order their first result arrives. List.sort is stable,
        // so groups with equal closest distance stay in that order.
        Map<String, GroupedResult> groupMap = new LinkedHashMap<>();

        for (SearchResult result : results) {
            String key = result.getBook().getDisplayName();
            GroupedResult group = groupMap.get(key);
            if (group == null) {
                group = new GroupedResult(key);
                groupMap.put(key, group);
            }
            group.addResult(result);
        }

        // 按最近距离排序
        List<GroupedResult> sorted = new ArrayList<>(groupMap.values());
        // Example: results A at 5m, B at 3m and A at 2m give group A (closest 2m, children 2m then
        // 5m) and group B (3m), so A is listed first.
        sorted.sort(Comparator.comparingDouble(g -> g.getClosestDistance()));
        return sorted;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int centerX = this.field_22789 / 2;

        // 标题
        context.method_25294(0, 0, this.field_22789, 55, 0xCC000000);
        context.method_27534(
                this.field_22793,
                this.field_22785,
                centerX, 10, 0xFFFFFF
        );

        // 搜索框
        this.searchField.method_25394(context, mouseX, mouseY, delta);

        // 绘制结果列表（分组显示）
        int listY = 60;
        // drawRow counts rows painted on this page, while rowIndex counts every row walked from
        // the top. A row is painted only once rowIndex has reached scrollOffset.
        int drawRow = 0;
        int rowIndex = 0;

        // Example: scrollOffset 3, with group 1 expanded and holding 4 children. Group 0 is
        // skipped (rowIndex becomes 1). Group 1's header is row 1, so it is not drawn, but its
        // children are walked: row 2 is skipped and row 3 is drawn at drawRow 0. The remaining
        // children and group 2 follow.
        for (int i = 0; i < groupedResults.size(); i++) {
            // A skipped group uses one row. The open group's children are skipped one by one
            // below, so the page can start partway through them.
            if (rowIndex < scrollOffset && expandedGroup != i) {
                rowIndex++;
                continue;
            }

            // Once 10 rows are painted, later groups are neither drawn nor counted.
            if (drawRow >= ITEMS_PER_PAGE) break;

            GroupedResult group = groupedResults.get(i);
            int y = listY + drawRow * RESULT_HEIGHT;

            // This is false only for the expanded group when its header lies above the scroll
            // position while some of its children may still be visible.
            if (rowIndex >= scrollOffset) {
                // 分组标题背景
                boolean hovered = mouseX >= centerX - 150 && mouseX <= centerX + 150 &&
                        mouseY >= y && mouseY < y + RESULT_HEIGHT;

                int bgColor = hovered ? 0xBB3344FF : 0xBB222244;
                context.method_25294(centerX - 150, y, centerX + 150, y + RESULT_HEIGHT, bgColor);

                // 分组标题
                String expandIcon = expandedGroup == i ? "▼ " : "▶ ";
                String groupText = expandIcon + group.getBookName() + " (" + group.getResults().size() + "个位置)";
                context.method_25303(this.field_22793, groupText, centerX - 142, y + 4, 0xFFFFFF);

                // 显示最近距离
                String distStr = String.format("最近: %.1fm", group.getClosestDistance());
                context.method_25303(this.field_22793, distStr, centerX + 80, y + 4, 0xAAAAAA);

                drawRow++;
            }
            rowIndex++;

            // 如果展开，显示子项
            if (expandedGroup == i) {
                for (SearchResult res : group.getResults()) {
                    // Children above scrollOffset advance rowIndex without being drawn.
                    if (rowIndex < scrollOffset) {
                        rowIndex++;
                        continue;
                    }
                    if (drawRow >= ITEMS_PER_PAGE) break;

                    // Child rows start 10 pixels further right than headers (centerX - 140). The
                    // click handler uses the same bounds.
                    y = listY + drawRow * RESULT_HEIGHT;
                    rowIndex++;

                    // 子项背景
                    boolean subHovered = mouseX >= centerX - 140 && mouseX <= centerX + 150 &&
                            mouseY >= y && mouseY < y + RESULT_HEIGHT;

                    int subBgColor = subHovered ? 0xBB0000FF : 0x88000000;
                    context.method_25294(centerX - 140, y, centerX + 150, y + RESULT_HEIGHT, subBgColor);

                    // 显示坐标
                    String posStr = String.format("  [%s] X:%d Y:%d Z:%d (%.1fm)",
                            getDimensionName(res.getEntry().getDimension()),
                            res.getEntry().getX(),
                            res.getEntry().getY(),
                            res.getEntry().getZ(),
                            res.getDistance());
                    context.method_25303(this.field_22793, posStr, centerX - 138, y + 4, 0xCCCCCC);

                    drawRow++;
                }
            }
        }

        // 无结果提示
        if (!searchField.method_1882().trim().isEmpty() && groupedResults.isEmpty()) {
            // The notice appears for any non-blank query that produced no groups, including when
            // no world or player was available to search.
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43471("gui.bookshelfsearcher.no_results"),
                    centerX, 100,
                    0xFF4444
            );
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // This walks the rows with the same skipping and 10-row limit as the paint loop, so a
        // click maps to the row drawn under the cursor. Changing the layout in one loop without
        // the other misaligns clicks.
        if (button == 0) { // 左键点击
            int centerX = this.field_22789 / 2;
            int listY = 60;
            int drawRow = 0;
            int rowIndex = 0;

            for (int i = 0; i < groupedResults.size(); i++) {
                if (rowIndex < scrollOffset && expandedGroup != i) {
                    rowIndex++;
                    continue;
                }

                if (drawRow >= ITEMS_PER_PAGE) break;

                int y = listY + drawRow * RESULT_HEIGHT;

                // 检查点击的是否是分组标题
                if (rowIndex >= scrollOffset && mouseX >= centerX - 150 && mouseX <= centerX + 150 &&
                        mouseY >= y && mouseY < y + RESULT_HEIGHT) {

                    // 展开/折叠分组
                    expandedGroup = (expandedGroup == i) ? -1 : i;
                    return true;
                }

                // drawRow advances only for headers actually on the page, matching the paint
                // loop's counting.
                if (rowIndex >= scrollOffset) drawRow++;
                rowIndex++;

                // 检查子项
                if (expandedGroup == i) {
                    for (int j = 0; j < groupedResults.get(i).getResults().size(); j++) {
                        if (rowIndex < scrollOffset) {
                            rowIndex++;
                            continue;
                        }
                        if (drawRow >= ITEMS_PER_PAGE) break;

                        y = listY + drawRow * RESULT_HEIGHT;
                        rowIndex++;

                        if (mouseX >= centerX - 140 && mouseX <= centerX + 150 &&
                                mouseY >= y && mouseY < y + RESULT_HEIGHT) {

                            // 点击子项，开启导航
                            SearchResult res = groupedResults.get(i).getResults().get(j);
                            // Guidance and the book listing both use the clicked cache entry, and
                            // both run before the screen is closed.
                            GuidanceManager.startGuidance(res.getEntry(), res.getBook().getDisplayName());
                            showBookshelfContents(res.getEntry());
                            this.method_25419(); // 关闭搜索GUI
                            return true;
                        }

                        drawRow++;
                    }
                }
            }
        }

        // Clicks with other buttons, and clicks that hit no row, fall through to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Each wheel step moves the list one row; turning it down (negative) moves the list down. The
     * offset stays between the first row and the start of the last page.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Example: 12 groups with the expanded one holding 5 results give 17 rows and maxOffset 7.
        // With 10 rows or fewer, maxOffset is 0 and the wheel does nothing.
        int totalRows = groupedResults.size();
        if (expandedGroup >= 0) {
            totalRows += groupedResults.get(expandedGroup).getResults().size();
        }
        int maxOffset = Math.max(0, totalRows - ITEMS_PER_PAGE);
        // The cast truncates toward zero, so a fractional amount such as 0.5 moves nothing. An
        // amount of -1 raises the offset by one row.
        scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset - (int) verticalAmount));
        return true;
    }

    /**
     * 显示书架内容到聊天栏
     */
    private void showBookshelfContents(CacheEntry entry) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;

        // This sends a header line, one line per stored book and a footer line. The § codes in the
        // strings set colours.
        player.method_7353(class_2561.method_43470("§b===== 书架内容 ====="), false);

        for (var book : entry.getBooks()) {
            // Book types other than the three listed strings get the plain prefix.
            String icon = switch (book.getType()) {
                case "enchanted_book" -> "§d* ";
                case "written_book" -> "§6[成书] ";
                case "writable_book" -> "§7[书与笔] ";
                default -> "§f[书] ";
            };

            // Slots are shown 1-based, so stored slot 0 prints as 1.
            player.method_7353(class_2561.method_43470(icon + book.getDisplayName() + " §8[槽位 " + (book.getSlot() + 1) + "]"), false);
        }

        player.method_7353(class_2561.method_43470("§b===================="), false);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESC关闭
        if (keyCode == 256) { // GLFW_KEY_ESCAPE
            this.method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false; // 不暂停游戏
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * 获取维度显示名称
     */
    private String getDimensionName(String dimId) {
        // Only these three dimension ids get short labels. Any other id is shown unchanged.
        if (dimId.equals("minecraft:overworld")) return "主世界";
        if (dimId.equals("minecraft:the_nether")) return "下界";
        if (dimId.equals("minecraft:the_end")) return "末地";
        return dimId;
    }

    /**
     * 分组结果类
     */
    private static class GroupedResult {
        private final String bookName;
        private final List<SearchResult> results = new ArrayList<>();

        public GroupedResult(String bookName) {
            this.bookName = bookName;
        }

        public void addResult(SearchResult result) {
            // Re-sorting after each add keeps index 0 the nearest result, which getClosestDistance
            // relies on.
            results.add(result);
            // 按距离排序
            results.sort(Comparator.comparingDouble(SearchResult::getDistance));
        }

        public String getBookName() {
            return bookName;
        }

        public List<SearchResult> getResults() {
            return results;
        }

        public double getClosestDistance() {
            // An empty group would report Double.MAX_VALUE and sort last. groupResults, however,
            // only creates a group together with its first result.
            if (results.isEmpty()) return Double.MAX_VALUE;
            return results.get(0).getDistance();
        }
    }
}
