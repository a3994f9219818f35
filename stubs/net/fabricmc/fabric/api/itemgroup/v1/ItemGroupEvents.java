// Stand-in for Fabric API's item group events: listeners that edit the creative tab contents.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_1799;

public final class ItemGroupEvents {
	public static final Event MODIFY_ENTRIES_ALL = new Event();

	public static class Event {
		public final List<BiConsumer<String, Entries>> listeners = new ArrayList<>();

		public void register(BiConsumer<String, Entries> listener) {
			listeners.add(listener);
		}
	}

	public record Entries(List<class_1799> getDisplayStacks, List<class_1799> getSearchTabStacks) {
	}
}
