// Stand-in for the Bukkit server API (not Bukkit itself): the block types CampSite reads or writes, with legacy ids.
package org.bukkit;

public enum Material {
    AIR(0), WOOD(5), LOG(17), BED_BLOCK(26), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), TORCH(50),
    CHEST(54), DIAMOND_BLOCK(57), WOODEN_DOOR(64), WALL_SIGN(68), FENCE_GATE(107), LOG_2(162);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
