/*
 * Builds and tears down ready-made camps in a Bukkit world when torches are placed and blocks are
 * broken. When a torch goes on top of a log, wool, gold, iron or diamond block, onBlockPlace asks
 * checkType for the camp type and checkDir for the facing. generateCamp then places walls, roof,
 * furnishings and a sign with the player's name. Iron and diamond bases instead recurse into up to
 * four smaller camps, one per marked side. Placed blocks are recorded in two shared maps:
 * ownerHash from location to player name, and coreHash from location to the torch location of its
 * camp. onBlockBreak uses ownerHash to refuse breaks by anyone but the owner or a permitted
 * operator, and uses coreHash so destroyCamp can clear the whole camp and hand both maps back to
 * the plugin.
 */
package com.yahoo.james_goering.campsite;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.util.Vector;

/**
 * Both maps are public and can also be replaced through setCampHash and setOwnerHash, so the
 * plugin and this listener may hold the same map objects. destroyCamp later swaps coreHash for a
 * new map and then pushes both maps to the plugin again.
 */
public class ExampleBlockListener implements Listener {
    /**
     * Supplies the configuration read in onBlockBreak and receives both maps after a teardown.
     */
    public CampSite plugin;
    /**
     * Maps a block location to the name of the player who built it. Any key here makes the block
     * guarded in onBlockBreak, including torch and base locations that are not keys of coreHash.
     */
    public HashMap<Location,String> ownerHash = new HashMap<Location,String>();
    /**
     * Maps a block location to the location of the torch that started its camp. Every block
     * sharing a value belongs to one camp and is cleared together by destroyCamp.
     */
    public HashMap<Location,Location> coreHash = new HashMap<Location,Location>();

    /**
     * Only keeps the plugin reference; the maps start empty until a setter replaces them.
     */
    public ExampleBlockListener (final CampSite instance) {
        plugin = instance;
    }
    
    /**
     * Stores the given map itself, not a copy, so later puts and removes made here are seen by
     * whoever passed it in.
     */
    public void setCampHash(HashMap<Location,Location> Hash) {
        coreHash = Hash;
    }
    
    /**
     * Works like setCampHash: the passed map becomes the live owner map.
     */
    public void setOwnerHash(HashMap<Location,String> Hash) {
        ownerHash = Hash;
    }
    
    /**
     * Runs for every block placement, but only an uncancelled torch placement can start a build.
     */
    @EventHandler
    public void onBlockPlace(final BlockPlaceEvent event) {
        Player player = event.getPlayer();  
        Block coreBlock = event.getBlock();

        Material mat = coreBlock.getType();
        Location bloc = coreBlock.getLocation();
        World world = bloc.getWorld();
        int blocx = bloc.getBlockX();
        int blocy = bloc.getBlockY();
        int blocz = bloc.getBlockZ();
        
        // The block under the torch decides the camp type, and its four horizontal neighbours
        // decide the direction. A placement that a protection has cancelled builds nothing.
        Block cBlock = world.getBlockAt(blocx, blocy - 1, blocz);
        if(mat.name() == "TORCH" && !event.isCancelled()) {
            // checkType gives 0 for any other base, and checkDir then returns 0 for that type, so
            // the test below skips the build.
            int campType = checkType(cBlock);
            int campDir = checkDir(cBlock, campType, player);
            // Both values must be set. A direction of 0 also comes from a player standing level
            // with the base on the deciding axis, as traced in checkDir.
            if (campType > 0 && campDir != 0) {
                generateCamp(coreBlock, cBlock, campDir, player, campType);
                // The base block is recorded after the build and only in ownerHash. Other players
                // therefore cannot break it, while the owner breaking it starts no teardown.
                ownerHash.put(cBlock.getLocation(), player.getName());
            }
        }
        
    }
    
    /**
     * Guards camp blocks. A non-owner without the operator override has the break cancelled;
     * otherwise breaking any block that is a key of coreHash removes its whole camp.
     */
    @EventHandler
    public void onBlockBreak(final BlockBreakEvent event) {
        Player player = event.getPlayer();  
        Block block = event.getBlock();
        Location bLoc = block.getLocation();
        
        boolean mod = false;
        
        // The override needs both the "ModBreak" config flag and operator status. With either one
        // missing, even operators are refused on camps they did not build.
        if (plugin.getConfig().getBoolean("ModBreak") && player.isOp()) {
            mod = true;
        }
        if(ownerHash.containsKey(bLoc)) {
            // Owner names are compared ignoring case. The allowed path does not cancel the event,
            // so the broken block itself breaks normally and the rest is cleared below.
            if(!ownerHash.get(bLoc).equalsIgnoreCase(player.getName()) && !mod) {
                player.sendMessage("You did not create this camp!");
                event.setCancelled(true);
            } else {
                // coreHash maps the broken block to its torch location, and that torch's owner
                // entry is dropped. For a location with no coreHash entry the lookup gives null,
                // and since no null key is ever put, nothing is removed.
                if(ownerHash.containsKey(coreHash.get(block.getLocation()))) {
                    ownerHash.remove(coreHash.get(block.getLocation()));
                }
                // Only a key of coreHash starts a teardown. The torch and base locations go only
                // into ownerHash, so breaking one of them alone removes just that block.
                if(coreHash.containsKey(block.getLocation())) {
                    destroyCamp(coreHash.get(block.getLocation()));
                }
            }
        }
    }
    
    /**
     * Types 3 and 4 never build by themselves: generateCamp halves them to 1 and 2 for each side
     * camp. A result of 0 means no camp at all.
     */
    private int checkType(Block block) {
        switch (block.getType().name()) {
        case "LOG":
            return 1;
        case "LOG_2":
            return 1;
        case "WOOL":
            return 1;
        case "GOLD_BLOCK":
            return 2;
        case "IRON_BLOCK":
            return 3;
        case "DIAMOND_BLOCK":
            return 4;
        default:
             return 0;
        }
    }
    
