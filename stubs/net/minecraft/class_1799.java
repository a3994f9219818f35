// Stand-in for Minecraft's item stack: an item, a count and optional custom data.
package net.minecraft;

import java.util.HashMap;

public class class_1799 {
	private final class_1792 field_8038;
	/**
	 * Fixed at construction; Minecraft's stack can change its count, but this one cannot.
	 */
	private final int count;
	private CustomData data;

	public class_1799(class_1935 item, int count) {
		this.field_8038 = item.asItem();
		this.count = count;
	}

	public class_1792 method_7909() {
		return field_8038;
	}

	public int method_7947() {
		return count;
	}

	public boolean method_7960() {
		return field_8038 == class_1802.field_8162 || count < 1;
	}

	public boolean method_7985() {
		return data != null;
	}

	public CustomData method_7969() {
		return data;
	}

	public void method_7980(CustomData data) {
		this.data = data;
	}

	public boolean method_31574(class_1792 item) {
		return field_8038 == item;
	}

	@Override
	public String toString() {
		return count + " " + field_8038;
	}

	public static class CustomData extends HashMap<String, String> {
		public CustomData method_10553() {
			CustomData copy = new CustomData();
			copy.putAll(this);
			return copy;
		}
	}
}
