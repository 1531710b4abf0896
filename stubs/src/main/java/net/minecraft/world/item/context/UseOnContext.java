// Stand-in for the game's UseOnContext: who used which hand's item on which block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    protected final Player player;
    protected final InteractionHand hand;
    protected final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public Player m_43723_() { // getPlayer
        return player;
    }

    public Level m_43725_() { // getLevel
        return player.f_19853_;
    }

    public BlockPos m_8083_() { // getClickedPos
        return hit.pos();
    }

    public Direction m_43719_() { // getClickedFace
        return hit.face();
    }

    /**
     * Reads the hand on each call, while the game keeps the stack that was held when the context
     * was made.
     */
    public ItemStack m_43722_() { // getItemInHand
        return player.m_21120_(hand);
    }
}
