// Stand-in for Minecraft's tag loader: reads the item tag files and resolves them, a tag after the tags it includes.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_3503<T> {
	private static final Logger LOGGER = LoggerFactory.getLogger("TagLoader");
	private final Function<class_2960, T> registry;

	public class_3503(Function<class_2960, T> registry) {
		this.registry = registry;
	}

	public Map<class_2960, List<class_5145>> loadTags(class_3300 manager) throws IOException {
		Map<class_2960, List<class_5145>> tags = new LinkedHashMap<>();
		for (Map.Entry<class_2960, Path> file : manager.find("tags/items").entrySet()) {
			List<class_5145> entries = new ArrayList<>();
			// Only "values" is read, from one file per tag; Minecraft merges files from all packs
			// and honors "replace".
			JsonParser.parseString(Files.readString(file.getValue())).getAsJsonObject().getAsJsonArray("values")
					.forEach(value -> entries.add(new class_5145(class_3497.read(value), file.getValue().toString())));
			tags.put(file.getKey(), entries);
		}
		return tags;
	}

	public Map<class_2960, Collection<T>> build(Map<class_2960, List<class_5145>> tags) {
		Map<class_2960, Collection<T>> resolved = new LinkedHashMap<>();
		class_3497.class_7474<T> getter = (id, tag) -> tag ? resolved.get(id) : registry.apply(id) == null ? null : List.of(registry.apply(id));
		tags.keySet().forEach(id -> resolve(getter, tags, resolved, id));
		return resolved;
	}

	private void resolve(class_3497.class_7474<T> getter, Map<class_2960, List<class_5145>> tags, Map<class_2960, Collection<T>> resolved, class_2960 id) {
		if (resolved.containsKey(id) || !tags.containsKey(id)) return;
		for (class_5145 entry : tags.get(id)) {
			if (entry.comp_324().field_39267) resolve(getter, tags, resolved, entry.comp_324().field_15584);
		}
		method_51476(getter, resolved, id, new class_8522(tags.get(id)));
	}

	@SuppressWarnings("unchecked")
	private void method_51476(class_3497.class_7474<?> getter, Map<?, ?> resolved, class_2960 id, class_8522 tag) {
		Either<Collection<class_5145>, Collection<T>> result = resolveAll((class_3497.class_7474<T>) getter, tag.entries());
		result.left().ifPresent(missing -> LOGGER.error("Tag {} left out, these entries are unknown: {}", id, missing));
		result.right().ifPresent(values -> ((Map<class_2960, Collection<T>>) resolved).put(id, values));
	}

	private Either<Collection<class_5145>, Collection<T>> resolveAll(class_3497.class_7474<T> getter, List<class_5145> entries) {
		List<class_5145> missing = new ArrayList<>();
		// Duplicates stay in this list; Minecraft gathers a tag's values into a set.
		Collection<T> values = new ArrayList<>();
		for (class_5145 entry : entries) {
			if (!entry.comp_324().resolve(getter, values)) missing.add(entry);
		}
		if (!missing.isEmpty()) return Either.left(missing);
		return Either.right(values);
	}

	public record class_5145(class_3497 comp_324, String comp_325) {
	}

	public record class_8522(List<class_5145> entries) {
	}
}
