package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer (host). */
public interface ModInitializer {
    void onInitialize();
}
