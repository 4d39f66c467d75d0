/*
 * Checks the plugin end to end on the stub server: start and stop, its config file, the xp
 * command, placing tagged signs, buying items for experience, rejected signs and skillet's debug
 * output. Each test takes ServerTest's fresh folder and player Steve and loads the plugin with
 * start(). It then drives the plugin with placeSign, click and dispatchCommand, and reads the
 * captured log, each sender's messages and the inventory. Experience here is one total set by
 * setExperience.
 */
package net.velreria.itemsforxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/**
 * Part 001 as the stand-in server loads it, with SuperPerms.
 */
public class ItemsForXPTest extends ServerTest {
	@Test
	public void startWritesDefaultConfigAndStopIsLogged() throws Exception {
		start();
		assertTrue(log.contains("[ItemsForXP] version 1.0 is starting up..."));
		assertTrue(log.contains("[ItemsForXP] No permissions plugins detected. Falling back to SuperPerms"));
		assertTrue(log.contains("[ItemsForXP] Start up completed!"));
		// Without a config file, start-up must write one holding only the debug key set to false.
		assertEquals("debug: false", Files.readString(config().toPath()).trim());
		server.shutdown();
		// shutdown calls onDisable on each plugin, so the stop line must be the last one logged.
		assertEquals("[ItemsForXP] stopped!", log.get(log.size() - 1));
	}

	@Test
	public void existingConfigIsKeptAndItsDebugSettingLogsDebugLines() throws Exception {
		start();
		server.click(player, stone);
		assertFalse(log.stream().anyMatch(line -> line.contains("[DEBUG]")));

		writeConfig("debug: true\n");
		// A new Server over the same folder loads the plugin again, so it reads the file just
		// written; the log keeps growing because the handler is on the shared Minecraft logger.
		server = new Server(folder.getRoot());
		start();
		server.click(player, stone);
		assertTrue(log.contains("[ItemsForXP] [DEBUG] [onPlayerInteract] Exiting: Block is not a sign"));
		// The existing file must come back unchanged, trailing newline included.
		assertEquals("debug: true\n", Files.readString(config().toPath()));
	}

	@Test
	public void xpCommandTellsPlayersTheirExperience() throws Exception {
		ItemsForXP plugin = start();
		player.setExperience(42);
		assertTrue(server.dispatchCommand(player, "xp"));
		assertTrue(server.dispatchCommand(server.getConsole(), "xp"));
		assertEquals(List.of("[ItemsForXP] You have 42xp"), player.getMessages());
		assertEquals(List.of("[ItemsForXP] That command can only be used by players"), server.getConsole().getMessages());
		// dispatchCommand routes only labels declared in plugin.yml, so an undeclared label goes
		// to onCommand directly and must return false.
		assertFalse(plugin.onCommand(player, new Command(), "buy", new String[0]));
	}

	@Test
	public void placingATaggedSignNeedsPermission() throws Exception {
		start();
		// Without ifx.sign.place the event is cancelled, so placeSign leaves the sign blank; the
		// lowercase tag still counts as tagged.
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
		player.setExperience(50);
		// 35:2x10 reads as id 35, data 2, amount 10: ten WOOL for 30 of the 50 points, leaving 20.
		server.click(player, shop("35:2x10", "30xp"));
		assertEquals(Material.WOOL, bought(0).getType());
		assertEquals(2, bought(0).getDurability());
		assertEquals(10, bought(0).getAmount());
		assertEquals(20, player.getExperience());
		assertEquals(List.of("[ItemsForXP] You spent 30xp on 10 WOOL", "[ItemsForXP] You now have 20xp left"), player.getMessages());
		assertTrue(log.contains("[ItemsForXP] Steve bought 10 WOOL for 30xp at 1, 2, 3"));

		// Spaces around * and before xp are accepted; 15 points remain after paying 5.
		server.click(player, shop("264 * 3", "5 xp"));
		assertEquals(Material.DIAMOND, bought(1).getType());
		assertEquals(0, bought(1).getDurability());
		assertEquals(3, bought(1).getAmount());
		assertEquals(15, player.getExperience());

		// 2304 stone fill all 36 slots of 64, so the gold ingots are dropped in the world, and the
		// 5 points are still taken.
		player.getInventory().addItem(new ItemStack(Material.STONE.getId(), 64 * 36, (short) 0));
		server.click(player, shop("266x3", "5xp"));
		assertEquals(10, player.getExperience());
		assertEquals(Material.GOLD_INGOT, player.getWorld().getDropped().get(0).getType());
		assertEquals(3, player.getWorld().getDropped().get(0).getAmount());
	}

