// Stand-in for Minecraft's dropped item entity: holds one stack.
package net.minecraft;

public class class_1542 {
	private class_1799 stack;

	public class_1542(class_1542 entity) {
		this.stack = entity.stack;
	}

	/**
	 * World, position and velocity are ignored here.
	 */
	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double velocityX, double velocityY, double velocityZ) {
		this.stack = stack;
	}

	public class_1799 method_6983() {
		return stack;
	}

	public void method_6979(class_1799 stack) {
		this.stack = stack;
	}
}
