// Stand-in for Minecraft's Item: a kind of item with the name a stack of it shows.
package net.minecraft;

public class class_1792 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    public class_2561 method_7848() {
        return class_2561.method_43470(name);
    }
}
