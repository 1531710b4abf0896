// Stand-in for the game's ShapelessRecipe: its ingredients in any order and place.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public boolean matches(CraftingContainer container, Level level) {
        // Takes for each stack the first unused ingredient accepting it; the game seeks a full
        // pairing, so overlapping ingredients may fail here but match there.
        List<Ingredient> missing = new ArrayList<>(ingredients);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            int found = 0;
            while (found < missing.size() && !missing.get(found).test(stack)) found++;
            if (found == missing.size()) return false;
            missing.remove(found);
        }
        return missing.isEmpty();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container) {
        return result.m_41777_();
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }
}
