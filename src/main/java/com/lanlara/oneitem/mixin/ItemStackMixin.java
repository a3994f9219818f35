/*
 * Mixin into class_1799 that rewrites the item of each stack built by the (item, count)
 * constructor, so such a stack holds the mapped target instead of the source. After the
 * constructor returns, it looks up the stored item's id in ITEM_ID_MAP. If the id is absent there,
 * it tests each mapped tag for membership.
 */
package com.lanlara.oneitem.mixin;

import com.lanlara.oneitem.Oneitem;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6885;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {
	@Final
	@Mutable
	@Shadow
	private class_1792 field_8038;

	@Inject(method = "<init>(Lnet/minecraft/item/ItemConvertible;I)V",at = @At("RETURN"))
	private void oneitem$unifyItem(class_1935 item, int count, CallbackInfo ci) {
		class_2960 originalId = class_7923.field_41178.method_10221(this.field_8038);
		class_2960 mappedId = Oneitem.ITEM_ID_MAP.get(originalId);
		if (mappedId == null) {
			// Tags are tried in HashMap order and the loop stops at the first one that contains
			// the item. With overlapping tags, that order decides the target.
			for(Map.Entry<class_2960,class_2960> entry : Oneitem.TAG_ID_MAP.entrySet()) {
				class_2960 tagId = entry.getKey();
				class_2960 targetId = entry.getValue();
				class_6862<class_1792> itemTagKey = class_6862.method_40092(class_7923.field_41178.method_30517(), tagId);
				Optional<class_6885.class_6888<class_1792>> optionalTagEntries = class_7923.field_41178.method_40266(itemTagKey);
				if (optionalTagEntries.isPresent() &&
						optionalTagEntries.get().method_40239().anyMatch(itemEntry -> itemEntry.comp_349() == this.field_8038)) {
					mappedId = targetId;
					break;
				}
			}
		}
		// With no mapping, the field is assigned its own value and stays unchanged. A self-mapping
		// resolves to the same item.
		this.field_8038 = mappedId != null ? class_7923.field_41178.method_10223(mappedId) : this.field_8038;
	}
}
