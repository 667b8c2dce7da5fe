package com.soldelio.giants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.SharedConstants;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.level.Level;

/**
 * Headless dimension-guard checks. Verifies that the {@link DimensionRules} gate admits the
 * overworld and denies the fantasy dimension, the nether and the end, that the probe key is the id
 * {@code jrhfantasy:fantasy}, and that the expected call sites reference the gate in their source.
 * Exits with status 1 if any check fails.
 */
public final class DimensionGuardTool {
    private DimensionGuardTool() {}

    public static void main(String[] args) {
        // Version detection runs before bootstrap, and bootstrap runs before any vanilla level key
        // or registry is read, so the tool can run without a live server.
        SharedConstants.tryDetectVersion();
        Bootstrap.bootStrap();

        int failures = dimensionGuardChecks();
        if (failures > 0) {
            // A non-zero status only when a check failed; a clean run returns normally with status
            // 0.
            System.exit(1);
        }
    }

    public static int dimensionGuardChecks() {
        System.out.println("--- DIMENSION GUARD (overworld-only) ---");
        int failures = 0;

        // Both directions are asserted in the same run, so a gate that returns a constant reads red.
        boolean overworld = DimensionRules.isAllowedKey(Level.OVERWORLD);
        boolean fantasy = !DimensionRules.isAllowedKey(DimensionRules.FANTASY_DIMENSION);
        failures += report("minecraft:overworld PERMITTED", overworld);
        failures += report("jrhfantasy:fantasy DENIED", fantasy);
        // This check fails whenever either check above it fails, so one wrong gate answer counts
        // as two failures.
        failures += report("both directions observed in the same run (instrument can report a one)", overworld && fantasy);

        // Other vanilla dimensions are denied too -- the gate is overworld-only.
        failures += report("nether DENIED", !DimensionRules.isAllowedKey(Level.NETHER));
        failures += report("end DENIED", !DimensionRules.isAllowedKey(Level.END));

        // The probe key must be exactly the id jrhfantasy:fantasy.
        failures += report("probe key is the id jrhfantasy:fantasy (not derived)",
                "jrhfantasy:fantasy".equals(DimensionRules.FANTASY_DIMENSION.identifier().toString()));

        // The call sites must reference the gate. Checked against the source files, resolved under
        // the root given by the jrhgiants.gate.root system property (empty means the working directory).
        String gateRoot = System.getProperty("jrhgiants.gate.root", "");
        String[][] wired = {
                {"spawn/GiantSpawner.java", "DimensionRules.isAllowedDimension"},
                {"castle/StormCastle.java", "DimensionRules.isAllowedDimension"},
                {"JrhGiants.java", "DimensionRules.refuse"},
        };
        for (String[] w : wired) {
            boolean called;
            try {
                // With an empty root this resolves relative to the working directory, e.g.
                // src/main/java/com/soldelio/giants/spawn/GiantSpawner.java.
                String source = Files.readString(
                        Path.of(gateRoot, "src", "main", "java", "com", "soldelio", "giants")
                                .resolve(w[0]));
                // Plain substring match on the file text.
                called = source.contains(w[1]);
            } catch (IOException e) {
                // A missing or unreadable file counts as an unwired call site instead of aborting
                // the run.
                called = false;
            }
            failures += report("call site wired (source-asserted) -- " + w[0], called);
        }

        // Six in-process checks precede the loop, so three wired entries give 9. Adding an
        // in-process check means raising the 6.
        int total = 6 + wired.length;
        System.out.println("Dimension guard  : " + (total - failures) + "/" + total + " checks passed");
        return failures;
    }

    /**
     * Returns 1 on failure and 0 on pass, so callers sum the results into a failure count.
     */
    private static int report(String name, boolean ok) {
        System.out.println("  [" + (ok ? "PASS" : "FAIL") + "] " + name);
        return ok ? 0 : 1;
    }
}
