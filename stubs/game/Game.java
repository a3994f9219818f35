// Stand-in for the game: registers the items, runs the mod's entrypoints and answers console commands.
package game;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IIngredientManager;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3503;
import net.minecraft.class_4309;
import net.minecraft.class_7923;

public class Game {
	public static Path folder;
	private static Map<String, List<Object>> entrypoints;
	private static final List<class_1799> tab = new ArrayList<>(), jei = new ArrayList<>(), inventory = new ArrayList<>();
	private static final IIngredientManager ingredients = new IIngredientManager() {
		@Override
		@SuppressWarnings("unchecked")
		public <V> Collection<V> getAllIngredients(Class<V> type) {
			// The type argument is ignored and the whole live list is returned; JEI's manager
			// gives only the ingredients of the asked type.
			return (Collection<V>) jei;
		}

		@Override
		public <V> void removeIngredientsAtRuntime(Class<V> type, Collection<V> removed) {
			jei.removeAll(removed);
		}
	};

	public static void start(Path folder, Map<String, List<Object>> entrypoints) throws IOException {
		Game.folder = folder;
		Game.entrypoints = entrypoints;
		for (String id : Files.readAllLines(folder.resolve("items.txt"))) {
			class_1792 item = class_7923.field_41178.register(new class_2960(id));
			if (item == class_1802.field_8162) continue;
			tab.add(new class_1799(item, 1));
			jei.add(new class_1799(item, 1));
		}
		entrypoints.get("main").forEach(main -> ((ModInitializer) main).onInitialize());
		entrypoints.get("client").forEach(client -> ((ClientModInitializer) client).onInitializeClient());
	}

	public static void console() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) System.out.println(run(line));
	}

	// Runs one console command and gives what it prints.
	public static String run(String command) throws IOException {
		String[] words = command.trim().split(" +");
		List<Object> out = new ArrayList<>();
		switch (words[0]) {
			case "give" -> {
				class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(words[1])), words.length > 2 ? Integer.parseInt(words[2]) : 1);
				inventory.add(stack);
				out.add(stack);
			}
			case "drop" -> {
				for (class_1799 stack : inventory) out.add(new class_1542(new class_1937(), 0, 0, 0, stack, 0, 0, 0).method_6983());
				inventory.clear();
			}
			case "creative" -> {
				ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries(new ArrayList<>(tab), new ArrayList<>(tab));
				ItemGroupEvents.MODIFY_ENTRIES_ALL.listeners.forEach(listener -> listener.accept("all", entries));
				out.add("display " + entries.getDisplayStacks());
				out.add("search " + entries.getSearchTabStacks());
			}
			case "jei" -> out.add(jei);
			case "reload" -> reload(out);
			default -> out.add("unknown command: " + command);
		}
		return out.stream().map(String::valueOf).collect(Collectors.joining("\n"));
	}

	// Loads the data pack: item tags first, bound to the item registry, then every other folder of JSON.
	private static void reload(List<Object> out) throws IOException {
		Path data = folder.resolve("data");
		class_3300 manager = new class_3300(data);
		class_3503<class_1792> tagLoader = new class_3503<>(class_7923.field_41178.items::get);
		Map<class_2960, Collection<class_1792>> tags = tagLoader.build(tagLoader.loadTags(manager));
		class_7923.field_41178.bindTags(tags);
		tags.forEach((id, items) -> out.add("#" + id + " " + items));
		List<String> types;
		try (Stream<Path> dirs = Files.walk(data, 2)) {
			types = dirs.filter(dir -> data.relativize(dir).getNameCount() == 2 && Files.isDirectory(dir))
					.map(dir -> dir.getFileName().toString()).filter(type -> !type.equals("tags")).distinct().sorted().toList();
		}
		for (String type : types) {
			Map<class_2960, JsonElement> results = new LinkedHashMap<>();
			class_4309.load(manager, type, new Gson(), results);
			results.forEach((id, json) -> out.add(type + " " + id + " " + json));
		}
		entrypoints.get("jei_mod_plugin").forEach(plugin -> ((IModPlugin) plugin).onRuntimeAvailable(() -> ingredients));
	}
}
