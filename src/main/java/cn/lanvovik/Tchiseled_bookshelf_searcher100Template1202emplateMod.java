/*
 * Fabric mod initializer that logs one greeting at startup and offers a static helper that builds
 * a class_2960 namespaced by MOD_ID.
 */
package cn.lanvovik;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Tchiseled_bookshelf_searcher100Template1202emplateMod implements ModInitializer {
	public static final String MOD_ID = "tchiseled_bookshelf_searcher-100-template-1202emplate-mod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
	/**
	 * Pairs MOD_ID as the namespace with the given path, passing the path through unchanged.
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}
}
