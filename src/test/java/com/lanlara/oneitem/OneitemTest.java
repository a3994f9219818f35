/*
 * Checks the mod that swaps items for one target item. Each test runs inside the single game that
 * InLoader boots on the fixture folder, so the registry, tag bindings, Game.folder and the mod's
 * maps carry over between tests. Since test order is not fixed, each test sets the tag state it
 * needs: "reload" binds the tags, and bindTags(Map.of()) clears them so a stack can be made before
 * they exist.
 */
package com.lanlara.oneitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlara.oneitem.client.OneitemClient;

import game.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3503;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

// The fixture game maps othermod:iron_ingot and #c:copper_ingots to the minecraft ingots, and
// thirdmod:copper_ingot, a member of that tag, to itself.
@ExtendWith(InLoader.class)
class OneitemTest {
	/**
	 * Built through the constructor, so the mod's swap at stack creation applies.
	 */
	private static class_1799 stack(String id, int count) {
		return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), count);
	}

	/**
	 * The dropped-item entity is the path on which stacks made before tags were bound get swapped.
	 */
	private static class_1799 drop(class_1799 stack) {
		return new class_1542(new class_1937(), 0, 0, 0, stack, 0, 0, 0).method_6983();
	}

	@Test
	void configFillsTheMapsAndIsWrittenWhenAbsent() throws Exception {
		assertEquals(new class_2960("minecraft:iron_ingot"), Oneitem.ITEM_ID_MAP.get(new class_2960("othermod:iron_ingot")));
		assertEquals(new class_2960("minecraft:copper_ingot"), Oneitem.TAG_ID_MAP.get(new class_2960("c:copper_ingots")));
		// An empty temp folder has no config, so the default must be written; the finally restores
		// the folder that later reloads read from.
		Path folder = Game.folder;
		Game.folder = Files.createTempDirectory("game");
		try {
			new Oneitem().onInitialize();
			assertTrue(Files.exists(Game.folder.resolve("config/oneitem.json")));
		} finally {
			Game.folder = folder;
		}
	}

	@Test
	void creativeTabsHideMappedItems() throws Exception {
		// Both creative lists start as copies of the same tab, so both must come out alike.
		Game.run("reload");
		String tab = "[1 minecraft:iron_ingot, 1 minecraft:copper_ingot, 1 minecraft:stone]";
		assertEquals("display " + tab + "\nsearch " + tab, Game.run("creative"));
	}

	@Test
	void configScreenKeepsItsParent() {
		class_437 parent = new class_437();
		AutoConfig.ConfigScreen screen = (AutoConfig.ConfigScreen) OneitemClient.getConfigScreen(parent);
		assertEquals("oneitem", screen.config);
		assertSame(parent, screen.parent);
	}

	@Test
	void jeiLosesMappedItemsAndTagMembers() throws Exception {
		Game.run("reload");
		assertEquals("[1 minecraft:iron_ingot, 1 minecraft:copper_ingot, 1 minecraft:stone]", Game.run("jei"));
	}

	@Test
	void newStacksHoldTheTarget() throws Exception {
		Game.run("reload");
		assertEquals("2 minecraft:iron_ingot", stack("othermod:iron_ingot", 2).toString());
		// othermod:copper_ingot has no item mapping; it becomes copper only through its
		// #c:copper_ingots membership, which reload binds.
		assertEquals("1 minecraft:copper_ingot", stack("othermod:copper_ingot", 1).toString());
	}

	@Test
	void itemMappingToItselfWinsOverItsTag() throws Exception {
		Game.run("reload");
		// It is in #c:copper_ingots too, yet its own mapping to itself wins, both at creation and
		// on drop.
		class_1799 stack = stack("thirdmod:copper_ingot", 1);
		assertEquals("1 thirdmod:copper_ingot", stack.toString());
		assertEquals("1 thirdmod:copper_ingot", drop(stack).toString());
	}

	@Test
	void droppedStacksMadeBeforeTagsWereBoundHoldTheTarget() throws Exception {
		// With tags unbound the stack stays othermod:copper_ingot; after reload the drop must swap
		// the item yet keep the count 3 and the custom data.
		class_7923.field_41178.bindTags(Map.of());
		class_1799 stack = stack("othermod:copper_ingot", 3);
		stack.method_7980(new class_1799.CustomData());
		stack.method_7969().put("name", "Ingot");
		Game.run("reload");
		class_1799 dropped = drop(stack);
		assertEquals("3 minecraft:copper_ingot", dropped.toString());
		assertEquals(Map.of("name", "Ingot"), dropped.method_7969());
	}

	@Test
	void copiedAndSetStacksHoldTheTarget() throws Exception {
		class_7923.field_41178.bindTags(Map.of());
		class_1799 stack = stack("othermod:copper_ingot", 3);
		class_1542 entity = new class_1542(new class_1937(), 0, 0, 0, stack, 0, 0, 0);
		Game.run("reload");
		assertEquals("3 minecraft:copper_ingot", new class_1542(entity).method_6983().toString());
		entity.method_6979(stack);
		assertEquals("3 minecraft:copper_ingot", entity.method_6983().toString());
	}

	@Test
	void reloadRewritesItemsOnlyInTheListedFolders() throws Exception {
		String out = Game.run("reload");
		// "Not An Id" is no valid id and stays as text; the notes folder is not rewritten.
		assertTrue(out.contains("\nrecipes minecraft:iron_block {\"ingredients\":[{\"item\":\"minecraft:iron_ingot\"},[{\"item\":\"minecraft:copper_ingot\"}],"
				+ "{\"item\":\"Not An Id\"}],\"result\":{\"item\":\"minecraft:stone\"}}"), out);
		assertTrue(out.contains("\nnotes othermod:iron {\"item\":\"othermod:iron_ingot\"}"), out);
	}

	@Test
	void tagsHoldTargetsOnceAndLoadWithoutUnknownEntries() throws Exception {
		// Entries are read as written: minecraft:unknown_ingot is required, and the trailing ?
		// marks copper as optional.
		List<String> entries = new class_3503<class_1792>(id -> null).loadTags(new class_3300(Game.folder.resolve("data")))
				.get(new class_2960("minecraft:ingots")).stream().map(entry -> entry.comp_324().toString()).toList();
		assertEquals(List.of("minecraft:iron_ingot", "minecraft:unknown_ingot", "minecraft:copper_ingot?"), entries);
		String out = Game.run("reload");
		// An unresolved required entry would leave the whole tag out, so this line shows that
		// entry gone and each target present once.
		assertTrue(out.contains("#c:copper_ingots [minecraft:copper_ingot, othermod:copper_ingot, thirdmod:copper_ingot]\n"
				+ "#minecraft:ingots [minecraft:iron_ingot, minecraft:copper_ingot]"), out);
	}
}
