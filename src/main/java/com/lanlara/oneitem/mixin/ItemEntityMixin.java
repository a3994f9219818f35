/*
 * Mixin into class_1542 that swaps a mapped item for its target whenever a stack reaches the
 * entity through either constructor or setStack. replaceStackItem checks the item's id first in
 * ITEM_ID_MAP, then in each mapped tag. replace builds a stack of the target item with the same
 * count and copied data, and stores it on the entity with method_6979.
 */
package com.lanlara.oneitem.mixin;

import com.lanlara.oneitem.Oneitem;

import java.util.Map;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1542.class, priority = 0)
public abstract class ItemEntityMixin {
	@Inject(
			method = "<init>(Lnet/minecraft/entity/ItemEntity;)V",
			at = @At("TAIL")
	)
	private void oneitem$replaceItemInConstructor(class_1542 entity, CallbackInfo ci) {
		// This constructor takes its stack from the other entity, so that stack is the one
		// checked.
		replaceStackItem(entity.method_6983());
	}

	@Inject(
			method = "<init>(Lnet/minecraft/world/World;DDDLnet/minecraft/item/ItemStack;DDD)V",
			at = @At("TAIL")
	)
	private void oneitem$replaceItemInStackConstructor(class_1937 world, double x, double y, double z, class_1799 stack, double velocityX, double velocityY, double velocityZ, CallbackInfo ci) {
		replaceStackItem(stack);
	}

	/**
	 * Runs after the stack is stored, so replace() then stores the mapped stack over it.
	 */
	@Inject(
			method = "setStack",
			at = @At("TAIL")
	)
	private void oneitem$replaceItemInSetStack(class_1799 stack, CallbackInfo ci) {
		replaceStackItem(stack);
	}

	@Unique
	private void replaceStackItem(class_1799 stack) {
		// Null and method_7960 stacks are left as they are.
		if (stack == null || stack.method_7960()) return;

		class_1792 item = stack.method_7909();
		class_2960 fromId = class_7923.field_41178.method_10221(item);

		// A direct item mapping wins over any tag. A self-mapping also returns here unchanged, so
		// no tag can then remap that item.
		if (Oneitem.ITEM_ID_MAP.containsKey(fromId)) {
			class_2960 toId = Oneitem.ITEM_ID_MAP.get(fromId);
			if (!fromId.equals(toId)) {
				replace(stack, toId);
			}
			return;
		}

		// Tags are checked in HashMap order. If the item is in several mapped tags, replace runs
		// once per match, each time from the original stack, so the last matching tag's target is
		// what stays on the entity.
		for (Map.Entry<class_2960, class_2960> e : Oneitem.TAG_ID_MAP.entrySet()) {
			class_2960 tagId = e.getKey();
			class_2960 toId = e.getValue();
			// Skips a tag whose target is this item, so a target that belongs to its own tag is
			// not replaced.
			if (fromId.equals(toId)) continue;

			class_6862<class_1792> tagKey = class_6862.method_40092(class_7923.field_41178.method_30517(), tagId);
			class_7923.field_41178.method_40266(tagKey).ifPresent(list -> {
				for (class_6880<class_1792> entry : list) {
					if (entry.comp_349() == item) {
						replace(stack, toId);
						// This break only leaves the entry list. The outer loop goes on to the
						// remaining tags.
						break;
					}
				}
			});
		}
	}

	/** 实际替换逻辑 */
	@Unique
	private void replace(class_1799 stack, class_2960 toId) {
		class_1792 newItem = class_7923.field_41178.method_10223(toId);
		class_1799 newStack = new class_1799(newItem, stack.method_7947());
		// A stack without this data yields a new stack with none.
		if (stack.method_7985() && stack.method_7969() != null) {
			newStack.method_7980(stack.method_7969().method_10553());
		}
		((class_1542) (Object) this).method_6979(newStack);
	}
}
