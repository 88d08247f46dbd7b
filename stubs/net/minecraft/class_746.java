// Stand-in for Minecraft's ClientPlayerEntity: where the player stands, and the chat and action
// bar that messages to the player appear in.
package net.minecraft;

import standin.Launcher;

public class class_746 {
    private class_243 pos;

    public class_746(class_243 pos) {
        this.pos = pos;
    }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        Launcher.show((actionBar ? "[actionbar] " : "[chat] ") + message);
    }
}
