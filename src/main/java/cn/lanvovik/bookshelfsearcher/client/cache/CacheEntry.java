/*
 * Serializable record of one shelf: its dimension id, block coordinates and the books found in it,
 * with BookInfo holding each book's slot, name, enchantment texts and type label. BookshelfCache
 * builds these from scans, and Gson rebuilds them from JSON through the no-argument constructors.
 * search calls matches and matchesPinyin on each BookInfo. Pinyin matching maps each character
 * through a fixed table of Chinese characters to syllables, then tests the query against both the
 * full spelling and its first letters.
 */
package cn.lanvovik.bookshelfsearcher.client.cache;

import java.util.List;

import net.minecraft.class_2338;

/**
 * Plain data holder with no equals or hashCode; BookshelfCache tells entries apart by the position
 * built from x, y and z rather than by the object.
 */
public class CacheEntry {
    /**
     * Dimension id string as produced by the scan, also used as the outer key in BookshelfCache.
     */
    private String dimension;
    /**
     * Kept as three ints; getBlockPos rebuilds the position from them whenever it is needed.
     */
    private int x, y, z;
    /**
     * Books found in the shelf; a scanned entry always has at least one, and getBooks returns this
     * same list object.
     */
    private List<BookInfo> books;

    /**
     * Used by Gson when reading the cache file; fields are then filled from JSON, and any absent
     * from the file keep null or zero.
     */
    public CacheEntry() {
    }

    public CacheEntry(String dimension, int x, int y, int z, List<BookInfo> books) {
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.books = books;
    }

