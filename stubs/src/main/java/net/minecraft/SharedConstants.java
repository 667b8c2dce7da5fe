// Stand-in for Minecraft's SharedConstants.
package net.minecraft;

public final class SharedConstants {
    public static void tryDetectVersion() {}
}
