// Stand-in for JEI's ingredient types: an item stack ingredient is known by its class.
package mezz.jei.api.constants;

import net.minecraft.class_1799;

public final class VanillaTypes {
	public static final Class<class_1799> ITEM_STACK = class_1799.class;
}
