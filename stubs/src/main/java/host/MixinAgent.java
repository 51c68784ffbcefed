// The host's part, standing in for Fabric Loader (not served by any registry here): a java agent that boots
// the real Mixin, adds the mixin configs that the class path's fabric.mod.json files list, and weaves each
// class through Mixin's transformer as it loads, as the loader does inside the game.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private static final Logger MIXIN_LOG = Logger.getLogger("mixin");
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MIXIN_LOG.setLevel(Level.WARNING);
        MixinBootstrap.init();
        for (URL modJson : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
                JsonElement mixins = JsonParser.parseReader(reader).getAsJsonObject().get("mixins");
                if (mixins != null) {
                    mixins.getAsJsonArray().forEach(config -> Mixins.addConfiguration(config.getAsString()));
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        AgentMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        AgentMixinService service = (AgentMixinService) MixinService.getService();
        instrumentation.addTransformer(new MixinAgent(service.createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
                            byte[] bytes) {
        if (loader == null || className == null || TRANSFORMING.get() || className.startsWith("org/spongepowered/")
                || className.startsWith("org/objectweb/asm/")) {
            return null;
        }
        TRANSFORMING.set(true);
        try {
            String name = className.replace('/', '.');
            byte[] woven = transformer.transformClassBytes(name, name, bytes);
            return woven == bytes ? null : woven;
        } catch (Throwable error) {
            // The JVM drops what a transformer throws; a mixin that cannot be applied must be seen.
            System.err.println("Mixin failed on " + className + ":");
            error.printStackTrace();
            return null;
        } finally {
            TRANSFORMING.set(false);
        }
    }
}
