/*
 * Mod entry point that logs one line when Fabric initializes it and builds class_2960 values under
 * the bookshelfsearcher namespace.
 */
package cn.lanvovik.bookshelfsearcher;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookshelfSearcherMod implements ModInitializer {

	public static final String MOD_ID = "bookshelfsearcher";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Chiseled Bookshelf Searcher initialized!");
	}

	/**
	 * Pairs MOD_ID as the namespace with the caller's path, which is passed through unchanged.
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}
}
