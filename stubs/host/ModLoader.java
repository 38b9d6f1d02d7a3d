// Stand-in for Fabric Loader's start-up: reads the entrypoints named in fabric.mod.json and runs them once.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    private static boolean started;

    private ModLoader() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try (InputStreamReader reader = new InputStreamReader(
                ModLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(main.getAsString())).onInitialize();
            }
            for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Mod start failed", exception);
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        // Only a plain class name with a public no-argument constructor works here, while Fabric
        // Loader also accepts class::member references and language adapters.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
