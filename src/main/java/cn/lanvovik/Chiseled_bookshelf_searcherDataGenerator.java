/*
 * Registers a Fabric data-generation entry point whose setup method is empty, so it adds no
 * providers.
 */
package cn.lanvovik;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class Chiseled_bookshelf_searcherDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}
}
