// Stand-in for the game's Component: a literal text or a translation key read through the language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237115_(String key) { // translatable
        return new Component(key, true);
    }

    public static Component m_237113_(String text) { // literal
        return new Component(text, false);
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }

    public String key() {
        return text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
