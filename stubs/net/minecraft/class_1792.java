// Stand-in for Minecraft's item: known by the id it is registered under.
package net.minecraft;

public class class_1792 implements class_1935 {
	final class_2960 id;

	class_1792(class_2960 id) {
		this.id = id;
	}

	@Override
	public class_1792 asItem() {
		return this;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
