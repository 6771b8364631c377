/*
 * Lets players give potion effects to themselves or to another online player by command, gated by
 * per-effect config switches and permission nodes. onEnable copies the default config to disk and
 * reads each effect's "true"/"false" switch and amplifier tier into fields, which onCommand reads
 * on every command. A synchronized list shared with Countdown threads tracks senders on cooldown.
 * A successful use adds the sender and starts a thread that removes them 15 seconds later.
 */
package me.raldera.TestPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {
	/**
	 * Replaced on each successful use, so it only refers to the latest Countdown; earlier
	 * instances keep running on their own threads.
	 */
	Countdown countdown = new Countdown();
	/**
	 * Synchronized because Countdown threads remove entries while the server thread calls contains
	 * and add. The list holds senders, not targets, so giving an effect to someone else puts the
	 * giver on cooldown.
	 */
	private List<Player> cantdocommand = Collections.synchronizedList(new ArrayList<Player>());
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin;
	/**
	 * Switches are compared exactly against "true" and "false"; null from a missing key, or any
	 * other text, makes that command do nothing and send no reply.
	 */
	public String StrengthConfig;
	public String HealthConfig;
	public String FireConfig;
	public String RegenerationConfig;
	public String NoPerms = ChatColor.DARK_RED
			+ "You do not have the permission for this command.";
	public String DenyConfig = ChatColor.GOLD + "This action is disabled by the server.";
	public String HasteConfig;
	public String PoisonConfig;
	/**
	 * Tiers are passed as the potion amplifier, where 0 means level I; getInt yields 0 when the
	 * key is missing.
	 */
	public int PoisonTier;
	public int StrengthTier;
	public int FireTier;
	public int RegenerationTier;
	public int HealthTier;
	public int HasteTier;

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version "
				+ pdfFile.getVersion() + " has been enabled!");
		
		
		// Writes defaults bundled with the plugin into the config file before the reads below, so
		// keys that exist in the defaults are present on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		StrengthConfig = getConfig().getString("Strength");
		HealthConfig = getConfig().getString("Health");
		RegenerationConfig = getConfig().getString("Regeneration");
		FireConfig = getConfig().getString("FireProtection");
		// Config keys differ from field names here and for FireResistanceTier and SpeedTier below.
		HasteConfig = getConfig().getString("Speed");
		PoisonConfig = getConfig().getString("Poison");
		PoisonTier = getConfig().getInt("PoisonTier");
		HealthTier = getConfig().getInt("HealthTier");
		StrengthTier = getConfig().getInt("StrengthTier");
		RegenerationTier = getConfig().getInt("RegenerationTier");
		FireTier = getConfig().getInt("FireResistanceTier");
		HasteTier = getConfig().getInt("SpeedTier");

		
	
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version "
				+ pdfFile.getVersion() + " has been disabled!");
		
		

	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args){
		// Console and other non-player senders are turned away before the cast on the next line.
		if (!(sender instanceof Player)){
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
		if (Label.equalsIgnoreCase("Strength")){
			if ("true".equals(StrengthConfig)){
				// Checks the sender's permission using a Permissions object created for this call.
				if (sender.hasPermission(new Permissions().Strength)){
					// No arguments targets the sender and one argument names a target. With two or
					// more arguments nothing happens.
					if(args.length == 0){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							// Duration is in ticks: 1000 ticks at 20 per second is 50 seconds.
							player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000, StrengthTier));
							player.sendMessage(ChatColor.RED + "You now have the effect of STRENGTH.");
							// Each Countdown gets the plugin's own list, so its later removal
							// clears this sender's cooldown.
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
					else if(args.length==1){
						if (!cantdocommand.contains(player)){
							// The sender is added before the target lookup, so the failure branch
							// below must remove them again. Otherwise a typo would cost a
							// 15-second cooldown.
							cantdocommand.add(player);
							// Returns null when no online player matches the name.
							Player targetPlayer = player.getServer().getPlayer(args[0]);
							if (targetPlayer == null){
								cantdocommand.remove(player);
								player.sendMessage(args[0] + " is not online.");
								return false;
							}
							targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000, StrengthTier));
							targetPlayer.sendMessage(ChatColor.RED + "You have been given the effect of STRENGTH by " + player.getName());
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							// The cooldown is tied to the sender, not the target.
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
				
				
				}
				else{
					player.sendMessage(NoPerms);
				}			
			}
			// This is a separate check rather than an else, so only the exact value "false"
			// produces the denial message.
			if ("false".equals(StrengthConfig)){
				player.sendMessage(DenyConfig);
			}
		}
		if (Label.equalsIgnoreCase("Health")){
			if ("true".equals(HealthConfig)){
				if (sender.hasPermission(new Permissions().Health)){
					if(args.length == 0){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							// HEAL acts instantly, so a duration of one tick is enough for it to
							// apply.
							player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, HealthTier));
							player.sendMessage(ChatColor.RED + "You now have the effect of HEALTH.");
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
					else if(args.length==1){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							Player targetPlayer = player.getServer().getPlayer(args[0]);
							if (targetPlayer == null){
								cantdocommand.remove(player);
								player.sendMessage(args[0] + " is not online.");
								return false;
							}
							targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, HealthTier));
							targetPlayer.sendMessage(ChatColor.RED + "You have been given the effect of HEALTH by " + player.getName());
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
				
				
				}
				else{
					player.sendMessage(NoPerms);
				}			
			}
			if ("false".equals(HealthConfig)){
				player.sendMessage(DenyConfig);
			}
		}
		
		if (Label.equalsIgnoreCase("FireProtection")){
			if ("true".equals(FireConfig)){
				if (sender.hasPermission(new Permissions().FireProtection)){
					if(args.length == 0){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000, FireTier));
							player.sendMessage(ChatColor.RED + "You now have the effect of FireProtection.");
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
					else if(args.length==1){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							Player targetPlayer = player.getServer().getPlayer(args[0]);
							if (targetPlayer == null){
								cantdocommand.remove(player);
								player.sendMessage(args[0] + " is not online.");
								return false;
							}
							targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000, FireTier));
							targetPlayer.sendMessage(ChatColor.RED + "You have been given the effect of FireProtection by " + player.getName());
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
				
				
				}
				else{
					player.sendMessage(NoPerms);
				}			
			}
			if ("false".equals(FireConfig)){
				player.sendMessage(DenyConfig);
			}
		}

		
		
	
		// The "Haste" label applies the SPEED effect and reads the "Speed" switch.
		if (Label.equalsIgnoreCase("Haste")){
			if ("true".equals(HasteConfig)){
				if (sender.hasPermission(new Permissions().Haste)){
					if(args.length == 0){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, HasteTier));
							player.sendMessage(ChatColor.RED + "You now have the effect of SPEED.");
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
					else if(args.length==1){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							Player targetPlayer = player.getServer().getPlayer(args[0]);
							if (targetPlayer == null){
								cantdocommand.remove(player);
								player.sendMessage(args[0] + " is not online.");
								return false;
							}
							targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, HasteTier));
							targetPlayer.sendMessage(ChatColor.WHITE + "You have been given the effect of SPEED by " + player.getName());
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
				
				
				}
				else{
					player.sendMessage(NoPerms);
				}			
			}
			if ("false".equals(HasteConfig)){
				player.sendMessage(DenyConfig);
			}
		}
		
		
		if (Label.equalsIgnoreCase("Poison")){
			if ("true".equals(PoisonConfig)){
				if (sender.hasPermission(new Permissions().Poison)){
					// Poison only works on a named target, so exactly one argument is required.
					if(args.length == 1){
						if (!cantdocommand.contains(player)){
							cantdocommand.add(player);
							Player targetPlayer = player.getServer().getPlayer(args[0]);
							if (targetPlayer == null){
								cantdocommand.remove(player);
								player.sendMessage(args[0] + " is not online.");
								return false;
							}
							// 100 ticks is 5 seconds.
							targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, PoisonTier));
							targetPlayer.sendMessage(ChatColor.GREEN + "You have been given the effect of POISON by " + player.getName());
							countdown = new Countdown();
							countdown.setList(cantdocommand);
							countdown.setPlayer(player);
							Thread thread = new Thread(countdown);
							thread.start();
						}
						else{
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
					}
					else{
						// Reached with zero arguments or more than one.
						player.sendMessage("Too many arguments or, you are trying to poison yourself. WHY WOULD YOU DO THAT?");
					}
				
				
				}
				else{
					player.sendMessage(NoPerms);
				}			
			}
			if ("false".equals(PoisonConfig)){
				player.sendMessage(DenyConfig);
			}
		}
		

		return false;
	}
	
	

	
	

	
	
	
	// Removes the player from the cooldown list after 15 seconds.
	public class Countdown implements Runnable{
		
		/**
		 * Stays null until setPlayer is called. setPlayer and setList must both be called before
		 * the thread starts, or run removes from the wrong list.
		 */
		public Player player = null;
		/**
		 * This private list is only a placeholder until setList swaps in the plugin's shared list.
		 */
		public List<Player> cantdocommand = new ArrayList<Player>();

		public void setPlayer(Player player) {
			this.player = player;
		}
		public void setList(List<Player> list) {
			this.cantdocommand = list;
		}
		public List<Player> getList() {
			return cantdocommand;
		}

		

		@Override
		public void run() {
			try {
				// 15000 ms matches the 15-second cooldown message shown to players.
				Thread.sleep(15000);
				
				// Removal goes through the shared synchronized list, so it does not interleave
				// with the server thread's contains and add calls.
				cantdocommand.remove(player);
				
				
				
			} catch (Exception e) {
			}
			
			

		}
		
	}
	
	
}
