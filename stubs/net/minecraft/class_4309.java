// Stand-in for Minecraft's JSON data loader: reads every JSON file of one data folder.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public abstract class class_4309 {
	/**
	 * Read errors propagate here; Minecraft logs and skips the file.
	 */
	public static void load(class_3300 manager, String folder, Gson gson, Map<class_2960, JsonElement> results) throws IOException {
		for (Map.Entry<class_2960, Path> file : manager.find(folder).entrySet()) {
			results.put(file.getKey(), gson.fromJson(Files.readString(file.getValue()), JsonElement.class));
		}
	}
}
