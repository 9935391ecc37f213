/*
 * Relays a chat line that starts with the configured "start-with" marker, sent by a player with
 * sc.use or op, only to online players who also have sc.use or op, and cancels the public message.
 */
package TeamChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TeamChat extends JavaPlugin implements Listener {
	
	/**
	 * Read once when the plugin object is built, so later changes to "prefix" in the config are
	 * not picked up.
	 */
	String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
	
	@Override
	public void onEnable(){
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[TeamChat] by " + ChatColor.RED + getDescription().getAuthors() + ChatColor.GREEN + " has been enabled");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
        
		// Copies the bundled defaults into the loaded config and writes them to disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		
		Player p = e.getPlayer();
		// The marker is read from the config on each chat event.
		if(e.getMessage().startsWith(getConfig().getString("start-with"))){
			if(p.hasPermission("sc.use") || p.isOp()){
				for(Player inteam : Bukkit.getServer().getOnlinePlayers()){
					if(inteam.hasPermission("sc.use") || inteam.isOp()){
						// Only the leading marker is stripped, not a later
						// one, so a message of only the marker leaves nothing and is neither
						// cancelled nor relayed.
						String msg = e.getMessage().substring(getConfig().getString("start-with").length());
						if(msg.length() != 0){
							// Cancelling stops the normal broadcast; the sender also has the
							// permission, so they receive the team copy.
							e.setCancelled(true);
							inteam.sendMessage(prefix + " " + ChatColor.GREEN + p.getName() + ChatColor.RED + " > " + ChatColor.WHITE + ChatColor.BOLD + msg);
						}
					}
				}
			}
		}

	}
	
}
