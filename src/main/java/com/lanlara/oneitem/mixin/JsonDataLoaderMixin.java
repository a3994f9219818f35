/*
 * Mixin into class_4309's load that rewrites item references in the parsed JSON of the listed data
 * types once load has filled its results. Each top-level object is walked depth first through
 * nested objects and arrays. Any string field named "item" is matched against TAG_ID_MAP when it
 * starts with "#", and against ITEM_ID_MAP otherwise, then replaced in place by the target id.
 * Matches are logged at info and misses at debug.
 */
package com.lanlara.oneitem.mixin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlara.oneitem.Oneitem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_4309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_4309.class, priority = 0)
public abstract class JsonDataLoaderMixin {
	/**
	 * Data type names whose JSON is rewritten. A load call for any other dataType returns
	 * untouched.
	 */
	@Unique
	private static final Set<String> ONEITEM_SUPPORTED_TYPES = Set.of(
			"recipes",
			"loot_tables",
			"advancements",
			"villager_trades",
			"trades",
			"predicates",
			"item_modifiers"
	);
	@Inject(
			method = "load(Lnet/minecraft/resource/ResourceManager;Ljava/lang/String;Lcom/google/gson/Gson;Ljava/util/Map;)V",
			at = @At("TAIL")
	)
	private static void oneitem$replaceItemIdsInJson(
			class_3300 manager,
			String dataType,
			Gson gson,
			Map<class_2960, JsonElement> results,
			CallbackInfo ci) {
		if (!ONEITEM_SUPPORTED_TYPES.contains(dataType)) return;

		// The loop runs over a copy of the map, but the JsonElement values are the same objects,
		// so editing them changes what load returned.
		for (Map.Entry<class_2960, JsonElement> entry : new HashMap<>(results).entrySet()) {
			class_2960 id = entry.getKey();
			JsonElement json = entry.getValue();
			// Top-level arrays and primitives are not walked.
			if (json.isJsonObject()) {
				replaceItemIds(json.getAsJsonObject(), id, dataType);
			}
		}
	}

	@Unique
	private static void replaceItemIds(JsonObject json, class_2960 fileId, String dataType) {
		// addProperty below only overwrites a key that already exists in this object, so the
		// entries being iterated keep their count.
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			String key = entry.getKey();
			JsonElement value = entry.getValue();

			// 如果当前字段名为 "item"，处理其值
			if ("item".equals(key) && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
				String valueStr = value.getAsString();

				// 以 # 开头为标签ID，否则为物品ID
				if (valueStr.startsWith("#")) {
					// A null from method_12829 counts as no match and is only logged at debug.
					class_2960 tagId = class_2960.method_12829(valueStr.substring(1));
					if (tagId != null && Oneitem.TAG_ID_MAP.containsKey(tagId)) {
						class_2960 toId = Oneitem.TAG_ID_MAP.get(tagId);
						Oneitem.LOGGER.info("OnlyOneItem:[{}] 文件 {}: 标签 {} → {}",
								dataType, fileId, tagId, toId);
						// The tag reference becomes a plain item id. For "#a:b" mapped to x:y, the
						// field becomes "x:y", without the "#".
						json.addProperty("item", toId.toString());
					} else {
						Oneitem.LOGGER.debug("[{}] 文件 {}: 未匹配标签 {}", dataType, fileId, valueStr);
					}
				} else {
					class_2960 fromId = class_2960.method_12829(valueStr);
					if (fromId != null && Oneitem.ITEM_ID_MAP.containsKey(fromId)) {
						class_2960 toId = Oneitem.ITEM_ID_MAP.get(fromId);
						Oneitem.LOGGER.info("OnlyOneItem:[{}] 文件 {}: 物品 {} → {}",
								dataType, fileId, fromId, toId);
						json.addProperty("item", toId.toString());
					} else {
						Oneitem.LOGGER.debug("[{}] 文件 {}: 未匹配物品 {}", dataType, fileId, valueStr);
					}
				}
			}
			// 递归处理嵌套对象
			else if (value.isJsonObject()) {
				// Objects under any other key are searched recursively, including an "item" key
				// whose value is not a string.
				replaceItemIds(value.getAsJsonObject(), fileId, dataType);
			}
			// 递归处理数组
			else if (value.isJsonArray()) {
				replaceItemIds(value.getAsJsonArray(), fileId, dataType);
			}
		}
	}

	@Unique
	private static void replaceItemIds(JsonArray array, class_2960 fileId, String dataType) {
		// Primitives inside arrays are ignored, so a bare list of id strings is never rewritten;
		// only "item" fields inside objects are.
		for (JsonElement element : array) {
			if (element.isJsonObject()) {
				replaceItemIds(element.getAsJsonObject(), fileId, dataType);
			} else if (element.isJsonArray()) {
				replaceItemIds(element.getAsJsonArray(), fileId, dataType);
			}
		}
	}
}