	@Test
	public void invalidSignsTakeNothing() throws Exception {
		start();
		player.addPermission("ifx.sign.use");
		givePaper();
		player.setExperience(50);
		// A missing amount, a name in place of the id and an upper-case XP are each rejected,
		// taking nothing.
		server.click(player, shop("35:2", "30xp"));
		server.click(player, shop("wool*3", "30xp"));
		server.click(player, shop("35x10", "30XP"));
		assertEquals(Collections.nCopies(3, "[ItemsForXP] ERROR: This sign is invalid!"), player.getMessages());
		assertTrue(log.contains("[ItemsForXP] ERROR: Invalid sign at 1, 2, 3"));
		assertEquals(50, player.getExperience());
		assertEquals(0, player.getInventory().getContents().length);
	}

	@Test
	public void buyingNeedsPermissionPaperAndEnoughExperience() throws Exception {
		start();
		player.setExperience(20);
		// The checks run in order: use permission, then paper in hand, then experience, where 20
		// against a cost of 30 is 10 short.
		server.click(player, shop("35x10", "30xp"));
		player.addPermission("ifx.sign.use");
		server.click(player, shop("35x10", "30xp"));
		givePaper();
		server.click(player, shop("35x10", "30xp"));
		server.click(player, stone);
		server.click(player, server.placeSign(player, 1, 2, 3, "Notes", "35x10", "30xp", ""));
		assertEquals(List.of("[ItemsForXP] You do not have permission to use this sign!",
				"[ItemsForXP] You must be holding paper to use this sign",
				"[ItemsForXP] You don't have enough experience!",
				"[ItemsForXP] You only have 20xp, so you need 10 more"), player.getMessages());
		assertEquals(20, player.getExperience());
		assertEquals(0, player.getInventory().getContents().length);
	}

	@Test
	public void debugMessagesReachDebuggingPlayersAndTheirDestination() throws Exception {
		start();
		Player other = server.join("Alex");
		// As a debugger Steve gets the onPlayerInteract trace in chat, without the [DEBUG] prefix,
		// and Alex gets nothing.
		skillet.setDebugging(player, true);
		server.click(player, stone);
		assertEquals(List.of("[ItemsForXP] [onPlayerInteract] Exiting: Block is not a sign"), player.getMessages());
		assertTrue(other.getMessages().isEmpty());

		skillet.toggleDebugging(player);
		skillet.toggleDebugging(other);
		// After the toggles only Alex is debugging, so the players destination reaches him alone.
		skillet.debugMessage("to players", "players");
		assertEquals(List.of("[ItemsForXP] to players"), other.getMessages());
		assertEquals(1, player.getMessages().size());
		skillet.debugMessage("to Steve", player);
		assertTrue(log.contains("[ItemsForXP] Specified player is not a debugger"));
		assertTrue(log.contains("[ItemsForXP] Intended message: to Steve"));

		skillet.debugMessage("hidden", "console");
		// DEBUG is a static field of skillet and stays set for later tests in this JVM; before it
		// is set the console message is not logged, after it the logger message is, and chat is
		// rejected as a destination.
		skillet.DEBUG = true;
		skillet.debugMessage("shown", "logger");
		skillet.debugMessage("lost", "chat");
		assertFalse(log.contains("[ItemsForXP] [DEBUG] hidden"));
		assertTrue(log.contains("[ItemsForXP] [DEBUG] shown"));
		assertTrue(log.contains("[ItemsForXP] Invalid debug message destination"));
	}
}
