/*
 * Registers a second Fabric data-generation entry point whose setup method is empty, so it adds no
 * providers.
 */
package cn.lanvovik;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class Tchiseled_bookshelf_searcher100Template1202emplateModDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}
}
