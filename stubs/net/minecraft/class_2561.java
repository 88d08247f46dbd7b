// Stand-in for Minecraft's Text: a literal, or a translation key resolved from the loaded language
// file with %s filled from the arguments (a missing key shows as itself), with an optional colour.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    /** Translations by key, loaded by the stand-in launcher from the mod's language file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private class_124 formatting;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, null, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        String template = LANGUAGE.get(key);
        if (template == null) {
            return key;
        }
        return String.format(template, Arrays.stream(args)
                .map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray());
    }

    /** How the stand-in shows it: the colour code, if any, then the text. */
    @Override
    public String toString() {
        return (formatting == null ? "" : formatting.toString()) + getString();
    }
}
