// Stand-in for Minecraft's resource manager: a data pack folder laid out as <namespace>/<folder>/<path>.json.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_3300 {
	private final Path root;

	public class_3300(Path root) {
		this.root = root;
	}

	public Map<class_2960, Path> find(String folder) throws IOException {
		Map<class_2960, Path> found = new LinkedHashMap<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.sorted().toList()) {
				String path = root.relativize(file).toString();
				int slash = path.indexOf('/');
				if (path.endsWith(".json") && path.startsWith(folder + "/", slash + 1)) {
					// Ids drop the folder and .json here; Minecraft's resource manager keeps the
					// full path.
					found.put(new class_2960(path.substring(0, slash), path.substring(slash + folder.length() + 2, path.length() - 5)), file);
				}
			}
		}
		return found;
	}
}
