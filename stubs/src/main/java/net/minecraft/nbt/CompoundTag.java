// Stand-in for the game's CompoundTag: named long, long array, string and compound values, compared by value.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128356_(String key, long value) { // putLong
        values.put(key, value);
    }

    public void m_128359_(String key, String value) { // putString
        values.put(key, value);
    }

    public void m_128388_(String key, long[] value) { // putLongArray
        values.put(key, value.clone());
    }

    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public long m_128454_(String key) { // getLong
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public String m_128461_(String key) { // getString
        return values.get(key) instanceof String value ? value : "";
    }

    public long[] m_128467_(String key) { // getLongArray
        return values.get(key) instanceof long[] value ? value.clone() : new long[0];
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public boolean m_128441_(String key) { // contains
        return values.containsKey(key);
    }

    public boolean m_128456_() { // isEmpty
        return values.isEmpty();
    }

    /**
     * entries has no counterpart in the game's CompoundTag. It hands out the live map, which
     * writeNbt walks.
     */
    public Map<String, Object> entries() {
        return values;
    }

    public CompoundTag m_6426_() { // copy
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
