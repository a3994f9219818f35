// Stand-in for Minecraft's world: a plain type here.
package net.minecraft;

public class class_1937 {
}
