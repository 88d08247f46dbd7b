// Stand-in for Minecraft's MinecraftClient: the one client, its game directory, world, player,
// open screen and integrated server (null when playing on a remote server).
package net.minecraft;

import java.io.File;

import standin.Launcher;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_1132 field_1766;

    public class_310(File runDirectory, class_1132 server) {
        instance = this;
        this.field_1697 = runDirectory;
        this.field_1766 = server;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1132 method_1576() {
        return field_1766;
    }

    /** Opens the screen in the stand-in's scaled window, or closes the open one when null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, Launcher.WIDTH, Launcher.HEIGHT);
            // Only a singleplayer game pauses behind a screen.
            if (screen.method_25421() && field_1766 != null) {
                Launcher.show("[game] paused");
            }
        }
    }
}
