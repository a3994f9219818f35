/*
 * Hides mapped source items from the creative inventory and gives access to the config screen.
 * Each time the tab entries are built, it collects every item whose id is a key of ITEM_ID_MAP,
 * plus every member of each mapped tag except that tag's own target. It then strips those items
 * from both the display stacks and the search stacks.
 */
package com.lanlara.oneitem.client;

import com.lanlara.oneitem.Oneitem;
import com.lanlara.oneitem.config.OneItemConfig;

import java.util.HashSet;
import java.util.Set;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class OneitemClient implements ClientModInitializer {
 @Override
 public void onInitializeClient() {
	 hideFromCreativeTabs();
  AutoConfig.getConfigScreen(OneItemConfig.class, null);
 }

 /**
  * Returns a new AutoConfig screen for OneItemConfig, with parent as the screen it returns to.
  */
 public static class_437 getConfigScreen(class_437 parent) {
  return AutoConfig.getConfigScreen(OneItemConfig.class, parent).get();
 }
 /**
  * Builds the hidden set each time the tabs are filled, from the registry and the tags bound by
  * then.
  */
 private void hideFromCreativeTabs() {
	 ItemGroupEvents.MODIFY_ENTRIES_ALL.register((group, entries) -> {
		 Set<class_1792> hiddenItems = new HashSet<>();
		 for (class_2960 fromId : Oneitem.ITEM_ID_MAP.keySet()) {
			 class_1792 item = class_7923.field_41178.method_10223(fromId);
			 // Ids that resolve to class_1802.field_8162 are skipped, so that item is never
			 // hidden.
			 if (item != class_1802.field_8162) hiddenItems.add(item);
		 }
		 for (class_2960 tagId : Oneitem.TAG_ID_MAP.keySet()) {
			 class_6862<class_1792> tagKey = class_6862.method_40092(class_7923.field_41178.method_30517(), tagId);
			 // A tag with no bound entry list gives an empty Optional and hides nothing.
			 class_7923.field_41178.method_40266(tagKey).ifPresent(entryList -> {
				 entryList.forEach(entry -> {
					 class_1792 item = entry.comp_349();
					 // The tag's own target stays shown.
					 if (item != class_1802.field_8162 && !class_7923.field_41178.method_10221(item).equals(Oneitem.TAG_ID_MAP.get(tagId))) hiddenItems.add(item);
				 });
			 });
		 }
		 // Both lists are filtered. Filtering only the display stacks would leave the items
		 // reachable through search.
		 entries.getDisplayStacks().removeIf(stack -> hiddenItems.contains(stack.method_7909()));
		 entries.getSearchTabStacks().removeIf(stack -> hiddenItems.contains(stack.method_7909()));
	 });
 }
}
