// Stand-in for the Bukkit server API (not Bukkit itself): the server that Host started.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }
}
