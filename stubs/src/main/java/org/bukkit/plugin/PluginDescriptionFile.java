// Stand-in for the game server's API (see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** plugin.yml: name, version, main class and commands. */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        yaml = new Yaml().load(in);
    }

    public String getName() { return (String) yaml.get("name"); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }
    public String getMain() { return (String) yaml.get("main"); }

    @SuppressWarnings("unchecked")
    public Set<String> getCommands() {
        // Only the command names; the server's getCommands returns a map of each command's
        // settings.
        return yaml.containsKey("commands") ? ((Map<String, Object>) yaml.get("commands")).keySet() : Set.of();
    }
}
