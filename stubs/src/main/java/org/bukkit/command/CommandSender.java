// Stand-in for the Bukkit server API (not Bukkit itself): whoever runs a command, the console or a player.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();
}
