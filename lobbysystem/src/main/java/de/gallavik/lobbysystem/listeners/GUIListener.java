/*
 * Routes each inventory click by view title to the matching menu handler, and otherwise stops item
 * movement for lobby players who are not in build mode.
 */
package de.gallavik.lobbysystem.listeners;

import de.gallavik.lobbysystem.LobbyPlugin;
import de.gallavik.lobbysystem.gui.ExtrasGUI;
import de.gallavik.lobbysystem.gui.NavigatorGUI;
import de.gallavik.lobbysystem.gui.ProfileGUI;
import de.gallavik.lobbysystem.gui.SetupGUI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GUIListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        String title = e.getView().getTitle();

        // Dispatch zu spezialisierten GUI-Handlern (prüfen ob passender Titel)
        if (SetupGUI.isSetupGUI(title)) {
            // Cancelled before delegating so items stay put even when the handler returns early,
            // such as SetupGUI for a player without permission.
            e.setCancelled(true);
            SetupGUI.handleClick(e);
            return;
        }
        if (NavigatorGUI.isNavigator(title)) {
            e.setCancelled(true);
            NavigatorGUI.handleClick(e);
            return;
        }
        if (ExtrasGUI.isExtrasInv(title)) {
            e.setCancelled(true);
            ExtrasGUI.handleClick(e);
            return;
        }
        if (ProfileGUI.isProfile(title)) {
            e.setCancelled(true);
            ProfileGUI.handleClick(e);
            return;
        }

        // Standard-GUI-Handling: keine Item-Bewegungen in der Lobby ausser im BuildMode
        if (e.getWhoClicked() instanceof Player p &&
                LobbyPlugin.get().isInLobbyWorld(p) && !LobbyPlugin.get().getBuildMode().contains(p.getUniqueId())) {
            // Clicks outside the lobby world or by build-mode players pass through unchanged.
            e.setCancelled(true);
        }
    }
}
