// Stand-in for Minecraft's registries: the item registry and the item tags bound to it.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_7923 {
	public static final ItemRegistry field_41178 = new ItemRegistry();

	public static class ItemRegistry {
		public final Map<class_2960, class_1792> items = new LinkedHashMap<>();
		private final Map<class_2960, class_6885.class_6888<class_1792>> tags = new HashMap<>();

		public class_1792 register(class_2960 id) {
			return items.computeIfAbsent(id, class_1792::new);
		}

		public void bindTags(Map<class_2960, Collection<class_1792>> bound) {
			tags.clear();
			bound.forEach((id, values) -> tags.put(id, new class_6885.class_6888<>(values.stream().map(class_6880::new).toList())));
		}

		public class_1792 method_10223(class_2960 id) {
			return items.getOrDefault(id, class_1802.field_8162);
		}

		public class_2960 method_10221(class_1792 item) {
			return item.id;
		}

		public class_2960 method_30517() {
			return new class_2960("item");
		}

		public Optional<class_6885.class_6888<class_1792>> method_40266(class_6862<class_1792> key) {
			// Matches on the tag id alone and ignores the key's registry, unlike Minecraft, which
			// keys tags by the full tag key.
			return Optional.ofNullable(tags.get(key.id()));
		}
	}
}
