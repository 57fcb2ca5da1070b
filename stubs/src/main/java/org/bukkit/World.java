// Stand-in for the Bukkit server API (not Bukkit itself): a world of blocks kept in memory.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

public class World {
    final HashMap<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
