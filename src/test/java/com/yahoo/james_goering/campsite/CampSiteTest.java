/*
 * Drives the CampSite plug-in through Host console lines and checks the blocks, messages and saved
 * files that result. Each test deletes the plugins folder and starts a fresh Host, which loads the
 * plug-in from the test class path. Each run clears the captured output first, so an assertion
 * sees only what its own lines printed. Calling start again after "stop" makes a second Host with
 * an empty world, which checks what the plug-in kept on disk. Blocks are read through the static
 * Bukkit server, which the latest Host constructor set.
 */
package com.yahoo.james_goering.campsite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.Host;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs CampSite in the stand-in host, from an empty server folder (the working directory, target/test-server). */
class CampSiteTest {
    /** A log base at 0 64 0 with log neighbours along x, and alice placing a torch on it from a higher z (dir 3). */
    private static final String[] LOG_CAMP = {"setblock 0 64 0 LOG", "setblock 1 64 0 LOG", "setblock -1 64 0 LOG",
        "tp alice 0 65 5", "place alice 0 65 0 TORCH"};
    /**
     * The listing "blocks" should print after a camp is taken down: only the three logs and the
     * torch, sorted by x, y, z. Each has data 0 because setblock defaults the data and place
     * writes byte 0.
     */
    private static final String SCENE = "-1 64 0 LOG 0\n0 64 0 LOG 0\n0 65 0 TORCH 0\n1 64 0 LOG 0\n";

    /**
     * Collects everything the host, the console and players print; run resets it.
     */
    private ByteArrayOutputStream output;
    private Host host;

    @BeforeEach
    void emptyServer() throws Exception {
        // Removes config.yml, camps.txt and owners.txt left by an earlier test, so camps and
        // settings can't carry over.
        delete(new File("plugins"));
        start();
    }

