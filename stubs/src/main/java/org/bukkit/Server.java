// Stand-in for the Bukkit server API (not Bukkit itself): the worlds by name and the plug-in manager.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.plugin.PluginManager;

public class Server {
    final HashMap<String, World> worlds = new HashMap<String, World>();
    private final PluginManager pluginManager = new PluginManager();

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
