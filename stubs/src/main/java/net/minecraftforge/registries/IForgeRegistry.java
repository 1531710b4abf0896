// Stand-in for Forge's IForgeRegistry: a registry of one kind of game object, by name and by number.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<V> byId = new ArrayList<>();

    IForgeRegistry(String name) {
        this.name = name;
    }

    public void register(ResourceLocation key, V value) {
        if (byName.containsKey(key)) throw new IllegalStateException("Duplicate " + name + " registration: " + key);
        byName.put(key, value);
        // The same value under a second name is accepted and takes the later key, while Forge
        // refuses an object registered twice.
        byValue.put(value, key);
        byId.add(value);
    }

    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    public V getValue(ResourceLocation key) {
        // An unknown name gives null, while Forge's gives the registry's default value where it
        // has one.
        return byName.get(key);
    }

    public Collection<V> getValues() {
        return byName.values();
    }

    public int getId(V value) {
        return byId.indexOf(value);
    }

    public V getValue(int id) {
        return byId.get(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