    /**
     * Deletes depth first. listFiles gives null for a plain file or a missing path, so those fall
     * through to an empty array. A failed delete is not reported.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }

    /**
     * A new Host replaces Bukkit.server, so block() reads the new, empty world afterwards. Blocks
     * set before a restart are gone from it.
     */
    private void start() throws Exception {
        output = new ByteArrayOutputStream();
        host = new Host(new PrintStream(output, true));
        host.enable(getClass().getClassLoader());
    }

    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            host.execute(line);
        }
        return output.toString();
    }

    /**
     * getBlockAt makes an AIR block on first use, so an untouched spot reads as AIR, not null.
     */
    private static Block block(int x, int y, int z) {
        return Bukkit.getServer().getWorld("world").getBlockAt(x, y, z);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }

    @Test
    void startAndStopKeepConfigAndCamps() throws Exception {
        run(LOG_CAMP);
        run("stop");
        String config = read("plugins/CampSite/config.yml");
        // ModBreak is saved as the quoted string 'False', which the stub's getBoolean reads as
        // false.
        assertTrue(config.contains("World: world") && config.contains("ModBreak: 'False'"), config);

        start();
        // The restarted world has no blocks, yet bob is still refused at the chest spot, so the
        // camp and its owner outlasted the restart.
        assertEquals("[bob] You did not create this camp!\n", run("break bob 1 64 -1"));
        run("break alice 1 64 -1");
        assertEquals("", run("break bob 0 64 -2", "stop"));
        // readAllBytes throws if a file is missing, so this needs both files to exist and both to
        // be empty.
        assertEquals("", read("plugins/CampSite/camps.txt") + read("plugins/CampSite/owners.txt"));
    }

    @Test
    void torchOnLogBuildsCamp() {
        run(LOG_CAMP);
        assertEquals(Material.WOOD, block(3, 64, 0).getType());
        assertEquals(Material.WOOD, block(-2, 65, -2).getType());
        assertEquals(Material.CHEST, block(1, 64, -1).getType());
        assertEquals(Material.BED_BLOCK, block(-1, 64, -1).getType());
        Block sign = block(0, 66, 3);
        assertEquals(Material.WALL_SIGN, sign.getType());
        // Data 3 matches the side alice placed from (higher z), as the LOG_CAMP comment gives.
        assertEquals(3, sign.getData());
        assertEquals("alice", ((Sign) sign.getState()).getLines()[1]);
    }

    @Test
    void otherPlayerCannotBreakCampOrBase() {
        run(LOG_CAMP);
        assertEquals("[bob] You did not create this camp!\n[bob] You did not create this camp!\n",
            run("break bob 3 64 0", "break bob 0 64 0"));
        // Host sets a block to AIR only for an uncancelled break, so both blocks staying means
        // both breaks were cancelled.
        assertEquals(Material.WOOD, block(3, 64, 0).getType());
        assertEquals(Material.LOG, block(0, 64, 0).getType());
    }

    @Test
    void ownerOrModBreakOpTakesCampDown() {
        run(LOG_CAMP);
        run("break alice 3 64 0");
        // The owner's break removes every built block, leaving only the base and the torch.
        assertEquals(SCENE, run("blocks"));

        run("place alice 0 65 0 TORCH", "op carol");
        // Being op alone is not enough while ModBreak is false.
        assertEquals("[carol] You did not create this camp!\n", run("break carol 3 64 0"));
        run("cmd console csite_modbreak true", "break carol 3 64 0");
        assertEquals(SCENE, run("blocks"));
    }

    @Test
    void modBreakReportsSetsAndSaves() throws Exception {
        // Output from the console has no name prefix, unlike a player's "[name]" lines.
        assertEquals("ModBreak: false\n", run("cmd console csite_modbreak"));
        // Upper-case "TRUE" is accepted, and the saved value is an unquoted boolean.
        assertEquals("ModBreak has been set to true.\n", run("cmd console csite_modbreak TRUE"));
        assertTrue(read("plugins/CampSite/config.yml").contains("ModBreak: true"));
        assertEquals("[bob] You must be an Op to use this command.\n[bob] /csite_modbreak [true|false]\n",
            run("cmd bob csite_modbreak false"));
        assertEquals("Too many arguments!\n/csite_modbreak [true|false]\n", run("cmd console csite_modbreak true false"));
        assertEquals("[dave] ModBreak: true\n", run("op dave", "cmd dave csite_modbreak"));
    }

    @Test
    void clearForgetsEveryCamp() {
        run(LOG_CAMP);
        // This message reads "an op", while csite_modbreak says "an Op", so each is matched
        // exactly.
        assertEquals("[bob] You must be an op to use this command.\n[bob] /csite_clear\n", run("cmd bob csite_clear"));
        assertEquals("The camp files have been cleared\n", run("cmd console csite_clear"));
        // After clearing, bob is no longer refused, and the camp block becomes AIR like any other
        // block.
        assertEquals("", run("break bob 3 64 0"));
        assertEquals(Material.AIR, block(3, 64, 0).getType());
    }

    @Test
    void noCampForOtherBaseBothAxesLevelPlayerOrCancelledPlace() {
        run("setblock 0 64 0 WOOD", "setblock 1 64 0 LOG", "setblock -1 64 0 LOG", "tp alice 0 65 5",
            "place alice 0 65 0 TORCH");
        run("setblock 20 64 0 LOG", "setblock 21 64 0 LOG", "setblock 19 64 0 LOG", "setblock 20 64 1 WOOL",
            "setblock 20 64 -1 WOOL", "tp alice 20 65 5", "place alice 20 65 0 TORCH");
        run("setblock 40 64 0 LOG", "setblock 41 64 0 LOG", "setblock 39 64 0 LOG", "tp alice 45 65 0",
            "place alice 40 65 0 TORCH");
        run("setblock 60 64 0 LOG", "setblock 61 64 0 LOG", "setblock 59 64 0 LOG", "setblock 60 65 0 TORCH");
        // Host's place never cancels, so a cancelled event is built by hand and sent straight to
        // the plug-in manager. Its player prints to System.out, outside the captured output.
        BlockPlaceEvent cancelled = new BlockPlaceEvent(block(60, 65, 0),
            new Player("alice", new Location(block(60, 65, 0).getWorld(), 60, 65, 5), System.out));
        cancelled.setCancelled(true);
        Bukkit.getServer().getPluginManager().callEvent(cancelled);
        // 18 is exactly the blocks set here: 4 + 6 + 4 + 4 (base, neighbours and torch in each
        // scene). None of the four placements built anything.
        assertEquals(18, run("blocks").split("\n").length);
    }

    @Test
    void goldCampTakesMaterialFromNeighbour() {
        run("setblock 0 64 0 GOLD_BLOCK", "setblock 0 64 1 WOOL 14", "setblock 0 64 -1 WOOL 14", "tp alice -5 65 0",
            "place alice 0 65 0 TORCH");
        // The wool neighbours lie along z, yet the built block at x 4 copies their type and data
        // 14.
        assertEquals(Material.WOOL, block(4, 64, 0).getType());
        assertEquals(14, block(4, 64, 0).getData());
        run("setblock 30 64 0 GOLD_BLOCK", "setblock 31 64 0 LOG_2 1", "setblock 29 64 0 LOG_2 1", "tp alice 30 65 -5",
            "place alice 30 65 0 TORCH");
        // Neighbours of LOG_2 with data 1 give WOOD with data 5 rather than a copy of the log.
        assertEquals(Material.WOOD, block(30, 64, 4).getType());
        assertEquals(5, block(30, 64, 4).getData());
    }

    @Test
    void ironAndDiamondBuildOneSubCampPerSide() {
        // No tp is given, so alice stands at Host's default 0 0 0. Logs sit only on the +x and -z
        // sides.
        run("setblock 0 64 0 IRON_BLOCK", "setblock 1 64 0 LOG", "setblock 0 64 -1 LOG", "place alice 0 65 0 TORCH");
        assertEquals(4, block(3, 66, 0).getData());
        assertEquals(3, block(0, 66, -3).getData());
        // The -x and +z sides have no neighbour, and nothing is built there.
        assertEquals(Material.AIR, block(-3, 66, 0).getType());
        assertEquals(Material.AIR, block(0, 66, 3).getType());
        run("setblock 100 64 0 DIAMOND_BLOCK", "setblock 99 64 0 WOOL", "place alice 100 65 0 TORCH");
        assertEquals(Material.WALL_SIGN, block(97, 66, 0).getType());
        assertEquals(5, block(97, 66, 0).getData());
        // The only neighbour, wool at -x, is copied as far as x 89, eleven blocks from the base.
        assertEquals(Material.WOOL, block(89, 64, 0).getType());
    }
}
