package net.velreria.itemsforxp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the tests: the stand-in server in a fresh folder, a player online, and what is logged.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected final List<String> log = new ArrayList<String>();
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	protected Server server;
	protected Player player;
	protected final Block stone = new Block(Material.STONE, 0, 0, 0);

	@Before
	public void setUp() {
		Logger.getLogger("Minecraft").addHandler(handler);
		server = new Server(folder.getRoot());
		player = server.join("Steve");
	}

	@After
	public void tearDown() {
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/**
	 * Loads and enables the plugin from this part's classes, as the server does from its jar.
	 */
	protected ItemsForXP start() throws Exception {
		return (ItemsForXP) server.getPluginManager().loadPlugin(new File("target/classes"));
	}

	protected File config() {
		return new File(folder.getRoot(), "plugins/ItemsForXP/config.yml");
	}

	protected void writeConfig(String yaml) throws IOException {
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), yaml);
	}

	/**
	 * @return a shop sign at 1, 2, 3, placed by the player with ifx.sign.place
	 */
	protected Sign shop(String item, String cost) {
		player.addPermission("ifx.sign.place");
		return server.placeSign(player, 1, 2, 3, "[Buy with XP]", item, cost, "");
	}

	protected void givePaper() {
		player.setItemInHand(new ItemStack(Material.PAPER.getId(), 1, (short) 0));
	}

	protected ItemStack bought(int index) {
		return player.getInventory().getContents()[index];
	}
}
