/*
 * JEI plugin that removes from JEI's ingredient list the same source items that the client hides
 * from the creative tabs. It scans every item stack JEI knows about. It collects each stack whose
 * item is a key of ITEM_ID_MAP, or a member of a mapped tag other than that tag's target. It then
 * removes them in a single call.
 */
package com.lanlara.oneitem.jei;

import com.lanlara.oneitem.Oneitem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class OneitemJeiPlugin implements IModPlugin {

	/**
	 * Fixed id returned by getPluginUid, which JEI uses to tell this plugin apart.
	 */
	private static final class_2960 JEI_PLUGIN_UID = new class_2960("oneitem", "jei_plugin");

	@Override
	public @NotNull class_2960 getPluginUid() {
		return JEI_PLUGIN_UID;
	}

	@Override
	public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
		// 1. 获取JEI的物品成分列表
		IIngredientManager ingredientManager = jeiRuntime.getIngredientManager();
		// This collection is only read. The matches are gathered into toRemove and removed
		// together at step 5.
		Collection<class_1799> allStacks = ingredientManager.getAllIngredients(VanillaTypes.ITEM_STACK);

		// 2. 收集需要移除的物品
		List<class_1799> toRemove = new ArrayList<>();

		// 3. 移除配置中指定的单个物品
		for (class_2960 fromId : Oneitem.ITEM_ID_MAP.keySet()) {
			class_1792 item = class_7923.field_41178.method_10223(fromId);
			if (item == class_1802.field_8162) continue;

			for (class_1799 stack : allStacks) {
				// Each match is added as it is found. A stack whose item is both a mapped key and
				// a tag member is added once for each.
				if (stack.method_31574(item)) {
					toRemove.add(stack);
				}
			}
		}

		// 4. 移除配置中指定的标签组
		for (class_2960 tagId : Oneitem.TAG_ID_MAP.keySet()) {
			class_6862<class_1792> tagKey = class_6862.method_40092(class_7923.field_41178.method_30517(), tagId);
			class_7923.field_41178.method_40266(tagKey).ifPresent(entryList -> {
				entryList.forEach(entry -> {
					class_1792 item = entry.comp_349();
					// The tag's own target stays in the list.
					if (class_7923.field_41178.method_10221(item).equals(Oneitem.TAG_ID_MAP.get(tagId))) return;
					for (class_1799 stack : allStacks) {
						if (stack.method_31574(item)) {
							toRemove.add(stack);
						}
					}
				});
			});
		}

		// 5. 从JEI中移除物品
		if (!toRemove.isEmpty()) {
			ingredientManager.removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, toRemove);
		}
	}
}
