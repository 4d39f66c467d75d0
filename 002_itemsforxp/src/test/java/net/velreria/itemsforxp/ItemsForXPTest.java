/*
 * Checks the plugin on the stub server in a version where the config is copied from a /config.yml
 * resource, the sign title and game messages can be set in it, and experience is read as a level
 * plus progress through that level. Tests reuse ServerTest's fresh folder, player Steve and
 * captured log, and several assert the rounded points reported to the player.
 */
package net.velreria.itemsforxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Part 002 as the stand-in server loads it, with SuperPerms.
 */
public class ItemsForXPTest extends ServerTest {
	@Test
	public void startWritesDefaultConfigAndStopIsLogged() throws Exception {
		start();
		assertTrue(log.contains("[ItemsForXP] version 1.0 is starting up..."));
		assertTrue(log.contains("[ItemsForXP] Start up completed!"));
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			Object written = new Yaml().load(Files.readString(config().toPath()));
			// Both sides are parsed, so the written file only has to match the bundled defaults as
			// data, not in key order or layout.
			assertEquals(new Yaml().load(defaults), written);
		}
		server.shutdown();
		assertEquals("[ItemsForXP] stopped!", log.get(log.size() - 1));
	}

	@Test
	public void configuredTitleAndMessagesAreUsedAndKept() throws Exception {
		String yaml = "signTitle: '[Shop]'\nmessages:\n  game:\n    holdPaper: Paper, please\n";
		writeConfig(yaml);
		start();
		player.addPermission("ifx.sign.use");
		// shop() writes [Buy with XP], which is no longer the title, so the click is ignored even
		// though Steve holds no paper.
		server.click(player, shop("35x10", "30xp"));
		assertTrue(player.getMessages().isEmpty());
		// [shop] matches the configured [Shop] regardless of case, and the missing paper now gives
		// the configured message.
		server.click(player, server.placeSign(player, 1, 2, 3, "[shop]", "35x10", "30xp", ""));
		assertEquals(List.of("[ItemsForXP] Paper, please"), player.getMessages());
		// The file must stay exactly as written, with no defaults added to it.
		assertEquals(yaml, Files.readString(config().toPath()));
	}

	@Test
	public void xpCommandTellsPlayersTheirRoundedExperience() throws Exception {
		ItemsForXP plugin = start();
		player.setLevel(3);
		player.setExp(0.5f);
		assertTrue(server.dispatchCommand(player, "xp"));
		assertTrue(server.dispatchCommand(server.getConsole(), "xp"));
		// Level 3 with the bar half full is reported as 9xp.
		assertEquals(List.of("[ItemsForXP] You have 9xp"), player.getMessages());
		assertEquals(List.of("[ItemsForXP] That command can only be used by players"), server.getConsole().getMessages());
		assertFalse(plugin.onCommand(player, new Command(), "buy", new String[0]));
	}

	@Test
	public void placingATaggedSignNeedsPermission() throws Exception {
		start();
		assertEquals("", server.placeSign(player, 1, 2, 3, "[itemsforxp]", "35x1", "1xp", "").getLine(0));
		assertEquals(List.of("[ItemsForXP] You do not have permission to place that sign!"), player.getMessages());
		assertTrue(log.contains("[ItemsForXP] Steve tried to place a sign"));
		assertEquals("Notes", server.placeSign(player, 1, 2, 3, "Notes", "35x1", "1xp", "").getLine(0));

		assertEquals("[Buy with XP]", shop("35x1", "1xp").getLine(0));
		assertTrue(log.contains("[ItemsForXP] Steve placed a sign at 1, 2, 3"));
	}

	@Test
	public void buyingTakesExperienceAndGivesTheItems() throws Exception {
		start();
		player.addPermission("ifx.sign.use");
		givePaper();
		player.setLevel(10);
		player.setExp(0.9f);
		server.click(player, shop("35:2x10", "30xp"));
		assertEquals(Material.WOOL, bought(0).getType());
		assertEquals(2, bought(0).getDurability());
		assertEquals(10, bought(0).getAmount());
		assertEquals(10, player.getLevel());
		// 30 points take 30/42 of level 10's bar, leaving about 0.186 of it, which is reported
		// rounded as 8xp; the level stays 10.
		assertEquals(0.9f - 30f / 42, player.getExp(), 0.0001f);
		assertEquals(List.of("[ItemsForXP] You spent 30xp on 10 WOOL", "[ItemsForXP] You now have 8xp left"), player.getMessages());
		assertTrue(log.contains("[ItemsForXP] Steve bought 10 WOOL for 30xp at 1, 2, 3"));

		server.click(player, shop("264 * 3", "5 xp"));
		assertEquals(Material.DIAMOND, bought(1).getType());
		assertEquals(0, bought(1).getDurability());
		assertEquals(3, bought(1).getAmount());

		player.getInventory().addItem(new ItemStack(Material.STONE.getId(), 64 * 36, (short) 0));
		// With all 36 slots full of stone, the three gold ingots must be dropped in the world.
		server.click(player, shop("266x3", "1xp"));
		assertEquals(Material.GOLD_INGOT, player.getWorld().getDropped().get(0).getType());
		assertEquals(3, player.getWorld().getDropped().get(0).getAmount());
	}

	@Test
	public void invalidSignsTakeNothing() throws Exception {
		start();
		player.addPermission("ifx.sign.use");
		givePaper();
		player.setLevel(10);
		player.setExp(0.9f);
		server.click(player, shop("35:2", "30xp"));
		server.click(player, shop("wool*3", "30xp"));
		server.click(player, shop("35x10", "30XP"));
		// An amount of 0 and a negative cost are rejected too, making five invalid clicks with the
		// bar left at 0.9.
		server.click(player, shop("35x0", "30xp"));
		server.click(player, shop("35x10", "-1xp"));
		assertEquals(Collections.nCopies(5, "[ItemsForXP] ERROR: This sign is invalid!"), player.getMessages());
		assertTrue(log.contains("[ItemsForXP] ERROR: Invalid sign at 1, 2, 3"));
		assertEquals(0.9f, player.getExp(), 0);
		assertEquals(0, player.getInventory().getContents().length);
	}

	@Test
	public void buyingNeedsPermissionPaperAndEnoughExperience() throws Exception {
		start();
		player.setLevel(3);
		player.setExp(0.5f);
		server.click(player, shop("35x10", "30xp"));
		player.addPermission("ifx.sign.use");
		server.click(player, shop("35x10", "30xp"));
		givePaper();
		// Holding paper, Steve's 9 points fall short of 30 by 21.
		server.click(player, shop("35x10", "30xp"));
		server.click(player, stone);
		server.click(player, server.placeSign(player, 1, 2, 3, "Notes", "35x10", "30xp", ""));
		assertEquals(List.of("[ItemsForXP] You do not have permission to use this sign!",
				"[ItemsForXP] You must be holding paper to use this sign",
				"[ItemsForXP] You don't have enough experience!",
				"[ItemsForXP] You only have 9xp, so you need 21 more"), player.getMessages());
		assertEquals(0.5f, player.getExp(), 0);
		assertEquals(0, player.getInventory().getContents().length);
	}

	@Test
	public void experienceIsTakenAcrossLevelsDownToLevelZero() throws Exception {
		ItemsForXP plugin = start();
		player.setLevel(3);
		player.setExp(0.5f);
		// Taking 12 from level 3 at 0.5 empties that bar and continues into level 2, leaving it
		// three quarters full.
		assertTrue(plugin.subtractXP(player, 12));
		assertEquals(2, player.getLevel());
		assertEquals(0.75f, player.getExp(), 0.0001f);

		player.setLevel(0);
		// At level 0 the 10 points cannot be taken: subtractXP returns false and the bar ends
		// empty.
		assertFalse(plugin.subtractXP(player, 10));
		assertEquals(0, player.getLevel());
		assertEquals(0, player.getExp(), 0);
	}
}
