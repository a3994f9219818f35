/*
 * Mixin into class_3503 that lets tag loading go on past entries it cannot resolve, and rewrites
 * tag contents to point at mapped targets. One hook stores the id passed to method_51476 in a
 * thread-local. Another reads that id when resolveAll finds unresolved entries, logs them and
 * clears the list. A third edits the map loadTags returns, swapping mapped item and tag references
 * for their targets without adding a target twice.
 */
package com.lanlara.oneitem.mixin;

import com.lanlara.oneitem.Oneitem;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3497;
import net.minecraft.class_3503;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3503.class, priority = 0)
public abstract class TagGroupLoaderMixin<T> {
	@Unique
	private static final Logger LOGGER = LoggerFactory.getLogger("OneItem-TagFixer");

	/**
	 * Held per thread, so concurrent loads each see their own id. It keeps the last captured id
	 * and is never cleared.
	 */
	@Unique
	private static final ThreadLocal<class_2960> oneitem$currentTagId = ThreadLocal.withInitial(() -> new class_2960("", ""));
	@Inject(method = "method_51476", at = @At("HEAD"))
	private void oneitem$captureTagId(
			class_3497.class_7474<?> valueGetter,
			Map<?, ?> map,
			class_2960 id,
			class_3503.class_8522 dependencies,
			CallbackInfo ci
	) {
		// 将标签ID存入线程局部变量，供错误处理使用
		oneitem$currentTagId.set(id);
	}
	// 注入到 TagGroupLoader 的 resolveAll 方法中，在错误抛出前捕获并跳过无效条目
	@Inject(
			method = "resolveAll(Lnet/minecraft/registry/tag/TagEntry$ValueGetter;Ljava/util/List;)Lcom/mojang/datafixers/util/Either;",
			at = @At(
					value = "INVOKE",
					target = "Ljava/util/List;isEmpty()Z"
			)
	)
	private void oneitem$preventTagsFromFailing(
			class_3497.class_7474<T> valueGetter,
			List<class_3503.class_5145> list,
			CallbackInfoReturnable<Either<Collection<class_3503.class_5145>, Collection<T>>> cir,
			@Local(ordinal = 1) List<class_3503.class_5145> missingEntries
	) {
		// 检查是否存在无效条目，存在则记录日志并清除
		if (!missingEntries.isEmpty()) {
			// 获取当前处理的标签ID（通过 ThreadLocal 传递）
			class_2960 currentTagId = oneitem$currentTagId.get();
			// The id logged is whichever one oneitem$captureTagId last stored on this thread.
			LOGGER.error("[OneItem] 标签 {} 中存在无效条目，已自动跳过: {}",
					currentTagId,
					missingEntries.stream().map(Objects::toString).collect(Collectors.joining(", "))
			);
			// 清除无效条目，防止抛出异常
			missingEntries.clear();
		}
	}
	// 注入到 loadTags 方法的返回值，在数据加载完成后修改标签内容
	@Inject(
			method = "loadTags",
			at = @At("RETURN")
	)
	private void oneitem$replaceTagItems(
			class_3300 resourceManager,
			CallbackInfoReturnable<Map<class_2960, List<class_3503.class_5145>>> cir
	) {
		// The returned map is edited in place, so the caller receives the rewritten lists.
		Map<class_2960, List<class_3503.class_5145>> tags = cir.getReturnValue();

		// 遍历所有标签条目
		for (Map.Entry<class_2960, List<class_3503.class_5145>> tagEntry : tags.entrySet()) {
			class_2960 tagKey = tagEntry.getKey();
			List<class_3503.class_5145> entries = tagEntry.getValue();

			// Targets wait in toAdd and are appended after the loop, so a replacement lands at the
			// end of the list rather than where the replaced entry stood.
			List<class_3503.class_5145> toAdd = new ArrayList<>();
			// Starts with the non-tag ids already present and grows as targets are added, so each
			// target is added at most once.
			Set<class_2960> existingIds = new HashSet<>();

			// 收集当前条目中所有非标签的引用ID（用于避免重复添加）
			for (class_3503.class_5145 tracked : entries) {
				// Entries with field_39267 set are tag references, handled through TAG_ID_MAP
				// below. Only the other entries count as existing ids.
				if (!tracked.comp_324().field_39267) {
					existingIds.add(tracked.comp_324().field_15584);
				}
			}

			// 遍历并替换匹配的条目
			Iterator<class_3503.class_5145> iterator = entries.iterator();
			// Entries are removed through the iterator because changing the list directly during
			// this loop would break the iteration.
			while (iterator.hasNext()) {
				class_3503.class_5145 tracked = iterator.next();
				class_2960 originalId = tracked.comp_324().field_15584;
				class_2960 targetId = null;

				// 检查是否需要替换
				if (tracked.comp_324().field_39267) {
					// 标签引用替换
					if (Oneitem.TAG_ID_MAP.containsKey(originalId)) {
						targetId = Oneitem.TAG_ID_MAP.get(originalId);
					}
				} else {
					// 物品引用替换
					// An item mapped to itself is left in the tag as it is.
					if (Oneitem.ITEM_ID_MAP.containsKey(originalId) && !originalId.equals(Oneitem.ITEM_ID_MAP.get(originalId))) {
						// Example: a tag holding a:b and x:y, with a:b mapped to x:y. a:b is
						// removed, and since x:y is already in existingIds nothing is added, which
						// leaves a single x:y entry.
						targetId = Oneitem.ITEM_ID_MAP.get(originalId);
					}
				}

				// 执行替换
				if (targetId != null) {
					// 移除旧条目
					iterator.remove();

					// 添加新条目（避免重复）
					if (!existingIds.contains(targetId)) {
						// The replacement keeps the old entry's field_39268 flag and its comp_325
						// value, and changes only the id.
						class_3497 newEntry = tracked.comp_324().field_39268
								? class_3497.method_43937(targetId)
								: class_3497.method_43942(targetId);
						toAdd.add(new class_3503.class_5145(newEntry, tracked.comp_325()));
						existingIds.add(targetId);
					}
				}
			}

			// 添加新条目
			entries.addAll(toAdd);
		}
	}
}
