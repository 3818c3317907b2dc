// Stand-in for the game server's API (see README).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }
    /**
     * Returns the stack's own meta, so edits show without setItemMeta; the server hands out a
     * copy.
     */
    public ItemMeta getItemMeta() { return meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    /** The type, the name and the non-blank lore lines, colour codes stripped. */
    public String describe() {
        StringBuilder text = new StringBuilder(type.name());
        if (meta.getDisplayName() != null) text.append(" '").append(Server.strip(meta.getDisplayName())).append("'");
        for (String line : meta.getLore()) {
            if (!Server.strip(line).isBlank()) text.append(" | ").append(Server.strip(line));
        }
        return text.toString();
    }
}