    /**
     * Tests the four horizontal neighbours of the base for LOG, LOG_2 or WOOL. Types 1 and 2 need
     * exactly one opposite pair and get a single facing from 1 to 4, chosen by where the player
     * stands. Types 3 and 4 get a bitmask of every matching side, which generateCamp splits into
     * side camps. The result is 0 when nothing qualifies.
     */
    private int checkDir(Block block, int campType, Player player) {
        int dir = 0;
        World world = player.getWorld();
        Location bloc = block.getLocation();
        int blocx = bloc.getBlockX();
        int blocy = bloc.getBlockY();
        int blocz = bloc.getBlockZ();
        // l is the x + 1 neighbour, r the x - 1, u the z + 1 and d the z - 1 neighbour, matching
        // the bit values 2, 4, 8 and 16 below.
        boolean l = false, r = false, u = false, d = false;
        Block lBlock, rBlock, uBlock, dBlock;
        
        lBlock = world.getBlockAt(blocx + 1, blocy, blocz);
        // A neighbour counts when its material name is LOG, LOG_2 or WOOL, the same set that
        // checkType rates as 1 and checkMat accepts.
        String Bname = lBlock.getType().name();
        if (Bname == "LOG" || Bname == "LOG_2" || Bname == "WOOL") {
            l = true;
        }

        rBlock = world.getBlockAt(blocx - 1, blocy, blocz);
        Bname = rBlock.getType().name();
        if (Bname == "LOG" || Bname == "LOG_2" || Bname == "WOOL") {
            r = true;
        }

        uBlock = world.getBlockAt(blocx, blocy, blocz + 1);
        Bname = uBlock.getType().name();
        if (Bname == "LOG" || Bname == "LOG_2" || Bname == "WOOL") {
            u = true;
        }

        dBlock = world.getBlockAt(blocx, blocy, blocz - 1);
        Bname = dBlock.getType().name();
        if (Bname == "LOG" || Bname == "LOG_2" || Bname == "WOOL") {
            d = true;
        }

        // Gold bases use the same single-pair rule as log and wool bases; the base itself is not
        // one of the four tested blocks.
        if (campType == 1 || campType == 2) {
            // Exactly one axis may match. Logs at x + 1 and x - 1 with nothing at z ± 1 pass,
            // while three or four matching neighbours, or two meeting at a corner, leave dir at 0.
            if ((r && l && !u && !d) || (u && d && !l && !r)) {
                    // Because exactly one pair is known here, l stands for the x-axis pair and d
                    // for the z-axis pair, and the player's side of the base picks the facing.
                    // Example: with the base at z = 10 and the x pair, a player at z = 7 gives 1
                    // and one at z = 12 gives 3. A player at z = 10 matches no branch, so dir
                    // stays 0 and nothing is built.
                    if (l && player.getLocation().getBlockZ() < blocz) {
                            dir = 1;
                    } else if (d && player.getLocation().getBlockX() < blocx) {
                            dir = 2;
                    } else if (l && player.getLocation().getBlockZ() > blocz) {
                            dir = 3;
                    } else if (d && player.getLocation().getBlockX() > blocx) {
                            dir = 4;
                    }
            }
        } else if (campType == 3 || campType == 4) {
            // A plain assignment works here because dir is still 0.
            if (l) { dir = 2;}
            // Bits add up per side. Example: matches at x + 1 and z - 1 give 2 | 16 = 18, which
            // later builds two side camps.
            if (r) { dir = dir | 4;}
            if (u) { dir = dir | 8;}
            if (d) { dir = dir | 16;}
        }
        return dir;
    }
    
    /**
     * Gives the block id used for walls and roofs: 5 for either log kind and 35 for wool.
     * generateCamp tests for the 0 returned by anything else to reject a gold base as the material
     * source.
     */
    private int checkMat(Block block) {
        switch (block.getType().name()) {
        case "LOG":
                return 5;
        case "LOG_2":
                return 5;
        case "WOOL":
                return 35;
        default:
                return 0;
        }
    }

    /**
     * Clears every block whose coreHash value equals coreLoc in two passes, drops those locations
     * and the base-block owner entry, then pushes both maps to the plugin.
     */
    private void destroyCamp(Location coreLoc) {
        World world = coreLoc.getWorld();
        Location blockLoc;
        Location coreTest = null;
        // Removals go to this copy while the loops walk coreHash, so the map being walked never
        // changes underneath them. The copy replaces coreHash once both passes end.
        HashMap<Location,Location> coreClone = (HashMap<Location, Location>) coreHash.clone();
        
        for (Map.Entry<Location,Location> entry : coreHash.entrySet()) {
                blockLoc = entry.getKey();
                coreTest = entry.getValue();
                if (coreLoc.equals(coreTest)) {
                    // The first pass clears only torches, wall signs, and door and bed pieces
                    // whose 0x8 data bit is clear. Those pieces are therefore gone before the
                    // second pass clears the walls around them.
                    if ((world.getBlockAt(blockLoc).getType().name() == "TORCH") || 
                                    (world.getBlockAt(blockLoc).getType().name() == "WOODEN_DOOR" && 
                                    (world.getBlockAt(blockLoc).getData() & 0x8) == 0) ||
                                    (world.getBlockAt(blockLoc).getType().name() == "WALL_SIGN") || 
                                    (world.getBlockAt(blockLoc).getType().name() == "BED_BLOCK" && 
                                    (world.getBlockAt(blockLoc).getData() & 0x8) == 0)) {
                            // Each cleared location also loses its owner entry, so a later break
                            // at that spot is no longer guarded.
                            world.getBlockAt(blockLoc).setTypeId(0);
                            coreClone.remove(blockLoc);
                            ownerHash.remove(blockLoc);

                    }
                    
                }
        }
        // The second pass clears every block of the camp, including ones the first pass already
        // set to id 0. It walks coreHash rather than the copy, which is why those entries are
        // still visited.
        for (Map.Entry<Location,Location> entry : coreHash.entrySet()) {
                blockLoc = entry.getKey();
                coreTest = entry.getValue();
                if (coreLoc.equals(coreTest)) {
                        world.getBlockAt(blockLoc).setTypeId(0);
                        coreClone.remove(blockLoc);
                        ownerHash.remove(blockLoc);
                }
        }
        // coreHash now refers to a new map object, so a map passed in earlier through setCampHash
        // no longer follows this listener.
        coreHash = coreClone;
        
        // For a camp started directly by onBlockPlace, the block under coreLoc is the base block
        // put into ownerHash there. The key is built from whole block coordinates in the same
        // world so that it equals the stored Block location.
        Location cLoc = new Vector(coreLoc.getBlockX(), coreLoc.getBlockY()-1, coreLoc.getBlockZ()).toLocation(world);
        ownerHash.remove(cLoc);
        // Hands both maps back to the plugin after coreHash was replaced above.
        plugin.setOwnerHash(ownerHash);
        plugin.setCoreHash(coreHash);
    }

