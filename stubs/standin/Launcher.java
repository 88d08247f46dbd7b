// The stand-in game's launcher: it plays the part of the game and of Fabric Loader, no more. It
// reads fabric.mod.json, runs the main and then the client entrypoints, opens a client on a game
// directory with an integrated server and a player at 0 64 0 in minecraft:overworld, then plays
// session lines (from the file named as argument, or standard input) and prints what a player
// would see: [chat], [actionbar], [screen], [hud], [world], and the log.
//
//   java -Dfile.encoding=UTF-8 -cp CLASSPATH standin.Launcher [--gameDir DIR] [SESSION_FILE]
//
// Session lines (blank lines and lines starting with # are skipped):
//   shelf X Y Z                     an empty chiseled bookshelf
//   book X Y Z SLOT TYPE [NAME]     a book in slot 0-5: book or writable_book (NAME: custom name),
//                                   written_book (NAME: title), enchanted_book (NAME: name:level,...)
//   remove X Y Z                    the block becomes air
//   player X Y Z | dimension ID     move the player | send the player to that world
//   remote | leave                  play on from a remote server | leave the world
//   key CODE                        press a key by GLFW code: to the open screen, else the key bindings
//   type TEXT | click X Y | scroll AMOUNT    to the open screen (negative AMOUNT is down)
//   tick [N] | render | datagen
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.*;

public final class Launcher {
    /** The stand-in's window, in scaled GUI pixels. */
    public static final int WIDTH = 640, HEIGHT = 360;

    private final Path gameDir;
    private final JsonObject modJson;
    private final Map<class_5321<class_1937>, class_3218> worlds = new HashMap<>();
    private final class_310 client;
    private double mouseX = WIDTH / 2.0, mouseY = HEIGHT / 2.0;

    public static void show(String line) {
        System.out.println(line);
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String session = "";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            } else {
                session = args[i];
            }
        }
        Launcher game = new Launcher(gameDir);
        try (BufferedReader in = session.isEmpty()
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Path.of(session))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    game.play(line);
                }
            }
        }
    }

    private Launcher(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        this.modJson = JsonParser.parseReader(resource("/fabric.mod.json")).getAsJsonObject();
        String modId = modJson.get("id").getAsString();
        try (Reader lang = resource("/assets/" + modId + "/lang/en_us.json")) {
            JsonParser.parseReader(lang).getAsJsonObject().entrySet()
                    .forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
        Files.createDirectories(gameDir);
        client = new class_310(gameDir.toFile(), new class_1132(worlds));
        for (ModInitializer main : this.<ModInitializer>entrypoints("main")) {
            main.onInitialize();
        }
        for (ClientModInitializer clientMain : this.<ClientModInitializer>entrypoints("client")) {
            clientMain.onInitializeClient();
        }
        client.field_1724 = new class_746(new class_243(0, 64, 0));
        enter("minecraft:overworld");
    }

    private static Reader resource(String name) {
        return new InputStreamReader(Launcher.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> entrypoints(String kind) throws ReflectiveOperationException {
        List<T> created = new ArrayList<>();
        JsonObject all = modJson.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) {
            for (JsonElement name : all.getAsJsonArray(kind)) {
                created.add((T) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    private void enter(String dimension) {
        String[] id = dimension.split(":", 2);
        class_5321<class_1937> key = new class_5321<>(new class_2960(id[0], id[1]));
        client.field_1687 = new class_638(worlds.computeIfAbsent(key, class_3218::new));
    }

    private void play(String line) throws Exception {
        String[] a = line.split(" ", 7);
        class_437 screen = client.field_1755;
        switch (a[0]) {
            case "shelf" -> client.field_1687.method_8501(pos(a), class_2246.field_40276.method_9564());
            case "remove" -> client.field_1687.method_8501(pos(a), class_2246.field_10124.method_9564());
            case "book" -> ((class_7716) client.field_1687.method_8321(pos(a)))
                    .method_5447(Integer.parseInt(a[4]), book(a[5], a.length > 6 ? a[6] : null));
            case "player" -> client.field_1724.method_5814(
                    Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "dimension" -> enter(a[1]);
            case "remote" -> client.field_1766 = null;
            case "leave" -> {
                client.field_1755 = null;
                client.field_1687 = null;
                client.field_1724 = null;
            }
            case "key" -> {
                if (screen != null) {
                    screen.method_25404(Integer.parseInt(a[1]), 0, 0);
                } else {
                    class_304.method_1420(Integer.parseInt(a[1]));
                }
            }
            case "type" -> {
                if (screen != null) {
                    for (char c : line.substring(5).toCharArray()) {
                        screen.method_25400(c, 0);
                    }
                }
            }
            case "click" -> {
                mouseX = Double.parseDouble(a[1]);
                mouseY = Double.parseDouble(a[2]);
                if (screen != null) {
                    screen.method_25402(mouseX, mouseY, 0);
                }
            }
            case "scroll" -> {
                if (screen != null) {
                    screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(a[1]));
                }
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "render" -> render();
            case "datagen" -> datagen();
            default -> show("[launcher] unknown session line: " + line);
        }
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static class_1799 book(String type, String name) {
        class_1799 stack;
        switch (type) {
            case "book", "writable_book" -> {
                stack = new class_1799(type.equals("book") ? class_1802.field_8529 : class_1802.field_8674);
                if (name != null) {
                    stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
                }
            }
            case "written_book" -> {
                stack = new class_1799(class_1802.field_8360);
                stack.method_57379(class_9334.field_49606, new class_9302(new class_9262<>(name == null ? "" : name)));
            }
            case "enchanted_book" -> {
                Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();
                for (String enchantment : name == null ? new String[0] : name.split(",")) {
                    String[] nameLevel = enchantment.split(":");
                    levels.put(new class_6880<>(new class_1887(nameLevel[0])), Integer.parseInt(nameLevel[1]));
                }
                stack = new class_1799(class_1802.field_8598);
                stack.method_57379(class_9334.field_49643, new class_9304(levels));
            }
            default -> throw new IllegalArgumentException("unknown book type: " + type);
        }
        return stack;
    }

    /** One frame, drawn as the game does: the world, then the HUD, then the open screen. */
    private void render() {
        if (client.field_1687 != null && client.field_1724 != null) {
            class_243 feet = client.field_1724.method_19538();
            class_4184 camera = new class_4184(new class_243(feet.field_1352, feet.field_1351 + 1.62, feet.field_1350));
            WorldRenderEvents.LAST.invoker().onLast(new Frame(new class_4587(), layer -> new class_4588(), camera));
            HudRenderCallback.EVENT.invoker().onHudRender(new class_332("hud"), 1.0f);
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(new class_332("screen"), (int) mouseX, (int) mouseY, 1.0f);
        }
    }

    private record Frame(class_4587 matrixStack, class_4597 consumers, class_4184 camera) implements WorldRenderContext {
    }

    private void datagen() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator(gameDir.resolve("generated"));
        Files.createDirectories(generator.getOutputDir());
        for (DataGeneratorEntrypoint entrypoint : this.<DataGeneratorEntrypoint>entrypoints("fabric-datagen")) {
            show("[datagen] running " + entrypoint.getClass().getName());
            entrypoint.onInitializeDataGenerator(generator);
        }
        try (Stream<Path> files = Files.walk(generator.getOutputDir())) {
            List<Path> generated = files.filter(Files::isRegularFile).toList();
            show("[datagen] " + generated.size() + " files generated");
            generated.forEach(f -> show("[datagen] " + generator.getOutputDir().relativize(f)));
        }
    }
}
