// Stand-in for Fabric Loader's client entrypoint type; the stand-in launcher creates and runs it.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
