// Stand-in for the Bukkit server host (not Bukkit itself): creates the world "world", loads and enables each plug-in jar
// in plugins/ from its plugin.yml, then takes one console action a line from standard input until "stop":
//   op NAME | tp NAME X Y Z | setblock X Y Z MATERIAL [DATA] | place NAME X Y Z MATERIAL | break NAME X Y Z
//   cmd SENDER COMMAND [ARGS...] (SENDER is console or a player's name) | blocks | stop
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host {
    private final Server server = new Server();
    private final World world = new World();
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
    private final Map<String, String> usages = new HashMap<String, String>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean isOp() {
            return true;
        }
    };

    public Host(PrintStream out) {
        this.out = out;
        server.worlds.put("world", world);
        Bukkit.server = server;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            host.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
            try {
                if (!host.execute(line == null ? "stop" : line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        } while (true);
    }

    /** Loads the plug-in that the loader's plugin.yml names, as a server does, and enables it. */
    @SuppressWarnings("unchecked")
    public void enable(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.init(server, (String) description.get("name"));
        Map<String, Map<String, String>> described = (Map<String, Map<String, String>>) description.get("commands");
        for (Map.Entry<String, Map<String, String>> command : described.entrySet()) {
            commands.put(command.getKey(), plugin);
            usages.put(command.getKey(), command.getValue().get("usage"));
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Carries out one console line; false once the server has stopped. */
    public boolean execute(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
        case "":
            break;
        case "op":
            player(w[1]).setOp(true);
            break;
        case "tp":
            player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            break;
        case "setblock":
            block(w, 1).setTypeIdAndData(Material.valueOf(w[4]).getId(), w.length > 5 ? Byte.parseByte(w[5]) : 0, false);
            break;
        case "place":
            Block placed = block(w, 2);
            placed.setTypeIdAndData(Material.valueOf(w[5]).getId(), (byte) 0, true);
            // The block stays placed even if a handler cancels this event, unlike a Bukkit server,
            // which puts the old block back for a cancelled placement.
            server.getPluginManager().callEvent(new BlockPlaceEvent(placed, player(w[1])));
            break;
        case "break":
            BlockBreakEvent event = new BlockBreakEvent(block(w, 2), player(w[1]));
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                event.getBlock().setTypeId(0);
            }
            break;
        case "cmd":
            CommandSender sender = w[1].equals("console") ? console : player(w[1]);
            JavaPlugin plugin = commands.get(w[2]);
            if (plugin == null) {
                sender.sendMessage("Unknown command");
            } else if (!plugin.onCommand(sender, new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length))) {
                sender.sendMessage(usages.get(w[2]).replace("<command>", w[2]));
            }
            break;
        case "blocks":
            List<Block> blocks = new ArrayList<Block>(world.blocks.values());
            blocks.sort(Comparator.comparingInt(Block::getX).thenComparingInt(Block::getY).thenComparingInt(Block::getZ));
            for (Block block : blocks) {
                if (block.getType() != Material.AIR) {
                    String text = block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType() + " " + block.getData();
                    if (block.getState() instanceof Sign && !String.join("", ((Sign) block.getState()).getLines()).isEmpty()) {
                        text += " " + String.join("|", ((Sign) block.getState()).getLines());
                    }
                    out.println(text);
                }
            }
            break;
        case "stop":
            for (JavaPlugin each : plugins) {
                each.onDisable();
            }
            return false;
        default:
            out.println("Unknown action: " + w[0]);
        }
        return true;
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0, 0, 0), out));
    }

    private Block block(String[] w, int first) {
        return world.getBlockAt(Integer.parseInt(w[first]), Integer.parseInt(w[first + 1]), Integer.parseInt(w[first + 2]));
    }
}
