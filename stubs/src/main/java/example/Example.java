package example;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Example of the host's part, on the stand-in server: loads a part's plugin jar (with PermissionsEx
 * first if "pex" follows it), lets a player use /xp and buy at a shop sign, and prints what each
 * was told.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server(Files.createTempDirectory("server").toFile());
		Player player = server.join("Steve");
		boolean pex = args.length > 1 && args[1].equals("pex");
		if (pex) {
			server.getPluginManager().enablePlugin(new PermissionsEx(), new PluginDescriptionFile(Map.of("name", "PermissionsEx")));
		}
		for (String node : new String[] { "ifx.sign.place", "ifx.sign.use" }) {
			if (pex) {
				PermissionsEx.getPermissionManager().addPermission(player, node);
			} else {
				player.addPermission(node);
			}
		}
		server.getPluginManager().loadPlugin(new File(args[0]));

		player.setExperience(50);
		player.setLevel(10);
		player.setExp(0.9f);
		server.dispatchCommand(player, "xp");
		server.dispatchCommand(server.getConsole(), "xp");
		player.setItemInHand(new ItemStack(Material.PAPER.getId(), 1, (short) 0));
		Sign sign = server.placeSign(player, 10, 64, 20, "[Buy with XP]", "35:2x10", "30xp", "");
		server.click(player, sign);
		server.shutdown();

		System.out.println("Steve was told: " + player.getMessages());
		System.out.println("The console was told: " + server.getConsole().getMessages());
	}
}
