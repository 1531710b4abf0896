package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** A booted game with the mod loaded, and the few moves the tests make as a player. */
class Game {
    final Minecraft client;
    final ServerPlayer player;
    final MinecraftServer server;
    final ServerLevel level;

    Game() throws Exception {
        // Each Game boots its own client. Tests that need a fresh world build a new one.
        client = Main.boot();
        player = client.serverPlayer;
        server = player.m_20194_();
        level = (ServerLevel) player.f_19853_;
    }

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * The mark makes stacks of the same item unequal, so they list as separate cells.
     */
    static ItemStack tagged(Item item, int count, String mark) {
        ItemStack stack = new ItemStack(item, count);
        stack.m_41784_().m_128359_("mark", mark);
        return stack;
    }

    void place(Item item, BlockPos pos) {
        Main.place(player, item, pos);
    }

    ChestBlockEntity chest(BlockPos pos, ItemStack... stacks) {
        place(Items.CHEST, pos);
        ChestBlockEntity chest = (ChestBlockEntity) player.f_19853_.m_7702_(pos);
        for (int i = 0; i < stacks.length; i++) chest.m_6836_(i, stacks[i]);
        return chest;
    }

    /** A chest at the origin, a connector east of it and a terminal east of that; returns the terminal's position. */
    BlockPos system(ItemStack... stacks) {
        chest(new BlockPos(0, 64, 0), stacks);
        place(ExampleMod.CONNECTOR_ITEM.get(), new BlockPos(1, 64, 0));
        place(ExampleMod.TERMINAL_ITEM.get(), new BlockPos(2, 64, 0));
        return new BlockPos(2, 64, 0);
    }

    TerminalScreen open(BlockPos terminal) {
        // An empty main hand lets the click reach the terminal instead of being handled by a held
        // extender or control.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.useItemOn(terminal, Direction.UP);
        // The screen is read only after one server tick.
        server.tick();
        return screen();
    }

    TerminalScreen screen() {
        return (TerminalScreen) client.f_91080_;
    }

    TerminalMenu serverMenu() {
        return (TerminalMenu) player.f_36096_;
    }

    TerminalMenu clientMenu() {
        return (TerminalMenu) client.f_91074_.f_36096_;
    }

    /** Clicks the network list's cell at this index of the visible rows. */
    void clickCell(int index, int button) {
        // The list has six columns of 28 by 20 cells, and the first cell's point is (15, 48). For
        // example, index 7 is clicked at (43, 68).
        screen().m_6375_(screen().leftPos() + 15 + index % 6 * 28, screen().topPos() + 48 + index / 6 * 20, button);
    }

    /** Clicks the menu's slot at this index, as the screen places it. */
    void clickSlot(int index, int button) {
        var slot = clientMenu().f_38839_.get(index);
        // The +8 aims at the middle of the 16-pixel slot.
        screen().m_6375_(screen().leftPos() + slot.x + 8, screen().topPos() + slot.y + 8, button);
    }

    /** One frame; what the list shows, as "name xcount". */
    List<String> listed() {
        // The pointer sits at the corner. The i-th drawn count is paired with the i-th rendered
        // item, so each cell must draw exactly one count, in the same order.
        client.render(0, 0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < client.itemRenderer.rendered.size(); i++) {
            cells.add(client.itemRenderer.rendered.get(i).m_41786_().getString() + " x" + client.font.drawn.get(i));
        }
        return cells;
    }
}
