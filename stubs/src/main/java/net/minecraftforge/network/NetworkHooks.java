// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the client, the position as extra data.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.openMenu(provider, buffer -> buffer.writeBlockPos(pos));
    }
}
