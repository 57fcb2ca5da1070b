// Stand-in for the Bukkit server API (not Bukkit itself): a point, written as x,y,z.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {
    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
