/*
 * Loads the config and splits each target's source list into two lookup maps, one keyed by item id
 * and one by tag id, both pointing at the target id. The other classes here only read these static
 * maps, and they are filled only in onInitialize.
 */
package com.lanlara.oneitem;

import com.lanlara.oneitem.config.OneItemConfig;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Oneitem implements ModInitializer {
	public static final Logger LOGGER = LogManager.getLogger("OnlyOneItem");
	/**
	 * Null until onInitialize assigns it.
	 */
	public static OneItemConfig CONFIG;
	public static final Map<class_2960, class_2960> ITEM_ID_MAP = new HashMap<>();
	public static final Map<class_2960, class_2960> TAG_ID_MAP = new HashMap<>();
	 @Override
	 public void onInitialize() {
		 // The class is registered before getConfigHolder is called on it, so the order of these
		 // two calls matters.
		 AutoConfig.register(OneItemConfig.class, GsonConfigSerializer::new);
		 CONFIG = AutoConfig.getConfigHolder(OneItemConfig.class).getConfig();
		 CONFIG.itemIdMap.forEach((targetIdStr, sources) -> {
			 class_2960 targetId = new class_2960(targetIdStr);
			 for (String sourceIdStr : sources) {
				 if (sourceIdStr.startsWith("#")) {  // 标签ID
					 // A leading "#" marks a tag, so "#a:b" listed under target x:y stores a:b →
					 // x:y. A source listed under two targets keeps whichever target put writes
					 // last.
					 class_2960 tagId = new class_2960(sourceIdStr.substring(1));
					 TAG_ID_MAP.put(tagId, targetId);
				 } else {  // 物品ID
					 class_2960 sourceId = new class_2960(sourceIdStr);
					 ITEM_ID_MAP.put(sourceId, targetId);
				 }
			 }
		 });
		 LOGGER.info("[OnlyOneItem] Loaded {} item mappings and {} tag mappings",
				 ITEM_ID_MAP.size(), TAG_ID_MAP.size());
    }
}
