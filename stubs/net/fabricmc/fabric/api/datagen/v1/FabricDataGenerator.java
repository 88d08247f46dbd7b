// Stand-in for Fabric API's FabricDataGenerator: the folder a datagen run writes into. It offers
// no providers, since no entrypoint of the mod registers any.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public final class FabricDataGenerator {
    private final Path outputDir;

    public FabricDataGenerator(Path outputDir) {
        this.outputDir = outputDir;
    }

    public Path getOutputDir() {
        return outputDir;
    }
}
