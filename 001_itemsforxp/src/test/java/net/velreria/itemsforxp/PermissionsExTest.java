/*
 * Checks that a PermissionsEx enabled before start-up, rather than the player's own permissions,
 * decides who may use a shop sign: Steve holds ifx.sign.use only on the player and is refused,
 * while Alex holds it only in PermissionsEx and gets ten wool.
 */
package net.velreria.itemsforxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Part 001 on a server that enabled PermissionsEx first. It runs in a JVM of its own, since
 * skillet keeps using PermissionsEx once it was detected.
 */
public class PermissionsExTest extends ServerTest {
	@Test
	public void permissionsExDecidesOnceDetected() throws Exception {
		// It must be enabled before start() for start-up to detect it.
		server.getPluginManager().enablePlugin(new PermissionsEx(), new PluginDescriptionFile(Map.of("name", "PermissionsEx")));
		start();
		assertTrue(log.contains("[ItemsForXP] PermissionsEx detected!"));

		PermissionsEx.getPermissionManager().addPermission(player, "ifx.sign.place");
		// A cost of 0 lets Alex, who has no experience, buy.
		Sign sign = shop("35x10", "0xp");
		Player buyer = server.join("Alex");
		PermissionsEx.getPermissionManager().addPermission(buyer, "ifx.sign.use");
		player.addPermission("ifx.sign.use");
		givePaper();
		buyer.setItemInHand(player.getItemInHand());
		server.click(player, sign);
		server.click(buyer, sign);
		assertEquals(List.of("[ItemsForXP] You do not have permission to use this sign!"), player.getMessages());
		assertEquals(10, buyer.getInventory().getContents()[0].getAmount());
	}
}
