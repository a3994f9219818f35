// Stand-in for AutoConfig's Gson serializer: reads <game folder>/config/<name>.json, writing the default there first when absent.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import game.Game;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> {
	private final T config;

	public GsonConfigSerializer(Class<T> type) {
		Path file = Game.folder.resolve("config/" + type.getAnnotation(Config.class).name() + ".json");
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		try {
			if (Files.notExists(file)) {
				Files.createDirectories(file.getParent());
				Files.writeString(file, gson.toJson(type.getConstructor().newInstance()));
			}
			config = gson.fromJson(Files.readString(file), type);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}

	/**
	 * AutoConfig's serializer has no such getter; there, the config holder serves the config.
	 */
	public T getConfig() {
		return config;
	}
}
