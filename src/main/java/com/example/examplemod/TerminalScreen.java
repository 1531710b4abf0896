/*
 * Client screen for a storage-network terminal that shows the network's items in a scrollable,
 * searchable six-column grid above a crafting grid and the player inventory. The background pass
 * draws the panels, scrollbar, slot frames, network cells and a hover tooltip. Both the drawing
 * and the mouse handlers read the list from filteredEntries, which is cached against the search
 * text and the menu's entriesVersion. Clicks and buttons change nothing locally; they send packets
 * on ModNetwork.CHANNEL for the server to act on. The scroll field is shared by rendering, tooltip
 * lookup, wheel scrolling and click hit-testing.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public class TerminalScreen extends AbstractContainerScreen<TerminalMenu> {
    private static final int NETWORK_COLUMNS = 6;
    private static final int NETWORK_CELL_WIDTH = 28;
    private static final int NETWORK_LEFT = 10;
    private static final int NETWORK_TOP = 43;
    private static final int NETWORK_WIDTH = 168;
    private static final int NETWORK_HEIGHT = 60;
    private static final int VISIBLE_ROWS = 3;
    private EditBox search;
    private Button clearCraftingButton;
    /**
     * First visible row of the network grid, counted in rows rather than pixels.
     */
    private int scroll;
    private String cachedQuery = "";
    /**
     * Starts at -1, so the first lookup rebuilds the list unless the menu itself reports -1.
     */
    private long cachedEntriesVersion = -1L;
    private List<NetworkStorage.Entry> cachedFilteredEntries = List.of();

    public TerminalScreen(TerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The 195 by 256 size matches the hard-coded panel coordinates in the background pass; the
        // bottom panel ends at y 254.
        f_97726_ = 195;
        f_97727_ = 256;
        f_97730_ = 0;
        f_97731_ = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Built here rather than in the constructor because it is placed relative to f_97735_ and
        // f_97736_, and the search text caps at 64 characters.
        search = new EditBox(f_96547_, f_97735_ + 8, f_97736_ + 4, 179, 14, Component.m_237115_("gui.examplemod.search"));
        search.m_94199_(64);
        m_142416_(search);
        // Each of these three buttons only sends a packet: the clear button passes the menu's
        // f_38840_, and the 16 and 64 buttons pass that number to CraftRequestPacket.
        clearCraftingButton = new Button(f_97735_ + 156, f_97736_ + 109, 18, 18, Component.m_237113_("X"), b -> ModNetwork.CHANNEL.sendToServer(new ClearCraftingGridPacket(f_97732_.f_38840_)));
        m_142416_(clearCraftingButton);
        m_142416_(new Button(f_97735_ + 158, f_97736_ + 128, 14, 10, Component.m_237113_("16"), b -> ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(16))));
        m_142416_(new Button(f_97735_ + 158, f_97736_ + 140, 14, 10, Component.m_237113_("64"), b -> ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(64))));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keep the inventory key from closing the screen while typing a search
        if (search != null && search.m_93696_() && keyCode == GLFW.GLFW_KEY_E) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(PoseStack graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        drawRoundedRect(graphics, f_97735_, f_97736_, f_97726_, f_97727_, 5, 0xff0a0f15);
        GuiComponent.m_93172_(graphics, f_97735_ + 1, f_97736_ + 1, f_97735_ + f_97726_ - 1, f_97736_ + 2, 0xffb7cde0);
        GuiComponent.m_93172_(graphics, f_97735_ + 1, f_97736_ + 3, f_97735_ + f_97726_ - 1, f_97736_ + 34, 0xff172532);
        GuiComponent.m_93172_(graphics, f_97735_ + 1, f_97736_ + 34, f_97735_ + f_97726_ - 1, f_97736_ + 36, 0xff3d566d);
        drawPanel(graphics, 6, 38, 189, 104);
        drawPanel(graphics, 39, 106, 177, 174);
        drawPanel(graphics, 15, 176, 179, 254);
        GuiComponent.m_93172_(graphics, f_97735_ + 8, f_97736_ + 38, f_97735_ + 187, f_97736_ + 40, 0xff718da5);
        GuiComponent.m_93172_(graphics, f_97735_ + 41, f_97736_ + 106, f_97735_ + 175, f_97736_ + 108, 0xff718da5);
        GuiComponent.m_93172_(graphics, f_97735_ + TerminalMenu.PLAYER_INVENTORY_X, f_97736_ + TerminalMenu.PLAYER_INVENTORY_Y - 2, f_97735_ + TerminalMenu.PLAYER_INVENTORY_X + 162, f_97736_ + TerminalMenu.PLAYER_INVENTORY_Y, 0xff52697d);
        GuiComponent.m_93172_(graphics, f_97735_ + 179, f_97736_ + 40, f_97735_ + 183, f_97736_ + 100, 0xff566573);
        // Scrollbar geometry in panel pixels: the track spans y 40 to 100, so trackHeight is 60.
        int trackTop = 40, trackBottom = 100, trackHeight = trackBottom - trackTop;
        int totalRows = totalRows(), maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);
        // The thumb fills the track when nothing scrolls, otherwise it takes the visible share of
        // rows but never less than 14 pixels. With 10 rows, maxScroll is 7 and the thumb is
        // max(14, 60*3/10) = 18 pixels.
        int thumbHeight = maxScroll == 0 ? trackHeight : Math.max(14, Math.min(trackHeight, trackHeight * VISIBLE_ROWS / totalRows));
        int thumbTravel = Math.max(0, trackHeight - thumbHeight);
        // The thumb moves linearly across the spare track. With travel 42 and maxScroll 7, scroll
        // 3 gives 40 + 42*3/7 = 58, and scroll 7 gives 82. The long cast keeps the product from
        // overflowing, and the clamp below keeps the thumb inside the track.
        int thumbY = maxScroll == 0 ? trackTop : trackTop + (int) ((long) thumbTravel * Math.min(scroll, maxScroll) / maxScroll);
        thumbY = Math.max(trackTop, Math.min(trackBottom - thumbHeight, thumbY));
        GuiComponent.m_93172_(graphics, f_97735_ + 178, f_97736_ + thumbY - 1, f_97735_ + 184, f_97736_ + thumbY + thumbHeight + 1, 0xff151a20);
        GuiComponent.m_93172_(graphics, f_97735_ + 179, f_97736_ + thumbY, f_97735_ + 183, f_97736_ + thumbY + thumbHeight, 0xffdfe8f0);
        GuiComponent.m_93172_(graphics, f_97735_ + 179, f_97736_ + thumbY, f_97735_ + 180, f_97736_ + thumbY + thumbHeight, 0xffffffff);
        // The network items and the tooltip are drawn inside this background pass. The tooltip
        // comes last so it sits over the item cells.
        drawSlotBackgrounds(graphics);
        renderNetworkItems(graphics, mouseX, mouseY);
        renderNetworkTooltip(graphics, mouseX, mouseY);
    }

    private void drawPanel(PoseStack graphics, int x1, int y1, int x2, int y2) {
        // Panel coordinates are corners relative to the screen origin, so they are turned into a
        // width and height for the rounded fill. The four one-pixel edges then use one colour on
        // the top and left and another on the bottom and right.
        drawRoundedRect(graphics, f_97735_ + x1, f_97736_ + y1, x2 - x1, y2 - y1, 4, 0xff101923);
        GuiComponent.m_93172_(graphics, f_97735_ + x1, f_97736_ + y1, f_97735_ + x2, f_97736_ + y1 + 1, 0xff40576b);
        GuiComponent.m_93172_(graphics, f_97735_ + x1, f_97736_ + y2 - 1, f_97735_ + x2, f_97736_ + y2, 0xff070b10);
        GuiComponent.m_93172_(graphics, f_97735_ + x1, f_97736_ + y1, f_97735_ + x1 + 1, f_97736_ + y2, 0xff40576b);
        GuiComponent.m_93172_(graphics, f_97735_ + x2 - 1, f_97736_ + y1, f_97735_ + x2, f_97736_ + y2, 0xff070b10);
    }

    private void drawRoundedRect(PoseStack graphics, int x, int y, int width, int height, int radius, int color) {
        // Two overlapping rectangles form a cross, and four corner squares inset by one pixel fill
        // the rest. This leaves a one-pixel L-shaped notch along the first radius pixels of each
        // corner. With radius 5, the pixels at row y from x to x+4 stay unfilled.
        int right = x + width, bottom = y + height;
        GuiComponent.m_93172_(graphics, x + radius, y, right - radius, bottom, color);
        GuiComponent.m_93172_(graphics, x, y + radius, right, bottom - radius, color);
        GuiComponent.m_93172_(graphics, x + 1, y + 1, x + radius, y + radius, color);
        GuiComponent.m_93172_(graphics, right - radius, y + 1, right - 1, y + radius, color);
        GuiComponent.m_93172_(graphics, x + 1, bottom - radius, x + radius, bottom - 1, color);
        GuiComponent.m_93172_(graphics, right - radius, bottom - radius, right - 1, bottom - 1, color);
    }

    private void drawSlotBackgrounds(PoseStack graphics) {
        // Frames 9 crafting slots, 1 result slot, 27 inventory slots and 9 hotbar slots, all at
        // TerminalMenu's positions.
        for (int row = 0; row < 3; row++) for (int column = 0; column < 3; column++) drawPlayerSlot(graphics, TerminalMenu.CRAFTING_X + column * 18, TerminalMenu.CRAFTING_Y + row * 18);
        drawPlayerSlot(graphics, TerminalMenu.RESULT_X, TerminalMenu.RESULT_Y);
        for (int row = 0; row < 3; row++) for (int column = 0; column < 9; column++) drawPlayerSlot(graphics, TerminalMenu.PLAYER_INVENTORY_X + column * 18, TerminalMenu.PLAYER_INVENTORY_Y + row * 18);
        for (int column = 0; column < 9; column++) drawPlayerSlot(graphics, TerminalMenu.PLAYER_HOTBAR_X + column * 18, TerminalMenu.PLAYER_HOTBAR_Y);
    }

    private void drawSlot(PoseStack graphics, int x, int y) {
        GuiComponent.m_93172_(graphics, f_97735_ + x, f_97736_ + y, f_97735_ + x + 18, f_97736_ + y + 18, 0xff383f4a);
        GuiComponent.m_93172_(graphics, f_97735_ + x + 1, f_97736_ + y + 1, f_97735_ + x + 17, f_97736_ + y + 17, 0xff191d23);
    }

    private void drawPlayerSlot(PoseStack graphics, int x, int y) {
        // The frame sits one pixel outside the 16 by 16 slot area, so an 18 by 18 border surrounds
        // the slot origin.
        GuiComponent.m_93172_(graphics, f_97735_ + x - 1, f_97736_ + y - 1, f_97735_ + x + 17, f_97736_ + y + 17, 0xff383f4a);
        GuiComponent.m_93172_(graphics, f_97735_ + x, f_97736_ + y, f_97735_ + x + 16, f_97736_ + y + 16, 0xff191d23);
    }

    @Override
    public void m_6305_(PoseStack graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: m_7333_ goes first, the superclass draws the background pass and slots
        // over it, and m_7025_ goes last so its output lands on top.
        m_7333_(graphics);
        super.m_6305_(graphics, mouseX, mouseY, partialTick);
        m_7025_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7027_(PoseStack graphics, int mouseX, int mouseY) {
    }

    private void renderNetworkItems(PoseStack graphics, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.m_91087_();
        double scale = minecraft.m_91268_().m_85449_();
        // The clip rectangle is in framebuffer pixels with Y measured from the bottom. The panel's
        // bottom edge is subtracted from the scaled height before multiplying by the scale, so
        // items scrolled past the 168 by 60 area are cut off.
        int clipX = (int) Math.round((f_97735_ + NETWORK_LEFT) * scale);
        int clipY = (int) Math.round((minecraft.m_91268_().m_85446_() - f_97736_ - NETWORK_TOP - NETWORK_HEIGHT) * scale);
        int clipWidth = (int) Math.round(NETWORK_WIDTH * scale);
        int clipHeight = (int) Math.round(NETWORK_HEIGHT * scale);
        RenderSystem.m_69488_(clipX, clipY, clipWidth, clipHeight);
        List<NetworkStorage.Entry> filtered = filteredEntries();
        // Clamped on every frame because a narrower search can shrink the list below the current
        // scroll.
        scroll = Math.min(scroll, maxScrollRows());
        // Draws at most 18 cells starting at row scroll. With 20 entries and scroll 1, start is 6
        // and visible is min(14, 18) = 14.
        int start = scroll * NETWORK_COLUMNS, visible = Math.min(Math.max(0, filtered.size() - start), NETWORK_COLUMNS * VISIBLE_ROWS);
        for (int index = 0; index < visible; index++) {
            NetworkStorage.Entry entry = filtered.get(index + start);
            int column = index % NETWORK_COLUMNS, row = index / NETWORK_COLUMNS;
            int x = f_97735_ + NETWORK_LEFT + column * NETWORK_CELL_WIDTH, y = f_97736_ + NETWORK_TOP + row * 20;
            GuiComponent.m_93172_(graphics, x, y, x + NETWORK_CELL_WIDTH - 2, y + 18, 0xff222a35);
            GuiComponent.m_93172_(graphics, x + 1, y + 1, x + NETWORK_CELL_WIDTH - 3, y + 17, 0xff151b23);
            // A copy of the stack with its count set to 1 is drawn, so the real amount comes only
            // from the text below.
            ItemStack icon = entry.stack().m_41777_();
            icon.m_41764_(1);
            int iconX = x + 5, iconY = y + 1;
            f_96542_.m_115203_(icon, iconX, iconY);
            String count = Long.toString(entry.count());
            int countWidth = f_96547_.m_92895_(count);
            // The count text is moved to the cell's bottom-right at depth 200 and scaled to 0.7.
            // Drawing it at x -countWidth right-aligns it, and the pose is popped so the next cell
            // starts clean.
            graphics.m_85836_();
            graphics.m_85837_(x + NETWORK_CELL_WIDTH - 3.0, y + 17.0, 200.0);
            graphics.m_85841_(0.7F, 0.7F, 1.0F);
            f_96547_.m_92750_(graphics, count, -countWidth, -9.0F, 0xffffff);
            graphics.m_85849_();
        }
        RenderSystem.m_69471_();
    }

    private void renderNetworkTooltip(PoseStack graphics, int mouseX, int mouseY) {
        List<NetworkStorage.Entry> filtered = filteredEntries();
        int localX = mouseX - f_97735_ - NETWORK_LEFT, localY = mouseY - f_97736_ - NETWORK_TOP;
        // Cells are 28 by 20 but only 26 by 18 is drawn, so the pointer over a gap shows no
        // tooltip.
        if (localX < 0 || localY < 0 || localX >= NETWORK_WIDTH || localY >= NETWORK_HEIGHT || localX % NETWORK_CELL_WIDTH >= 26 || localY % 20 >= 18) return;
        // Pointer at local (60, 25) with scroll 0 gives column 60/28 = 2 and row 25/20 = 1, so the
        // index is 6 + 2 = 8.
        int index = scroll * NETWORK_COLUMNS + localY / 20 * NETWORK_COLUMNS + localX / NETWORK_CELL_WIDTH;
        if (index >= 0 && index < filtered.size()) m_6057_(graphics, filtered.get(index).stack(), mouseX, mouseY);
    }

    private int totalRows() {
        // Rounds up to whole rows and never returns less than 1. For example, 13 entries give
        // (13+5)/6 = 3 rows, and an empty list gives 1, which makes the scrollbar thumb fill its
        // track.
        return Math.max(1, (filteredEntries().size() + NETWORK_COLUMNS - 1) / NETWORK_COLUMNS);
    }

    private int maxScrollRows() {
        return Math.max(0, totalRows() - VISIBLE_ROWS);
    }

    private List<NetworkStorage.Entry> filteredEntries() {
        // Lower-cased with Locale.ROOT so matching does not depend on the user's locale. A leading
        // @ switches to matching the item's registry namespace instead of its display name.
        String query = search == null ? "" : search.m_94155_().toLowerCase(Locale.ROOT);
        boolean namespaceSearch = query.startsWith("@");
        String searchText = namespaceSearch ? query.substring(1) : query;
        long entriesVersion = f_97732_.entriesVersion();
        // The cached list is reused until either the raw query, including any @, or the menu's
        // entriesVersion changes. A query of just @ leaves searchText empty, so every entry
        // matches.
        if (query.equals(cachedQuery) && entriesVersion == cachedEntriesVersion) return cachedFilteredEntries;
        List<NetworkStorage.Entry> filtered = new ArrayList<>();
        for (NetworkStorage.Entry entry : f_97732_.getEntries()) {
            if (searchText.isEmpty()) filtered.add(entry);
            else if (namespaceSearch) {
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(entry.stack().m_41720_());
                if (key != null && key.m_135827_().toLowerCase(Locale.ROOT).contains(searchText)) filtered.add(entry);
            } else if (entry.stack().m_41786_().getString().toLowerCase(Locale.ROOT).contains(searchText)) {
                filtered.add(entry);
            }
        }
        cachedQuery = query;
        cachedEntriesVersion = entriesVersion;
        cachedFilteredEntries = filtered;
        return cachedFilteredEntries;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel input is handled only over the network area; elsewhere it goes to the superclass.
        int localX = (int) mouseX - f_97735_ - NETWORK_LEFT, localY = (int) mouseY - f_97736_ - NETWORK_TOP;
        if (localX >= 0 && localX < NETWORK_WIDTH && localY >= 0 && localY < NETWORK_HEIGHT) {
            int maxScroll = maxScrollRows();
            // Positive delta moves up one row and negative moves down, within 0 to maxScrollRows.
            // The event is consumed even at either end.
            if (delta > 0) scroll = Math.max(0, scroll - 1);
            else if (delta < 0) scroll = Math.min(maxScroll, scroll + 1);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int localX = (int) mouseX - f_97735_ - NETWORK_LEFT, localY = (int) mouseY - f_97736_ - NETWORK_TOP;
        if (localX >= 0 && localX < NETWORK_WIDTH && localY >= 0 && localY < NETWORK_HEIGHT) {
            // When the stack from m_142621_ is not m_41619_, a click anywhere in the network area
            // sends a DepositPacket instead of extracting.
            if (!f_97732_.m_142621_().m_41619_()) {
                ModNetwork.CHANNEL.sendToServer(new DepositPacket(f_97732_.f_38840_));
                return true;
            }
            int column = localX / NETWORK_CELL_WIDTH, row = localY / 20;
            // A click in the gap between cells returns false without passing the click to the
            // superclass.
            if (localX % NETWORK_CELL_WIDTH >= 26 || localY % 20 >= 18) return false;
            int index = scroll * NETWORK_COLUMNS + row * NETWORK_COLUMNS + column;
            List<NetworkStorage.Entry> filtered = filteredEntries();
            // Clicking an empty cell past the end of the list falls through to the superclass.
            if (index < filtered.size()) {
                // With m_96638_ true, the request is Integer.MAX_VALUE and that flag is sent too;
                // otherwise button 1 asks for 1 and any other button asks for 64. The entry's id
                // and item go with the amount so the server can match the entry.
                int amount = m_96638_() ? Integer.MAX_VALUE : button == 1 ? 1 : 64;
                ModNetwork.CHANNEL.sendToServer(new ExtractItemPacket(filtered.get(index).id(), filtered.get(index).stack().m_41720_(), amount, m_96638_()));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
