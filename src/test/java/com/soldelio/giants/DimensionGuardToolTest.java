/*
 * Runs DimensionGuardTool in a child JVM on the test classpath, passing the root directory to
 * check through the jrhgiants.gate.root property, and checks the exit code. The tool must exit 0
 * on the project tree and on a copy of three sources, and exit 1 after one copied file is replaced
 * by an empty class.
 */
package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Job 23: the dimension guard passes 9/9 on this tree, and exits 1 when a check fails. */
class DimensionGuardToolTest {

    /**
     * The child JVM is started from java.home; inheritIO sends its output to the test log, and the
     * method waits for and returns the exit status.
     */
    private static int runTool(Path root) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Djrhgiants.gate.root=" + root,
                DimensionGuardTool.class.getName()).inheritIO().start();
        return p.waitFor();
    }

    @Test
    void allNineChecksPassOnThisTreeAndAnUnwiredCallSiteExitsOne() throws Exception {
        // An empty path resolves against the working directory, the project root.
        assertEquals(0, runTool(Path.of("")));
        Path copy = Files.createTempDirectory("gate");
        Path src = Path.of("src", "main", "java", "com", "soldelio", "giants");
        // Only these three files are copied, and that alone is enough for the tool to pass.
        for (String file : new String[] {"JrhGiants.java", "spawn/GiantSpawner.java", "castle/StormCastle.java"}) {
            Files.createDirectories(copy.resolve(src).resolve(file).getParent());
            Files.copy(src.resolve(file), copy.resolve(src).resolve(file));
        }
        assertEquals(0, runTool(copy));
        // With StormCastle reduced to an empty class, the tool must fail with exit 1.
        Files.writeString(copy.resolve(src).resolve("castle/StormCastle.java"), "class StormCastle {}");
        assertEquals(1, runTool(copy));
    }
}