    public String getDimension() {
        return dimension;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public List<BookInfo> getBooks() {
        return books;
    }

    /**
     * Creates a new position on every call; BookshelfCache uses it both as the map key and for
     * distance.
     */
    public class_2338 getBlockPos() {
        return new class_2338(x, y, z);
    }

    public static class BookInfo {
        /**
         * Slot index from 0 to 5, taken from the scan loop.
         */
        private int slot;
        private String displayName;
        /**
         * Human-readable enchantment texts; for enchanted books these also make up the display
         * name.
         */
        private List<String> enchantments;
        /**
         * One of book, written_book, enchanted_book or writable_book, as set by extractBookInfo.
         */
        private String type;

        public BookInfo() {
        }

        public BookInfo(int slot, String displayName, List<String> enchantments, String type) {
            this.slot = slot;
            this.displayName = displayName;
            // A null list becomes an empty immutable one, so the matching loops have something to
            // iterate.
            this.enchantments = enchantments != null ? enchantments : List.of();
            this.type = type;
        }

        public int getSlot() {
            return slot;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getType() {
            return type;
        }

        public List<String> getEnchantments() {
            return enchantments;
        }

        /**
         * Case-insensitive substring test against the name and then each enchantment; the query
         * must already be lowercase, because only the stored text is lowercased here. Example:
         * query "sharp" matches the name "Sharpness V".
         */
        public boolean matches(String lowerQuery) {
            if (displayName != null && displayName.toLowerCase().contains(lowerQuery)) {
                return true;
            }
            for (String ench : enchantments) {
                if (ench.toLowerCase().contains(lowerQuery)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Rejects null or empty queries. Tests in order the name's full pinyin, its first letters,
         * then the same two forms for each enchantment, and returns on the first hit. Example: the
         * name 火焰 gives huoyan and hy, so the query hy matches.
         */
        public boolean matchesPinyin(String query) {
            if (query == null || query.isEmpty())
                return false;

            String lowerQuery = query.toLowerCase();

            String fullPinyin = toPinyin(displayName);
            if (fullPinyin.contains(lowerQuery)) {
                return true;
            }

            String firstLetters = toPinyinFirstLetters(displayName);
            if (firstLetters.contains(lowerQuery)) {
                return true;
            }

            for (String ench : enchantments) {
                String enchPinyin = toPinyin(ench);
                if (enchPinyin.contains(lowerQuery)) {
                    return true;
                }
                String enchFirstLetters = toPinyinFirstLetters(ench);
                if (enchFirstLetters.contains(lowerQuery)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Characters outside the table pass through unchanged and the whole result is lowercased,
         * so Latin text still matches: "Sharpness" gives "sharpness", and 冰霜 gives bingshuang.
         */
        private static String toPinyin(String str) {
            if (str == null)
                return "";
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                sb.append(getPinyin(c));
            }
            return sb.toString().toLowerCase();
        }

        /**
         * Takes the first letter of each mapped syllable, while any other character keeps itself,
         * so the result has one char per input char: "火 I" gives "h i".
         */
        private static String toPinyinFirstLetters(String str) {
            if (str == null)
                return "";
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                String py = getPinyin(c);
                if (!py.isEmpty()) {
                    sb.append(py.charAt(0));
                }
            }
            return sb.toString().toLowerCase();
        }

        /**
         * Fixed lookup of single characters; anything not listed, including letters, digits and
         * spaces, is returned as itself. Each character has exactly one spelling without tones, so
         * 率 gives lv.
         */
        private static String getPinyin(char c) {
            return switch (c) {
                case '一' -> "yi";
                case '七' -> "qi";
                case '三' -> "san";
                case '下' -> "xia";
                case '不' -> "bu";
                case '与' -> "yu";
                case '世' -> "shi";
                case '主' -> "zhu";
                case '久' -> "jiu";
                case '之' -> "zhi";
                case '九' -> "jiu";
                case '书' -> "shu";
                case '二' -> "er";
                case '五' -> "wu";
                case '亡' -> "wang";
                case '保' -> "bao";
                case '修' -> "xiu";
                case '光' -> "guang";
                case '八' -> "ba";
                case '六' -> "liu";
                case '冰' -> "bing";
                case '冲' -> "chong";
                case '准' -> "zhun";
                case '击' -> "ji";
                case '刃' -> "ren";
                case '利' -> "li";
                case '刺' -> "ci";
                case '劈' -> "pi";
                case '力' -> "li";
                case '加' -> "jia";
                case '十' -> "shi";
                case '吸' -> "xi";
                case '呼' -> "hu";
                case '咒' -> "zhou";
                case '唤' -> "huan";
                case '器' -> "qi";
                case '四' -> "si";
                case '图' -> "tu";
                case '地' -> "di";
                case '坏' -> "huai";
                case '填' -> "tian";
                case '多' -> "duo";
                case '失' -> "shi";
                case '夺' -> "duo";
                case '定' -> "ding";
                case '射' -> "she";
                case '山' -> "shan";
                case '幸' -> "xing";
                case '延' -> "yan";
                case '引' -> "yin";
                case '弹' -> "dan";
                case '强' -> "qiang";
                case '忠' -> "zhong";
                case '快' -> "kuai";
                case '急' -> "ji";
                case '总' -> "zong";
                case '成' -> "cheng";
                case '手' -> "shou";
                case '扫' -> "sao";
                case '扭' -> "niu";
                case '投' -> "tou";
                case '抢' -> "qiang";
                case '护' -> "hu";
                case '捷' -> "jie";
                case '探' -> "tan";
                case '掷' -> "zhi";
                case '摔' -> "shuai";
                case '效' -> "xiao";
                case '斧' -> "fu";
                case '时' -> "shi";
                case '普' -> "pu";
                case '曲' -> "qu";
                case '末' -> "mo";
                case '杀' -> "sha";
                case '棘' -> "ji";
                case '横' -> "heng";
                case '步' -> "bu";
                case '武' -> "wu";
                case '死' -> "si";
                case '毒' -> "du";
                case '水' -> "shui";
                case '流' -> "liu";
                case '海' -> "hai";
                case '消' -> "xiao";
                case '深' -> "shen";
                case '潜' -> "qian";
                case '激' -> "ji";
                case '火' -> "huo";
                case '灵' -> "ling";
                case '炸' -> "zha";
                case '焰' -> "yan";
                case '爆' -> "bao";
                case '物' -> "wu";
                case '率' -> "lv";
                case '环' -> "huan";
                case '界' -> "jie";
                case '疾' -> "ji";
                case '白' -> "bai";
                case '的' -> "de";
                case '眷' -> "juan";
                case '破' -> "po";
                case '程' -> "cheng";
                case '空' -> "kong";
                case '穿' -> "chuan";
                case '笔' -> "bi";
                case '精' -> "jing";
                case '索' -> "suo";
                case '织' -> "zhi";
                case '经' -> "jing";
                case '绑' -> "bang";
                case '网' -> "wang";
                case '者' -> "zhe";
                case '耐' -> "nai";
                case '肢' -> "zhi";
                case '腾' -> "teng";
                case '节' -> "jie";
                case '荆' -> "jing";
                case '落' -> "luo";
                case '蔓' -> "man";
                case '藤' -> "teng";
                case '行' -> "xing";
                case '补' -> "bu";
                case '装' -> "zhuang";
                case '诅' -> "zu";
                case '诚' -> "cheng";
                case '迅' -> "xun";
                case '运' -> "yun";
                case '远' -> "yuan";
                case '迫' -> "po";
                case '通' -> "tong";
                case '速' -> "su";
                case '采' -> "cai";
                case '重' -> "chong";
                case '量' -> "liang";
                case '钓' -> "diao";
                case '锋' -> "feng";
                case '附' -> "fu";
                case '降' -> "jiang";
                case '集' -> "ji";
                case '雷' -> "lei";
                case '霜' -> "shuang";
                case '顾' -> "gu";
                case '饵' -> "er";
                case '验' -> "yan";
                case '魂' -> "hun";
                case '魔' -> "mo";
                default -> String.valueOf(c);
            };
        }
    }
}
