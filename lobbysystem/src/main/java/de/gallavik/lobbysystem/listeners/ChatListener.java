/*
 * Cancels chat from players in the lobby world while the silent lobby is on, and tells the sender
 * why.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.util.ItemBuilder;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * While the silent lobby is on, chat from players in the lobby world is blocked.
 */
public class ChatListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        LobbyPlugin plugin = LobbyPlugin.get();
        // Both checks read the config for each message. With no spawn set, every world counts as
        // the lobby.
        if (!plugin.isSilentLobby() || !plugin.isInLobbyWorld(e.getPlayer())) return;

        // Only the sender gets the notice; nobody sees the message itself.
        e.setCancelled(true);
        String prefix = plugin.getConfig().getString("messages.prefix", "&8[&bLobby&8]&r ");
        e.getPlayer().sendMessage(ItemBuilder.color(prefix + "&cThe chat is muted in the lobby."));
    }
}
