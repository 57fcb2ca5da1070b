// Stand-in for the Bukkit server API (not Bukkit itself): a wall sign's text, stored on its block by update.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update(boolean force) {
        block.lines = lines.clone();
        return true;
    }
}
