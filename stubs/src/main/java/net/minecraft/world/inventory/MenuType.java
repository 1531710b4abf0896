// Stand-in for the game's MenuType: makes the client's menu from the bytes the server sent.
package net.minecraft.world.inventory;

import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public IContainerFactory<T> factory() {
        return factory;
    }
}
