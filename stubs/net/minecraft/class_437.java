// Stand-in for Minecraft's screen: a plain type here, the game draws nothing.
package net.minecraft;

public class class_437 {
}
