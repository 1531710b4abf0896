// Stand-in for JEI's IRecipeSlotsView: the slots of the recipe being shown.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