    /**
     * Builds a camp of type 1 or 2 centred on the torch position, with walls and roof from the
     * material at matBlock and a layout rotated by dir. Types 3 and 4 instead call it again once
     * per set bit of dir. Most placed blocks are put into ownerHash under the player's name and
     * into coreHash under the torch location, which is what lets onBlockBreak find them again.
     */
    private void generateCamp(Block torch, Block matBlock, int dir, Player player, int campType) {
        Block currentBlock;
        int x1 = torch.getX();
        int y1 = torch.getY();
        int z1 = torch.getZ();
        World world = torch.getWorld();
        // The centre position is owned, but it has no coreHash entry, so breaking it does not tear
        // the camp down.
        ownerHash.put(torch.getLocation(), player.getName());

        // Types 1 and 2 build here; the else branch at the end turns types 3 and 4 into side
        // camps.
        if (campType <= 2) {
            // mod is the sign that mirrors every offset. It starts at -1 for dir 1 and 2 and at 1
            // for dir 3 and 4. The loop below flips it before each pass, so for dir 1 the passes
            // use 1 and then -1, and mod ends at -1 again, the value all later placements rely on.
            int mod = -1;

            if (dir == 3 || dir == 4) {
                    mod = 1;
            }
            // A gold base gives no wall material, so the material is read from the x - 1
            // neighbour, or from the z - 1 neighbour when that gives checkMat 0. checkDir required
            // one log or wool pair on a single axis, so whichever axis holds the pair supplies the
            // block.
            if ((campType == 2) && (matBlock.getType().name() == "GOLD_BLOCK")) {
                matBlock = world.getBlockAt(torch.getX()-1, torch.getY()-1, torch.getZ());
                if (checkMat(matBlock) == 0) {
                    matBlock = world.getBlockAt(torch.getX(), torch.getY()-1, torch.getZ()-1);
                }
            }
            int campMat = checkMat(matBlock); 
            // The material block's data byte is copied onto the wall blocks. For LOG_2 it is first
            // raised by 4, so a LOG_2 byte of 1 becomes 5 while a LOG byte of 1 stays 1.
            byte matType = matBlock.getState().getData().getData();
            if (matBlock.getType().name() == "LOG_2") {
                    matType = (byte) (matType + 4);
            }
            
            // Two passes mirror each wall through the centre: with dir 1, the first Lumberjack
            // front wall lands at z1 + 2 and the second at z1 - 2. For type 2 the pass number also
            // changes the sizes, so its passes are not exact mirrors.
            for (int loop = 1; loop <= 2; loop++) {
                    mod = mod * -1;
                    // Odd facings (1 and 3) run the front walls along x; even facings (2 and 4)
                    // use the same shapes with the x and z roles swapped.
                    if ((dir % 2) != 0) {
                            if (campType == 1) {
                                    /* Front and back wall of Lumberjack*/
                                    int yPoint = -1;
                                    int xPoint = 0;
                                    int zPoint = z1;
                                    while (yPoint < 1) { 
                                            xPoint = 0;
                                            while(xPoint < 5) {
                                                    // Five blocks from x1 + 2 * mod to x1 - 2 * mod at
                                                    // z1 + 2 * mod, two high from y1 - 1 to y1. zPoint
                                                    // holds z1 here, not a loop index.
                                                    currentBlock = world.getBlockAt((x1 - xPoint * mod) + (2 * mod), (y1 + yPoint), (zPoint + 2 * mod));
                                                    // Walls pass true for physics throughout, while the
                                                    // bed and door pieces further down pass false.
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    xPoint = xPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                                    
                                    /* Side walls of Lumberjack*/
                                    xPoint = x1;
                                    zPoint = z1;
                                    yPoint = -1;
                                    while (yPoint < 1) { 
                                            zPoint = 0;
                                            while(zPoint < 3) {
                                                    // Three blocks from z1 + mod to z1 - mod at x1 + 3 *
                                                    // mod, two high. With both passes the sides sit at
                                                    // x1 ± 3, so the hut spans x1 - 3 to x1 + 3 and z1 -
                                                    // 2 to z1 + 2, without its four corners.
                                                    currentBlock = world.getBlockAt((xPoint + 3 * mod), (y1 + yPoint), (z1 - zPoint * mod + 1 * mod));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    zPoint = zPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                            }  else if (campType == 2) {
                                    /* Long Front and Back Walls */
                                    int yPoint = -1;
                                    int zPoint = z1;
                                    while (yPoint < 2) { 
                                            zPoint = 0;
                                            // The length is 9 - 2 * loop: 7 blocks on the first
                                            // pass and 5 on the second. Example with dir 1: pass
                                            // one (mod 1) runs from x1 + 3 down to x1 - 3 at z1 +
                                            // 4, and pass two (mod -1) runs from x1 - 2 up to x1 +
                                            // 2 at z1 - 3, each three high from y1 - 1 to y1 + 1.
                                            while(zPoint < 9 - (loop * 2)) {
                                                    currentBlock = world.getBlockAt((x1 - zPoint * mod) + ((3+(1 - loop)) * mod), (y1 + yPoint), (z1 + (5 - loop) * mod));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    zPoint = zPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                                    
                                    /* Short front and back walls */
                                    int xPoint = x1;
                                    zPoint = z1;
                                    yPoint = -1;
                                    while (yPoint < 2) { 
                                            zPoint = 0;
                                            while(zPoint < 5) {
                                                    // Five blocks along z at x1 + 4 * mod. The start
                                                    // offset 3 - (loop * 2 - 2) is 3 on the first pass
                                                    // and 1 on the second, so with dir 1 both side walls
                                                    // cover z1 - 1 to z1 + 3.
                                                    currentBlock = world.getBlockAt((xPoint + 4 * mod), (y1 + yPoint), (z1 - zPoint * mod + (3 - (loop*2-2)) * mod));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    zPoint = zPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                                    
                                    /* Front/back wall for hall */
                                    xPoint = x1;
                                    zPoint = z1;
                                    yPoint = -1;
                                    while (yPoint < 2) {
                                            // A single three-high column at x1 - 3 * mod. Its z
                                            // offset is dir % 3 * 4 - 2, which is 2 for dir 1
                                            // (column at z1 - 2) and -2 for dir 3 (column at z1 +
                                            // 2).
                                            currentBlock = world.getBlockAt((xPoint - 3 * mod), (y1 + yPoint), (zPoint - (((dir % 3 * 4) - 2))));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            yPoint = yPoint + 1;
                                    }
                            }
                    } else {
                            if (campType == 1) {
                                    /* Front and back wall of Lumberjack*/
                                    int xPoint = 0;
                                    int yPoint = -1;
                                    int zPoint = z1;
                                    while (yPoint < 1) { 
                                            xPoint = 0;
                                            while(xPoint < 5) {
                                                    // Even-facing Lumberjack: five blocks along z from
                                                    // z1 + 2 * mod to z1 - 2 * mod at x1 + 2 * mod, two
                                                    // high.
                                                    currentBlock = world.getBlockAt((x1 + 2 * mod), (y1 + yPoint), (z1 - xPoint * mod + 2 * mod));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    xPoint = xPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                                    
                                    /* Side walls of Lumberjack*/
                                    xPoint = 0;
                                    zPoint = z1;
                                    yPoint = -1;
                                    while (yPoint < 1) { 
                                            xPoint = 0;
                                            while(xPoint < 3) {
                                                    // Three blocks along x at z1 + 3 * mod, so the
                                                    // rotated hut spans z1 ± 3 and x1 ± 2.
                                                    currentBlock = world.getBlockAt((x1 - xPoint * mod + 1 * mod), (y1 + yPoint), (zPoint + (3 * mod)));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    xPoint = xPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                            }  else if (campType == 2) {
                                    /* Long Front and Back Walls */
                                    int xPoint = x1;
                                    int yPoint = -1;
                                    while (yPoint < 2) { 
                                            xPoint = 0;
                                            while(xPoint < 9 - (loop * 2)) {
                                                    // Uses the same 7-then-5 lengths as the odd branch,
                                                    // laid along z at x1 + (5 - loop) * mod, so for dir
                                                    // 2 at x1 + 4 and then x1 - 3.
                                                    currentBlock = world.getBlockAt((x1 + (5 - loop) * mod), (y1 + yPoint), (z1 - xPoint * mod + ((3 + (1 - loop)) * mod)));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    xPoint = xPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                                    
                                    /* Short front and back walls */
                                    xPoint = x1;
                                    int zPoint = z1;
                                    yPoint = -1;
                                    while (yPoint < 2) { 
                                            xPoint = 0;
                                            while(xPoint < 5) {
                                                    // Five blocks along x at z1 + 4 * mod, starting at
                                                    // offset 3 on the first pass and 1 on the second, as
                                                    // in the odd branch.
                                                    currentBlock = world.getBlockAt((x1 - xPoint * mod + (3 - (loop * 2 - 2)) * mod), (y1 + yPoint), (z1 + 4 * mod));
                                                    currentBlock.setTypeIdAndData(campMat, matType, true);
                                                    ownerHash.put(currentBlock.getLocation(), player.getName());
                                                    coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                                    xPoint = xPoint + 1;
                                            }
                                            yPoint = yPoint + 1;
                                    }
                                    
                                    /* Front/back wall for hall */
                                    xPoint = x1;
                                    zPoint = z1;
                                    yPoint = -1;
                                    // tdir turns the facing into the column's x offset through
                                    // tdir % 4 * 4 - 2. Dir 2 becomes 1 and gives 2 (column at x1
                                    // - 2); dir 4 gives 4 % 4 * 4 - 2 = -2 (column at x1 + 2).
                                    int tdir = dir;
                                    if (dir == 2) { tdir = 1;}
                                    while (yPoint < 2) {
                                            currentBlock = world.getBlockAt((xPoint - ((tdir % 4 * 4) - 2)), (y1 + yPoint), (zPoint - 3 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            yPoint = yPoint + 1;
                                    }
                            }
                    }
            }


            // From here on mod keeps its starting value, -1 for dir 1 and 2 and 1 for dir 3 and 4,
            // and picks the front side for roofs, inner walls and furnishings.
            if ((dir % 2) != 0) {
                    if (campType == 1) {
                            /* First Roofs */
                            int yPoint = y1;
                            int zPoint = 0;
                            while (zPoint < 3) {
                                    int xPoint = 0;
                                    while(xPoint < 5) {
                                            // Covers the 5 by 3 interior at y1 + 1, from x1 + 2 *
                                            // mod to x1 - 2 * mod and from z1 + mod to z1 - mod,
                                            // directly on top of the two-high walls.
                                            currentBlock = world.getBlockAt(x1 - xPoint * mod + 2 * mod, yPoint + 1, z1 - zPoint * mod + 1 * mod);
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            xPoint = xPoint + 1;
                                    }
                                    zPoint = zPoint + 1;
                            }
                    } else if (campType == 2) {
                            /* Divider wall between the bedrooms */
                            int xPoint = x1;
                            int yPoint = -1;
                            while (yPoint < 2) {
                                    int zPoint = 0;
                                    while(zPoint < 2) {
                                            // Two blocks at x1, on z1 - 2 * mod and z1 - 3 * mod,
                                            // three high.
                                            currentBlock = world.getBlockAt(xPoint, y1 + yPoint, z1 - (2 * mod + zPoint * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            zPoint = zPoint + 1;
                                    }
                                    yPoint = yPoint + 1;
                            }
                            
                            /* Wall between hall and bedrooms */
                            int zPoint = z1;
                            yPoint = -1;
                            while (yPoint < 2) { 
                                    xPoint = 0;
                                    while(xPoint < 7) {
                                            // Seven blocks from x1 + 3 * mod along x at z1 - mod,
                                            // three high, separating the hall from the bedroom
                                            // side.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod + 3 * mod), (y1 + yPoint), (zPoint - (1 * mod)));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            xPoint = xPoint + 1;
                                    }
                                    yPoint = yPoint + 1;
                            }
                            
                            /* Upper floor part side 1*/
                            yPoint = y1;
                            // fromsideC counts blocks within a row and sideC counts rows.
                            // fromsideC is zeroed after each row, which is what lets the next
                            // section's inner loop run again without its own reset.
                            int fromsideC = 0, sideC = 0;
                            zPoint = 0;
                            while (sideC < 2) {
                                    xPoint = 0;
                                    while (fromsideC < 7) {
                                            // Two rows of seven at y1 + 2, at z1 + mod and at z1,
                                            // running along x from x1 + 3 * mod.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod + 3 * mod), (yPoint + 2), (z1 - zPoint * mod + 1 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            xPoint = xPoint + 1;
                                            fromsideC = fromsideC + 1;
                                    }
                                    zPoint = zPoint + 1;
                                    fromsideC = 0;
                                    sideC = sideC + 1;
                            }
                            
                            /* Upper floor part side 2*/
                            yPoint = y1;
                            sideC = 0;
                            zPoint = 0;
                            while (sideC < 2) {
                                    xPoint = 0;
                                    while (fromsideC < 7) {
                                            // The second floor part repeats the same two rows,
                                            // shifted to z1 - 2 * mod and z1 - 3 * mod.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod + 3 * mod), (yPoint + 2), (z1 - zPoint * mod + -2 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            xPoint = xPoint + 1;
                                            fromsideC = fromsideC + 1;
                                    }
                                    zPoint = zPoint + 1;
                                    fromsideC = 0;
                                    sideC = sideC + 1;
                            }
                            
                            /* Upper floor part back */
                            yPoint = y1;
                            sideC = 0;
                            zPoint = 0;
                            while (sideC < 1) {
                                            xPoint = 0;
                                    while (fromsideC < 5) {
                                            // One row of five from x1 + 2 * mod at z1 + 2 * mod,
                                            // still at y1 + 2.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod + 2 * mod), (yPoint + 2), (z1 - zPoint * mod + 2 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            xPoint = xPoint + 1;
                                            fromsideC = fromsideC + 1;
                                    }
                                    sideC = sideC + 1;
                            }
                    }


                    /* Door placement */
                    int rot = 0, tdir = 0;
                    Block doorTop, doorBottom;

                    // Wall-sign data follows the direction: 2 for dir 1, 3 for dir 3.
                    if (dir == 1) {
                            rot = 2;
                    } else if (dir == 3) {
                            rot = 3;
                    }

                    if (campType == 1) {
                            // An id 54 block inside the hut at x1 + mod, z1 - mod, on floor level
                            // y1 - 1.
                            currentBlock = world.getBlockAt(x1 + 1 * mod, y1 - 1, z1 - 1 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The two pieces sit side by side along x, and only the head piece
                            // carries the 0x8 bit: with dir 1 the foot gets data 1 and the head 9.
                            Block bedfoot = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 - 1 * mod);
                            Block bedhead = world.getBlockAt(x1, y1 - 1, z1 - 1 * mod);
                            bedfoot.setTypeIdAndData(26, (byte)dir, false);
                            bedhead.setTypeIdAndData(26, (byte) (dir | 0x8), false);
                            ownerHash.put(bedfoot.getLocation(), player.getName());
                            coreHash.put(bedfoot.getLocation(), torch.getLocation());
                            ownerHash.put(bedhead.getLocation(), player.getName());
                            coreHash.put(bedhead.getLocation(), torch.getLocation());
                            
                            // The block above the gap is set to the wall material, so the sign
                            // placed at z1 + 3 * mod at the same height has a block directly
                            // behind it.
                            currentBlock = world.getBlockAt(x1, y1 + 1, z1 + 2 * mod);
                            currentBlock.setTypeIdAndData(campMat, matType, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // Opens a gap in the front wall at y1 and drops that spot from both
                            // maps, so it no longer counts as part of the camp.
                            currentBlock = world.getBlockAt(x1, y1, z1 + 2 * mod);
                            currentBlock.setTypeId(0);
                            ownerHash.remove(currentBlock.getLocation());
                            coreHash.remove(currentBlock.getLocation());
                            
                            // An id 107 block with data 0 fills the front wall below the gap at y1
                            // - 1 and is recorded like a wall block.
                            currentBlock = world.getBlockAt(x1, y1 - 1, z1 + 2 * mod);
                            currentBlock.setTypeIdAndData(107, (byte)0, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The state is cast to Sign, so id 68 must yield a sign. Line index 1,
                            // the second line, gets the builder's name, and update(true) forces
                            // the state onto the block.
                            currentBlock = world.getBlockAt(x1, y1 + 1, z1 + 3 * mod);
                            currentBlock.setTypeIdAndData(68, (byte)rot, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            Sign sign = (Sign) currentBlock.getState();
                            sign.setLine(1, player.getName());
                            sign.update(true);
                    } else if (campType == 2) {
                            // Places three pairs of id 64 blocks, with the 0x8 bit on each top
                            // piece. One pair goes in the shorter long wall at z1 + 3 * mod and
                            // two go in the hall wall at z1 - mod, at x1 ± 2.
                            doorTop = world.getBlockAt(x1, y1, z1 + 3 * mod);
                            doorBottom = world.getBlockAt(x1, y1 - 1, z1 + 3 * mod);
                            doorTop.setTypeIdAndData(64, (byte) (dir | 0x8), false);
                            doorBottom.setTypeIdAndData(64, (byte)dir, false);
                            
                            doorTop = world.getBlockAt(x1 + 2 * mod, y1, z1 - 1 * mod);
                            doorBottom = world.getBlockAt(x1 + 2 * mod, y1 - 1, z1 - 1 * mod);
                            doorTop.setTypeIdAndData(64, (byte) (dir | 0x8), false);
                            doorBottom.setTypeIdAndData(64, (byte)dir, false);
                            
                            doorTop = world.getBlockAt(x1 - 2 * mod, y1, z1 - 1 * mod);
                            doorBottom = world.getBlockAt(x1 - 2 * mod, y1 - 1, z1 - 1 * mod);
                            doorTop.setTypeIdAndData(64, (byte) (dir | 0x8), false);
                            doorBottom.setTypeIdAndData(64, (byte)dir, false);
                            
                            Block bedfoot = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 - 3 * mod);
                            Block bedhead = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 - 2 * mod);
                            // Bed data here is dir + 1, so dir 1 gives 2 (head 10) and dir 3 gives
                            // 4 (head 12).
                            bedfoot.setTypeIdAndData(26, (byte)(dir + 1), false);
                            bedhead.setTypeIdAndData(26, (byte) (dir + 1 | 0x8), false);
                            ownerHash.put(bedfoot.getLocation(), player.getName());
                            coreHash.put(bedfoot.getLocation(), torch.getLocation());
                            ownerHash.put(bedhead.getLocation(), player.getName());
                            coreHash.put(bedhead.getLocation(), torch.getLocation());
                            
                            bedfoot = world.getBlockAt(x1 + 1 * mod, y1 - 1, z1 - 3 * mod);
                            bedhead = world.getBlockAt(x1 + 1 * mod, y1 - 1, z1 - 2 * mod);
                            bedfoot.setTypeIdAndData(26, (byte)(dir + 1), false);
                            bedhead.setTypeIdAndData(26, (byte) (dir + 1 | 0x8), false);
                            ownerHash.put(bedfoot.getLocation(), player.getName());
                            coreHash.put(bedfoot.getLocation(), torch.getLocation());
                            ownerHash.put(bedhead.getLocation(), player.getName());
                            coreHash.put(bedhead.getLocation(), torch.getLocation());
                            
                            // Four id 54 blocks at x1 ± 3 * mod, on z1 - 3 * mod and z1 - 2 * mod,
                            // at level y1 - 1.
                            currentBlock = world.getBlockAt(x1 - 3 * mod, y1 - 1, z1 - 3 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 3 * mod, y1 - 1, z1 - 2 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 3 * mod, y1 - 1, z1 - 3 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 3 * mod, y1 - 1, z1 - 2 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The sign sits one step outside the front wall at z1 + 4 * mod, above
                            // the top of the door at z1 + 3 * mod.
                            currentBlock = world.getBlockAt(x1, y1 + 1, z1 + 4 * mod);
                            currentBlock.setTypeIdAndData(68, (byte)rot, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            Sign sign = (Sign) currentBlock.getState();
                            sign.setLine(1, player.getName());
                            sign.update(true);
                            
                            // Data for the two id 50 blocks beside the sign, at x1 ± 1 and level
                            // y1: dir 1 gives 4, while dir 3 keeps 3.
                            if (dir == 1) {
                                    tdir = 4;
                            } else {
                                    tdir = dir;
                            }
                            
                            currentBlock = world.getBlockAt(x1 - 1 * mod, y1, z1 + 4 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 1 * mod, y1, z1 + 4 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The three inner id 50 blocks at y1 + 1 get 3 for dir 1 and 4 for dir
                            // 3.
                            if (dir == 1) {
                                    tdir = 3;
                            } else {
                                    tdir = 4;
                            }
                            
                            currentBlock = world.getBlockAt(x1, y1 + 1, z1 + 2 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 2 * mod, y1 + 1, z1 - 2 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 2 * mod, y1 + 1, z1 - 2 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                    }
            } else {
                    // Even facings build the same sections as above with the x and z roles
                    // swapped.
                    if (campType == 1) {
                            /* First Roofs */
                            int yPoint = y1;
                            int xPoint = 0;
                            // Three columns along x, each five blocks along z, at y1 + 1, covering
                            // x1 + mod to x1 - mod and z1 + 2 * mod to z1 - 2 * mod.
                            while (xPoint < 3) {
                                    int zPoint = 0;
                                    while(zPoint < 5) {
                                            currentBlock = world.getBlockAt(x1 - xPoint * mod + 1 * mod, yPoint + 1, z1 - zPoint * mod + 2 * mod);
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            zPoint = zPoint + 1;
                                    }
                                    xPoint = xPoint + 1;
                            }
                    } else if (campType == 2) {
                            /* Divider wall between the bedrooms */
                            int zPoint = z1;
                            int yPoint = -1;
                            while (yPoint < 2) {
                                    int xPoint = 0;
                                    while(xPoint < 2) {
                                            // Two blocks at z1, on x1 - 2 * mod and x1 - 3 * mod,
                                            // three high.
                                            currentBlock = world.getBlockAt(x1 - (2 * mod + xPoint * mod), y1 + yPoint, zPoint);
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            xPoint = xPoint + 1;
                                    }
                                    yPoint = yPoint + 1;
                            }
                            
                            /* Wall between hall and bedrooms */
                            int xPoint = x1;
                            yPoint = -1;
                            while (yPoint < 2) { 
                                    zPoint = 0;
                                    while(zPoint < 7) {
                                            // Seven blocks along z from z1 + 3 * mod at x1 - mod,
                                            // three high.
                                            currentBlock = world.getBlockAt((xPoint - 1 * mod), (y1 + yPoint), (z1 - zPoint * mod + 3 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            zPoint = zPoint + 1;
                                    }
                                    yPoint = yPoint + 1;
                            }
                            
                            /* Upper floor part side 1*/
                            yPoint = y1;
                            xPoint = 0;
                            while (xPoint < 2) {
                                    zPoint = 0;
                                    while (zPoint < 7) {
                                            // Two rows of seven at y1 + 2, at x1 + mod and at x1,
                                            // running along z.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod + 1 * mod), (yPoint + 2), (z1 - zPoint * mod + 3 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            zPoint = zPoint + 1;
                                    }
                                    xPoint = xPoint + 1;
                            }
                            
                            /* Upper floor part side 2*/
                            yPoint = y1;
                            xPoint = 0;
                            while (xPoint < 2) {
                                    zPoint = 0;
                                    while (zPoint < 7) {
                                            // A second pair of rows at x1 - 2 * mod and x1 - 3 *
                                            // mod.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod - 2 * mod), (yPoint + 2), (z1 - zPoint * mod + 3 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            zPoint = zPoint + 1;
                                    }
                                    xPoint = xPoint + 1;
                            }
                            
                            /* Upper floor part back */
                            yPoint = y1;
                            xPoint = 0;
                            while (xPoint < 1) {
                                    zPoint = 0;
                                    while (zPoint < 5) {
                                            // One row of five from z1 + 2 * mod at x1 + 2 * mod.
                                            currentBlock = world.getBlockAt((x1 - xPoint * mod + 2 * mod), (yPoint + 2), (z1 - zPoint * mod + 2 * mod));
                                            currentBlock.setTypeIdAndData(campMat, matType, true);
                                            ownerHash.put(currentBlock.getLocation(), player.getName());
                                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                                            zPoint = zPoint + 1;
                                    }
                                    xPoint = xPoint + 1;
                            }
                    }


                    /* Door placement */
                    int rot = 0, tdir = 0;
                    Block doorTop, doorBottom;

                    // Wall-sign data for even facings: 4 for dir 2 and 5 for dir 4.
                    if (dir == 2) {
                            rot = 4;
                    } else if (dir == 4) {
                            rot = 5;
                    }

                    if (campType == 1) {
                            // An id 54 block at x1 - mod, z1 + mod, on level y1 - 1.
                            currentBlock = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 + 1 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The pieces run along z at x1 - mod; with dir 2 the foot gets data 2
                            // and the head 10.
                            Block bedfoot = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 - 1 * mod);
                            Block bedhead = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1);
                            bedfoot.setTypeIdAndData(26, (byte)dir, false);
                            bedhead.setTypeIdAndData(26, (byte) (dir | 0x8), false);
                            ownerHash.put(bedfoot.getLocation(), player.getName());
                            coreHash.put(bedfoot.getLocation(), torch.getLocation());
                            ownerHash.put(bedhead.getLocation(), player.getName());
                            coreHash.put(bedhead.getLocation(), torch.getLocation());
                            
                            // Follows the same doorway pattern as the odd branch, in the wall at
                            // x1 + 2 * mod: material at y1 + 1 behind the sign, a cleared spot at
                            // y1 dropped from both maps, and an id 107 block at y1 - 1.
                            currentBlock = world.getBlockAt(x1 + 2 * mod, y1 + 1, z1);
                            currentBlock.setTypeIdAndData(campMat, matType, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 2 * mod, y1, z1);
                            currentBlock.setTypeId(0);
                            ownerHash.remove(currentBlock.getLocation());
                            coreHash.remove(currentBlock.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 2 * mod, y1 - 1, z1);
                            // Its data is dir - 1, which is 1 for dir 2 and 3 for dir 4, where the
                            // odd branch always uses 0.
                            currentBlock.setTypeIdAndData(107, (byte)(dir - 1), true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The sign sits one step outside that wall, at x1 + 3 * mod.
                            currentBlock = world.getBlockAt(x1 + 3 * mod, y1 + 1, z1);
                            currentBlock.setTypeIdAndData(68, (byte)rot, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            Sign sign = (Sign) currentBlock.getState();
                            sign.setLine(1, player.getName());
                            sign.update(true);
                    } else if (campType == 2) {
                            // Door data: dir / 2 gives 1 for dir 2, which is turned into 0, and 2
                            // for dir 4. The top pieces add the 0x8 bit.
                            tdir = dir / 2;
                            if (tdir == 1) {tdir = 0;}
                            // Three door pairs: one at x1 + 3 * mod in the shorter long wall, and
                            // two in the hall wall at x1 - mod, at z1 ± 2.
                            doorTop = world.getBlockAt(x1 + 3 * mod, y1, z1);
                            doorBottom = world.getBlockAt(x1 + 3 * mod, y1 - 1, z1);
                            doorTop.setTypeIdAndData(64, (byte) (tdir | 0x8), false);
                            doorBottom.setTypeIdAndData(64, (byte)tdir, false);
                            
                            doorTop = world.getBlockAt(x1 - 1 * mod, y1, z1 + 2 * mod);
                            doorBottom = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 + 2 * mod);
                            doorTop.setTypeIdAndData(64, (byte) (tdir | 0x8), false);
                            doorBottom.setTypeIdAndData(64, (byte)tdir, false);
                            
                            doorTop = world.getBlockAt(x1 - 1 * mod, y1, z1 - 2 * mod);
                            doorBottom = world.getBlockAt(x1 - 1 * mod, y1 - 1, z1 - 2 * mod);
                            doorTop.setTypeIdAndData(64, (byte) (tdir | 0x8), false);
                            doorBottom.setTypeIdAndData(64, (byte)tdir, false);
                            
                            Block bedfoot = world.getBlockAt(x1 - 3 * mod, y1 - 1, z1 - 1 * mod);
                            Block bedhead = world.getBlockAt(x1 - 2 * mod, y1 - 1, z1 - 1 * mod);
                            // Bed data is tdir + 1, which is 1 for dir 2 and 3 for dir 4, with the
                            // heads adding the 0x8 bit; these pieces run along x.
                            bedfoot.setTypeIdAndData(26, (byte)(tdir + 1), false);
                            bedhead.setTypeIdAndData(26, (byte) (tdir + 1 | 0x8), false);
                            ownerHash.put(bedfoot.getLocation(), player.getName());
                            coreHash.put(bedfoot.getLocation(), torch.getLocation());
                            ownerHash.put(bedhead.getLocation(), player.getName());
                            coreHash.put(bedhead.getLocation(), torch.getLocation());
                            
                            bedfoot = world.getBlockAt(x1 - 3 * mod, y1 - 1, z1 + 1 * mod);
                            bedhead = world.getBlockAt(x1 - 2 * mod, y1 - 1, z1 + 1 * mod);
                            bedfoot.setTypeIdAndData(26, (byte)(tdir + 1), false);
                            bedhead.setTypeIdAndData(26, (byte) (tdir + 1 | 0x8), false);
                            ownerHash.put(bedfoot.getLocation(), player.getName());
                            coreHash.put(bedfoot.getLocation(), torch.getLocation());
                            ownerHash.put(bedhead.getLocation(), player.getName());
                            coreHash.put(bedhead.getLocation(), torch.getLocation());
                            
                            // Four id 54 blocks at x1 - 3 * mod and x1 - 2 * mod, on z1 ± 3, at
                            // level y1 - 1.
                            currentBlock = world.getBlockAt(x1 - 3 * mod, y1 - 1, z1 - 3 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 2 * mod, y1 - 1, z1 - 3 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 3 * mod, y1 - 1, z1 + 3 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 2 * mod, y1 - 1, z1 + 3 * mod);
                            currentBlock.setTypeId(54);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The sign sits outside the front wall at x1 + 4 * mod, above the top
                            // of the door at x1 + 3 * mod.
                            currentBlock = world.getBlockAt(x1 + 4 * mod, y1 + 1, z1);
                            currentBlock.setTypeIdAndData(68, (byte)rot, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            Sign sign = (Sign) currentBlock.getState();
                            sign.setLine(1, player.getName());
                            sign.update(true);
                            
                            // Data for the two id 50 blocks beside the sign: dir 4 gives 1, while
                            // dir 2 keeps 2.
                            if (dir == 4) {
                                    tdir = 1;
                            } else {
                                    tdir = dir;
                            }
                            
                            currentBlock = world.getBlockAt(x1 + 4 * mod, y1, z1 - 1 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 + 4 * mod, y1, z1 + 1 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            // The three inner id 50 blocks at y1 + 1 get 2 for dir 4 and 1 for dir
                            // 2.
                            if (dir == 4) {
                                    tdir = 2;
                            } else {
                                    tdir = 1;
                            }
                            
                            currentBlock = world.getBlockAt(x1 + 2 * mod, y1 + 1, z1);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 2 * mod, y1 + 1, z1 + 2 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                            
                            currentBlock = world.getBlockAt(x1 - 2 * mod, y1 + 1, z1 - 2 * mod);
                            currentBlock.setTypeIdAndData(50, (byte)tdir, true);
                            ownerHash.put(currentBlock.getLocation(), player.getName());
                            coreHash.put(currentBlock.getLocation(), torch.getLocation());
                    }
            }
        } else {
            // Halving maps type 3 to 1 and type 4 to 2, so each side camp is built by the branch
            // above and the recursion stops after one level.
            int newType = campType / 2;
            if ((dir & 2) == 2) {
                // Each set bit builds one side camp centred campType + 3 blocks out on that side,
                // which is 6 for iron and 7 for diamond. It uses a fixed facing and takes the
                // matching neighbour of the base as its material: bit 2 (x + 1) gives facing 2,
                // bit 4 (x - 1) gives 4, bit 8 (z + 1) gives 1 and bit 16 (z - 1) gives 3. A side
                // camp's blocks map in coreHash to its own centre, so each side camp is torn down
                // separately.
                generateCamp(world.getBlockAt(x1 + (campType + 3), y1, z1), world.getBlockAt(x1 + 1, y1 - 1, z1), 2, player, newType);
            }
            if ((dir & 4) == 4) {
                generateCamp(world.getBlockAt(x1 - (campType + 3), y1, z1), world.getBlockAt(x1 - 1, y1 - 1, z1), 4, player, newType);
            }
            if ((dir & 8) == 8) {
                generateCamp(world.getBlockAt(x1, y1, z1 + (campType + 3)), world.getBlockAt(x1, y1 - 1, z1 + 1), 1, player, newType);
            }
            if ((dir & 16) == 16) {
                generateCamp(world.getBlockAt(x1, y1, z1 - (campType + 3)), world.getBlockAt(x1, y1 - 1, z1 - 1), 3, player, newType);
            }
        }
    }
}
