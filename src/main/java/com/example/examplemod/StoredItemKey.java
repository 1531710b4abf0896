/*
 * Builds map keys for stored items from an item and a CompoundTag. A null tag is replaced with a
 * new CompoundTag, so the tag field is never null, and equals and hashCode can use it without
 * checks. equals compares the item by reference and the tag by value, and hashCode combines the
 * same two parts.
 */
package com.example.examplemod;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class StoredItemKey {
    private final Item item;
    private final CompoundTag tag;

    public StoredItemKey(Item item, CompoundTag tag) {
        this.item = Objects.requireNonNull(item);
        this.tag = tag == null ? new CompoundTag() : tag.m_6426_();
    }

    public static StoredItemKey of(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A new CompoundTag stands in for a null from m_41783_, and the constructor still passes
        // it through m_6426_.
        return new StoredItemKey(stack.m_41720_(), tag == null ? new CompoundTag() : tag);
    }

    public ItemStack createStack(int count) {
        ItemStack base = new ItemStack(item, count);
        if (!tag.m_128456_()) {
            base.m_41751_(tag.m_6426_());
        }
        return base;
    }

    public Item item() {
        return item;
    }

    public CompoundTag tag() {
        // This returns m_6426_ of the field, matching how the constructor treats its input.
        return tag.m_6426_();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoredItemKey other)) {
            return false;
        }
        return this.item == other.item && this.tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        // identityHashCode matches the reference comparison of item in equals, so equal keys
        // always get equal hashes.
        return 31 * System.identityHashCode(this.item) + this.tag.hashCode();
    }
}
