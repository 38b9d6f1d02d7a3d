// Host helper: reads every data/<ns>/<kind>/**.json on the class path (directories and jars), as a data pack load does.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.class_2960;

public final class DataPack {
    private DataPack() {
    }

    public static Map<class_2960, JsonElement> load(String kind) {
        Map<class_2960, JsonElement> result = new HashMap<>();
        try {
            for (URL url : Collections.list(DataPack.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (!entry.isDirectory() && entry.getName().startsWith("data/")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                add(result, kind, entry.getName().substring("data/".length()), in);
                            }
                        }
                    }
                } else {
                    Path root = Path.of(url.toURI());
                    List<Path> files;
                    try (Stream<Path> walk = Files.walk(root)) {
                        files = walk.filter(Files::isRegularFile).toList();
                    }
                    for (Path file : files) {
                        try (InputStream in = Files.newInputStream(file)) {
                            add(result, kind, root.relativize(file).toString().replace('\\', '/'), in);
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    // path is "<ns>/<kind>/<rest>.json" below data/.
    private static void add(Map<class_2960, JsonElement> result, String kind, String path, InputStream in) throws IOException {
        int slash = path.indexOf('/');
        if (slash < 0 || !path.endsWith(".json") || !path.startsWith(kind + "/", slash + 1)) {
            return;
        }
        String namespace = path.substring(0, slash);
        String rest = path.substring(slash + 2 + kind.length(), path.length() - ".json".length());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // A file that is not valid JSON throws here and ends the whole load, whereas the
            // game's JSON reload listener logs such a file and skips it.
            result.put(class_2960.method_60655(namespace, rest), JsonParser.parseReader(reader));
        }
    }
}
