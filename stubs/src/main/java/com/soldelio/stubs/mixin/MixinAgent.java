// Stand-in Java agent: boots Mixin with the stand-in service and runs loaded classes through its transformer.
package com.soldelio.stubs.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Arrays;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "com/google/gson/", "com/google/common/", "com/google/thirdparty/", "org/slf4j/", "com/soldelio/stubs/mixin/"
    };

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration("jrhgiants.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = JrhGiantsMixinService.transformer;
        if (transformer == null) throw new IllegalStateException("Mixin offered no transformer factory");
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || Arrays.stream(SKIPPED).anyMatch(name::startsWith)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                    return result == null || Arrays.equals(result, bytes) ? null : result;
                } catch (Throwable t) {
                    System.err.println("[JrhGiants Mixin agent] failed to transform " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
