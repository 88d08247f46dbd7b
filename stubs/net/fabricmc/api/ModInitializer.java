// Stand-in for Fabric Loader's main entrypoint type; the stand-in launcher creates and runs it.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
