// Stand-in for the game's Screen: its widgets, their clicks, focus and keys, and the tooltip of the last frame.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Screen extends GuiComponent {
    protected final Component title;
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    protected ItemRenderer f_96542_; // itemRenderer
    public int f_96543_; // width
    public int f_96544_; // height
    public final List<AbstractWidget> widgets = new ArrayList<>();
    public List<Component> tooltip; // what the last frame's tooltip showed

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96542_ = minecraft.itemRenderer;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() { // init
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) { // addRenderableWidget
        widgets.add(widget);
        return widget;
    }

    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) { // render
    }

    public void m_7333_(PoseStack pose) { // renderBackground
    }

    protected void m_6057_(PoseStack pose, ItemStack stack, int mouseX, int mouseY) { // renderTooltip
        // Keeps only the stack's hover name, whereas the game draws the stack's full tooltip
        // lines.
        tooltip = List.of(stack.m_41786_());
    }

    public static boolean m_96638_() { // hasShiftDown
        // Reads a flag that the tests set on the client, not the keyboard state as the game does.
        return Minecraft.m_91087_().shiftDown;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        // Escape closes the screen here without the game's shouldCloseOnEsc check.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return widgets.stream().anyMatch(widget -> widget.m_93696_() && widget.keyPressed(keyCode));
    }

    public boolean m_5534_(char character, int modifiers) { // charTyped
        return widgets.stream().anyMatch(widget -> widget.m_93696_() && widget.charTyped(character));
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { // mouseScrolled
        return false;
    }

    public void m_7379_() { // onClose
        f_96541_.m_91152_(null);
    }
}
