// Stand-in for the Bukkit server API (not Bukkit itself): one block of a World, its type, data and sign text.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * setTypeIdAndData ignores applyPhysics, unlike Bukkit, where true runs block physics on the
 * change.
 */
public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public byte getData() {
        return data;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockState getState() {
        return type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }

    public boolean setTypeId(int type) {
        return setTypeIdAndData(type, (byte) 0, true);
    }

    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        this.type = Material.getMaterial(type);
        this.data = data;
        lines = new String[] {"", "", "", ""};
        return true;
    }
}
