// Stand-in for the Bukkit server API (not Bukkit itself): a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {
    final Block block;
    private final MaterialData data;

    BlockState(Block block) {
        this.block = block;
        data = new MaterialData(block.getData());
    }

    public MaterialData getData() {
        return data;
    }
}
