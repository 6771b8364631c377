/*
 * Bukkit plugin that lets a player give themselves, or a named online player, potion effects by
 * command: strength, healing, fire resistance, speed, poison and confusion. On enable it fills in
 * config defaults, writes the config, and caches each effect's enable string, amplifier tier and
 * the shared duration in ticks into fields; onCommand reads only these cached fields. Each command
 * branch checks the enable string, then the matching Permissions node, then the argument count,
 * before applying the effect. A sender whose command succeeds goes into one synchronized cooldown
 * list shared by every command, and a Countdown thread takes them out again 15 seconds later.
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

public class Main extends JavaPlugin{

	/**
	 * Replaced by a fresh Countdown on every successful use; earlier instances keep running on
	 * their own threads, so this field only points at the latest one.
	 */
	Countdown countdown = new Countdown();
	/**
	 * Senders currently on cooldown; one list for all effect commands, so using /strength also
	 * blocks /haste until removal. It is synchronized because Countdown threads remove entries
	 * while the command handler reads and adds.
	 */
	private List<Player> cantdocommand = Collections.synchronizedList(new ArrayList<Player>());
	
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin;
	public String StrengthConfig;
	/**
	 * Effect duration in ticks, set by getSeconds from the Time key; the same value serves every
	 * timed effect.
	 */
	public int Ticks;
	public String HealthConfig;
	public String FireConfig;
	public String RegenerationConfig;
	public String NoPerms = ChatColor.DARK_RED + "You do not have the permission for this command.";
	public String DenyConfig = ChatColor.GOLD + "This action is disabled by the server.";
	public String HasteConfig;
	public String PoisonConfig;
	public String ConfuseConfig;
	
	/**
	 * Amplifier values passed straight to PotionEffect, where 0 means level I, 1 level II, and so
	 * on.
	 */
	public int PoisonTier;
	public int StrengthTier;
	public int FireTier;
	public int RegenerationTier;
	public int HealthTier;
	public int HasteTier;
	public int ConfusionTier;
	
	public void onEnable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been enabled!"); 
		
		// copyDefaults(true) fills keys missing from the config on disk with the bundled defaults,
		// and saveConfig writes them out so the reads below find every key.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Runs after the defaults are copied so that Time is present.
		getSeconds();
		
		// Enable flags are kept as strings, which the command branches test against the texts true
		// and false.
		StrengthConfig = getConfig().getString("Strength");
		HealthConfig = getConfig().getString("Health");
		RegenerationConfig = getConfig().getString("Regeneration");
		FireConfig = getConfig().getString("FireProtection");
		HasteConfig = getConfig().getString("Speed");
		PoisonConfig = getConfig().getString("Poison");
		ConfuseConfig = getConfig().getString("Confuse");
		
		PoisonTier = getConfig().getInt("PoisonTier");
		HealthTier = getConfig().getInt("HealthTier");
		StrengthTier = getConfig().getInt("StrengthTier");
		RegenerationTier = getConfig().getInt("RegenerationTier");
		FireTier = getConfig().getInt("FireResistanceTier");
		HasteTier = getConfig().getInt("SpeedTier");
		ConfusionTier = getConfig().getInt("ConfusionTier");
}
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been disabled!");
}
	/**
	 * The branch is chosen by the label the player typed, ignoring case; each label block is a
	 * separate if, so only the one whose name matches does anything.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args){
		// Console and command blocks are turned away because every branch casts to Player and uses
		// the sender as the effect's holder or giver.
		if (!(sender instanceof Player)){
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
			
	if (Label.equalsIgnoreCase("Strength")){
			if (StrengthConfig == "true"){
			if (sender.hasPermission(new Permissions().Strength)){
				
			//if player will not say "/strength playername"
			if (args.length == 0){		
						// The cooldown is keyed by the sender, not the target, and is checked
						// before anything else is done.
						if (cantdocommand.contains(player)){
							player.sendMessage("A cooldown of 15 seconds is required.");
						}
					
				else {
				// Added before the effect is applied; the Countdown started below is the only
				// thing that takes the sender back out.
				cantdocommand.add(player);	
				//gives strength effect
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Ticks, StrengthTier));
				player.sendMessage(ChatColor.RED + "You now have the effect of STRENGTH.");
				
					// setList must hand over the shared list before the thread starts, or
					// Countdown would remove from its own empty list and the sender would stay
					// blocked.
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();					
					
					}
				}
			
			//if player will say "/strength playername"
			else if (args.length == 1){	
				// Same cooldown rule as the self branch above.
				if (cantdocommand.contains(player)){
					player.sendMessage("A cooldown of 15 seconds is required.");
				}		
				else {
				// The sender goes on cooldown before the target lookup, so a failed lookup has to
				// undo it.
				cantdocommand.add(player);
				//sets the argument as a player
				Player targetPlayer = player.getServer().getPlayer(args[0]);
				// getPlayer gives null when no online player matches the name; the sender is taken
				// off cooldown, so a mistyped name costs no wait.
				if (targetPlayer == null){
					cantdocommand.remove(player);
					player.sendMessage(args[0] + " is not online.");
					return false;
				}
				//gives the player increase_damage effect
				targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Ticks, StrengthTier));
				//notifes the player of what he as gotten
				targetPlayer.sendMessage(ChatColor.RED + "You have been given the effect of STRENGTH by " + player.getName());
				    // The cooldown thread is tied to the sender who issued the command, not to the
				    // target.
				    countdown = new Countdown();
				    countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
				}
				}
		}
		else {
			//that shows that you dont have permissons to do this
			player.sendMessage(NoPerms);
		}
		
	}
		//if strength is disable in the config
		if (StrengthConfig == "false") {
			player.sendMessage(DenyConfig);
		}
}
			
		// Same flow as Strength; only the effect, tier and messages differ.
		if (Label.equalsIgnoreCase("Health")){
			if (HealthConfig == "true"){
			if (sender.hasPermission(new Permissions().Health)){
		
				//if player will not say "/health playername"
				if (args.length == 0){						
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
				
					else { 
					// HEAL below is an instant effect, so a duration of 1 tick is enough and Ticks
					// is not used; HealthTier sets how strong the heal is.
					cantdocommand.add(player);	
					//gives heal effect
					player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, HealthTier));
					//notifies player of what he as gotten
					player.sendMessage(ChatColor.RED + "You now have the effect of HEALTH.");
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
					}
		
		//if player will say "/health playername"
				else if (args.length == 1){			
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
					
					else { 
					cantdocommand.add(player);		
					//sets the argument as a player
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null){
						cantdocommand.remove(player);
						player.sendMessage(args[0] + " is not online.");
						return false;
					}
					//gives the player heal effect
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, HealthTier));
					//notifies the player of what he as gotten
					targetPlayer.sendMessage(ChatColor.RED + "You have been given the effect of HEALTH by " + player.getName());
					    countdown = new Countdown();
					    countdown.setList(cantdocommand);
						countdown.setPlayer(player);
						(new Thread(countdown)).start();
					}
				}
			}
			else {
				player.sendMessage(NoPerms);
			}
			}
		if (HealthConfig == "false"){
			player.sendMessage(DenyConfig);
		}
}
			
			
		// FireProtection applies FIRE_RESISTANCE, with its tier read from the FireResistanceTier
		// key.
		if (Label.equalsIgnoreCase("FireProtection")){	
			if (FireConfig == "true"){
			if (sender.hasPermission(new Permissions().FireProtection)){
				//if player will not say "/fireProtection playername"
				if (args.length == 0){
					
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
				
					else{ 
					cantdocommand.add(player);	
					//gives fireResistance effect
					player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Ticks, FireTier));
					//notifes the player of what he as gotten
					player.sendMessage(ChatColor.RED + "You now have the effect of FireProtection.");
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
				}
				//if player will say "/fireProtection playerName"
				else if (args.length == 1){		
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
				
					else{
					cantdocommand.add(player);	
					//sets the argument as a player
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null){
						cantdocommand.remove(player);
						player.sendMessage(args[0] + " is not online.");
						return false;
					}
					//gives the player fireResistance
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Ticks, FireTier));
					//notifies the player of what he as gotten
					targetPlayer.sendMessage(ChatColor.RED + "You have been given the effect of FireProtection by " + player.getName());
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}

				}
			}
			else {
				player.sendMessage(NoPerms);
			}
			}
		if (FireConfig == "false"){
			player.sendMessage(DenyConfig);
		}
}
		


		// The Haste label applies SPEED, with its tier read from the SpeedTier key.
		if (Label.equalsIgnoreCase("Haste")){	
			if (HasteConfig == "true"){
			if (sender.hasPermission(new Permissions().Haste)){
				//if player will not say "/haste playername"
				if (args.length == 0){
						
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
					
					else{ 
					cantdocommand.add(player);	
					//gives haste effect
					player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Ticks, HasteTier));
					//notifes the player of what he as gotten
					player.sendMessage(ChatColor.RED + "You now have the effect of SPEED.");
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
					}
				//if player will say "/haste playerName"
				else if (args.length == 1){	
					
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
					
					else {
					cantdocommand.add(player);
					//sets the argument as a player
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null){
						cantdocommand.remove(player);
						player.sendMessage(args[0] + " is not online.");
						return false;
					}
					//gives the player haste effect
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Ticks, HasteTier));
					//notifies the player of what he as gotten
					targetPlayer.sendMessage(ChatColor.WHITE + "You have been given the effect of SPEED by " + player.getName());
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
				}
			}
			else {	
				player.sendMessage(NoPerms);
			}
			}
			if (HasteConfig == "false"){
				player.sendMessage(DenyConfig);
			}
}
		
		// Poison has only a targeted form; any other argument count, zero included, falls through
		// to the message further down.
		if (Label.equalsIgnoreCase("Poison")){	
			if (PoisonConfig == "true"){
			if (sender.hasPermission(new Permissions().Poison)){
				//if player will say "/poison playername"
				if (args.length == 1){
						
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
					
					else { 
					// The cooldown starts before the lookup; the null check below undoes it when
					// the name is not online.
					cantdocommand.add(player);							
					//sets the argument as a player
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null){
						cantdocommand.remove(player);
						player.sendMessage(args[0] + " is not online.");
						return false;
					}
					//gives the player poison effect
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.POISON, Ticks, PoisonTier));
					//notifies the player of what he as gotten
					targetPlayer.sendMessage(ChatColor.GREEN + "You have been given the effect of POISON by " + player.getName());
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
					}
				else {
				// Reached both with no arguments and with two or more.
				player.sendMessage("Too many arguments or, you are trying to poison yourself. WHY WOULD YOU DO THAT?");
				}
				}
			else {	
				player.sendMessage(NoPerms);
			}
			}
			if (PoisonConfig == "false"){
				player.sendMessage(DenyConfig);
			}
}
		
		// Same flow as Haste, but applies CONFUSION with ConfusionTier.
		if (Label.equalsIgnoreCase("Confuse")){	
			if (ConfuseConfig == "true"){
			if (sender.hasPermission(new Permissions().Confusion)){
				//if player will not say "/confuse playername"
				if (args.length == 0){	
						
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
					
					else{ 
					cantdocommand.add(player);	
					// gives confusion effect
					player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, Ticks, ConfusionTier));
					//notifes the player of what he as gotten
					player.sendMessage(ChatColor.RED + "You now have the effect of CONFUSION.");
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
					}
				//if player will say "/confuse playerName"
				else if (args.length == 1){	
					
					if (cantdocommand.contains(player)){
						player.sendMessage("A cooldown of 15 seconds is required.");
					}
					
					else {
					cantdocommand.add(player);
					//sets the argument as a player
					Player targetPlayer = player.getServer().getPlayer(args[0]);
					if (targetPlayer == null){
						cantdocommand.remove(player);
						player.sendMessage(args[0] + " is not online.");
						return false;
					}
					//gives the player confusion effect
					targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, Ticks, ConfusionTier));
					//notifies the player of what he as gotten
					targetPlayer.sendMessage(ChatColor.WHITE + "You have been given the effect of CONFUSION by " + player.getName());
					countdown = new Countdown();
					countdown.setList(cantdocommand);
					countdown.setPlayer(player);
					(new Thread(countdown)).start();	
					}
				}
			}
			else {	
				player.sendMessage(NoPerms);
			}
			}
}
		return false;
	}
	
	//converts the configured seconds to ticks
	public void getSeconds(){
		// Time is read as whole seconds; Bukkit's getInt gives 0 when the key is absent.
		Ticks = getConfig().getInt("Time");
		// The server runs 20 ticks per second and PotionEffect durations are in ticks, so a Time
		// of 30 becomes 600 ticks.
		Ticks = Ticks *20;
		
	}
	
	/**
	 * One instance per successful use, each run on its own thread: it waits 15 seconds, then
	 * removes one player from the list it was handed. Both setters are called before the thread is
	 * started.
	 */
	public class Countdown implements Runnable {
		
		public Player player = null;
		/**
		 * This default list is a placeholder that setList replaces with Main's shared list.
		 */
		public List<Player> cantdocommand = new ArrayList<Player>();

		public void setPlayer(Player player){
			this.player = player;
		}
		
		public void setList(List<Player> list){
			this.cantdocommand = list;
		}
		
		public List<Player> getList(){
			return this.cantdocommand;
		}
	
	
		public void run() {
			try {
				// 15000 ms is the 15 seconds quoted in the cooldown messages; the wait happens on
				// this worker thread, so the server thread keeps running.
				Thread.sleep(15000);
				// remove(Object) drops the first matching entry; since contains is checked before
				// every add, the list holds a player at most once.
				cantdocommand.remove(player);	
			} 
			catch (Exception e) {};
			
		}
		
		
	}


}
