// Stand-in for the game's RecipeManager: a few vanilla crafting recipes, matched against a grid.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Five fixed recipes, unlike the game's manager, whose recipes come from data packs; the planks
 * and log inputs take oak only, not the game's item tags.
 */
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        Ingredient planks = Ingredient.of(Items.OAK_PLANKS);
        Ingredient milk = Ingredient.of(Items.MILK_BUCKET);
        Ingredient sugar = Ingredient.of(Items.SUGAR);
        Ingredient wheat = Ingredient.of(Items.WHEAT);
        shaped("stick", 1, 2, new ItemStack(Items.STICK, 4), planks, planks);
        shaped("crafting_table", 2, 2, new ItemStack(Items.CRAFTING_TABLE), planks, planks, planks, planks);
        shaped("cake", 3, 3, new ItemStack(Items.CAKE), milk, milk, milk, sugar, Ingredient.of(Items.EGG), sugar, wheat, wheat, wheat);
        shapeless("oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        shapeless("flint_and_steel", new ItemStack(Items.FLINT_AND_STEEL), Items.IRON_INGOT, Items.FLINT);
    }

    private void shaped(String name, int width, int height, ItemStack result, Ingredient... pattern) {
        recipes.put(new ResourceLocation(name), new ShapedRecipe(new ResourceLocation(name), width, height, NonNullList.of(pattern), result));
    }

    private void shapeless(String name, ItemStack result, Item... items) {
        Ingredient[] ingredients = new Ingredient[items.length];
        for (int i = 0; i < items.length; i++) ingredients[i] = Ingredient.of(items[i]);
        recipes.put(new ResourceLocation(name), new ShapelessRecipe(new ResourceLocation(name), NonNullList.of(ingredients), result));
    }

    public Recipe<?> byKey(String name) {
        return recipes.get(new ResourceLocation(name));
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { // getRecipeFor
        return recipes.values().stream().filter(recipe -> recipe.getType() == type)
                .map(recipe -> (T) recipe).filter(recipe -> recipe.matches(container, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> getRemainingItemsFor(RecipeType<T> type, C container, Level level) {
        // With no matching recipe this gives empty stacks, while the game's manager hands back the
        // container's own items slot by slot.
        return m_44015_(type, container, level).map(recipe -> recipe.getRemainingItems(container))
                .orElseGet(() -> NonNullList.withSize(container.m_6643_(), ItemStack.f_41583_));
    }
}
