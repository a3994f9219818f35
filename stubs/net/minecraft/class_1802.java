// Stand-in for Minecraft's item list: the air item, the item registry's default.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8162 = class_7923.field_41178.register(new class_2960("air"));
}
