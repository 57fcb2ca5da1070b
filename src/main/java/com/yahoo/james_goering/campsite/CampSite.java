/*
 * A Bukkit plugin that keeps two maps of world locations and stores them as text files under
 * plugins/CampSite: one pairs a camp location with another location, the other pairs a location
 * with a player name. On enable it writes config defaults, looks up the configured world, loads
 * both files (or creates them empty), registers ExampleBlockListener and passes it both maps. On
 * disable it writes the maps back to the files. Two commands report or set the ModBreak config
 * flag and empty both maps; for players, both commands require op.
 */
package com.yahoo.james_goering.campsite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public final class CampSite extends JavaPlugin 
{	
	ExampleBlockListener bListen;
	World world;
	
	/**
	 * Saved as line pairs: a coordinate line, then the player name on its own line.
	 */
	public HashMap<Location, String> owner = new HashMap<Location, String>();		
	/**
	 * Saved as two coordinate tokens per entry, key first, then value.
	 */
	public HashMap<Location, Location> core = new HashMap<Location, Location>();
			
	@Override
	public void onEnable() 
	{		
		//Load configuration stuff
		this.loadConfiguration();
		// Must run before the loaders, because they attach every parsed location to this world.
		world = Bukkit.getServer().getWorld(this.getConfig().getString("World"));
		
		//Load Camp Core File
		try
		{
			File file = new File("plugins/CampSite/camps.txt");
			
			if(file.exists())
				this.loadCamps();
			else
				file.createNewFile();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		//Load Camp Owner File
		try
		{
			File file = new File("plugins/CampSite/owners.txt");
			
			if(file.exists())
				this.loadOwners();
			else
				file.createNewFile();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		//Create the block listener
		bListen = new ExampleBlockListener(this);
				
		//Register Events
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(bListen, this);
		
		//Hand the hashmaps to the listener
		bListen.setCampHash(core);
		bListen.setOwnerHash(owner);
		
		super.onEnable();
	}

	@Override
	public void onDisable() 
	{
		super.onDisable();
		
		//Save Camps File
		try 
		{
			// Each save has its own try, so if the camps file can't be opened the owners file is
			// still written.
			saveCamps();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		//Save Owners File
		try 
		{
			saveOwners();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void loadConfiguration()
	{
		String path = "World";
		this.getConfig().addDefault(path, "world");
		
		path = "ModBreak";
		this.getConfig().addDefault(path, "False");
		
		// copyDefaults(true) with saveConfig writes any missing World or ModBreak key into the
		// stored config.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	private void loadCamps() throws FileNotFoundException//camps.txt
	{
		String path = "plugins/CampSite/camps.txt";
		Scanner infile = new Scanner(new FileReader(path));
		
		// Each entry is two whitespace-separated "x,y,z" tokens as saveCamps writes them; e.g.
		// "10.0,64.0,-3.5" splits at the commas into X=10.0, Y=64.0, Z=-3.5. An odd number of
		// tokens makes the second next() throw.
		while(infile.hasNext())
		{
			String next;
			
			next = infile.next();	
			
			double X = Double.parseDouble(next.substring(0, next.indexOf(",")));
			next = next.substring(next.indexOf(",") + 1, next.length());
			
			double Y = Double.parseDouble(next.substring(0, next.indexOf(",")));
			next = next.substring(next.indexOf(",") + 1, next.length());
			
			double Z = Double.parseDouble(next);
			
			Location loc1 = new Vector(X, Y, Z).toLocation(this.world);
			
			next = infile.next();
			
			X = Double.parseDouble(next.substring(0, next.indexOf(",")));
			next = next.substring(next.indexOf(",") + 1, next.length());
			
			Y = Double.parseDouble(next.substring(0, next.indexOf(",")));
			next = next.substring(next.indexOf(",") + 1, next.length());
			
			Z = Double.parseDouble(next);
			
			Location loc2 = new Vector(X, Y, Z).toLocation(this.world);
			
			this.core.put(loc1, loc2);
		}
		
		infile.close();
	}
	
	private void saveCamps() throws FileNotFoundException
	{
		String path = "plugins/CampSite/camps.txt";
		PrintWriter outfile = new PrintWriter(path);
		
		Iterator<Map.Entry<Location, Location>> it = core.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<Location, Location> e = it.next();
			// Vector's text form is "x,y,z", the exact format loadCamps splits on commas.
			outfile.println(e.getKey().toVector());
			outfile.println(e.getValue().toVector());
		}
		
		outfile.close();
	}
	
	private void loadOwners() throws FileNotFoundException
	{
		String path = "plugins/CampSite/owners.txt";
		Scanner infile = new Scanner(new FileReader(path));
		
		while(infile.hasNext())
		{
			// Whole lines are read here, unlike loadCamps, so the name line that follows can
			// contain spaces.
			String next = infile.nextLine();	
			
			double X = Double.parseDouble(next.substring(0, next.indexOf(",")));
			next = next.substring(next.indexOf(",") + 1, next.length());
			
			double Y = Double.parseDouble(next.substring(0, next.indexOf(",")));
			next = next.substring(next.indexOf(",") + 1, next.length());
			
			double Z = Double.parseDouble(next);
			
			Location loc = new Vector(X, Y, Z).toLocation(this.world);
			
			String pName = infile.nextLine();
			
			owner.put(loc, pName);
		}
		
		infile.close();
	}
	
	private void saveOwners() throws FileNotFoundException
	{
		String path = "plugins/CampSite/owners.txt";
		PrintWriter outfile = new PrintWriter(path);
		
		Iterator<Map.Entry<Location, String>> it = owner.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<Location, String> e = it.next();
			outfile.println(e.getKey().toVector());
			outfile.println(e.getValue());
		}
		
		outfile.close();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("csite_modbreak"))//Command /csite_modbreak
		{
			if(sender instanceof Player)
			{
				if(!sender.isOp())
				{
					sender.sendMessage("You must be an Op to use this command.");
					// Returning false also makes Bukkit print the command's usage text.
					return false;
				}
			}
			
			boolean mBreak;
			mBreak = this.getConfig().getBoolean("ModBreak");
			
			// No argument reports the flag, one argument sets it, and more are rejected.
			if(args.length > 1)
			{
				sender.sendMessage("Too many arguments!");
				return false;
			}
			else if(args.length < 1)// Report the value of modbreak
			{
				sender.sendMessage("ModBreak: " + mBreak);
				return true;
			}
			else // Set modbreak
			{
				// Only "true" in any letter case gives true; any other word, such as "yes", sets
				// ModBreak to false.
				mBreak = Boolean.parseBoolean(args[0]);
				this.getConfig().set("ModBreak", mBreak);
				sender.sendMessage("ModBreak has been set to " + mBreak + '.');
				this.saveConfig();
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("csite_clear"))//Command /csite_clear
		{
			// Console senders always pass this gate; players pass only if they are op.
			boolean c = false;
			
			if(sender instanceof Player)
			{
				if(sender.isOp())
				{
					c = true;
				}
				else
				{
					sender.sendMessage("You must be an op to use this command.");
				}
			}
			else
			{
				c = true;
			}
			
			if(c)//Clear Files
			{
				//Clear Owners
				this.owner.clear();
				
				//Clear Campsites
				this.core.clear();
				
				//Reset Hashmaps
				bListen.setOwnerHash(owner);
				bListen.setCampHash(core);
				
				// Only the in-memory maps are emptied here; the files are overwritten with the
				// empty maps when onDisable saves.
				sender.sendMessage("The camp files have been cleared");
				return true;
			}
		}
		
		// Reached for unknown command names and for a non-op player using csite_clear.
		return false;
	}
	
	//Setters
	public void setOwnerHash(HashMap<Location, String> ownerHash) 
	{
		// Replaces only the plugin's own reference; the listener keeps the map it was last given
		// unless it is passed the new one.
		this.owner = ownerHash;
	}
	
	public void setCoreHash(HashMap<Location, Location> hash)
	{
		this.core = hash;
	}
}
