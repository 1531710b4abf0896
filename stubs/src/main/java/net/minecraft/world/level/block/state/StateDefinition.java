// Stand-in for the game's StateDefinition: its builder collects the properties a block declares.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();

        /**
         * Duplicate properties are kept here, while the game's builder throws on them.
         */
        public Builder<O, S> m_61104_(Property<?>... added) { // add
            properties.addAll(Arrays.asList(added));
            return this;
        }
    }
}
