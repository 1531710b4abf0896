// Stand-in for the game's FriendlyByteBuf: the game's encodings over a netty buffer of real bytes.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() { // readVarInt
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new DecoderException("VarInt too big");
            byte next = source.readByte();
            value |= (next & 127) << shift;
            if ((next & 128) == 0) return value;
        }
    }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation location) { // writeResourceLocation
        return writeUtf(location.toString());
    }

    public ResourceLocation m_130281_() { // readResourceLocation
        return new ResourceLocation(readUtf());
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    public BlockPos m_130135_() { // readBlockPos
        return BlockPos.m_122022_(readLong());
    }

    // Values are written with a type byte: 1 long, 2 string, 3 compound, 0 ends the compound.
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        for (Map.Entry<String, Object> entry : tag.entries().entrySet()) {
            if (entry.getValue() instanceof Long value) {
                source.writeByte(1);
                writeUtf(entry.getKey()).writeLong(value);
            } else if (entry.getValue() instanceof String value) {
                source.writeByte(2);
                writeUtf(entry.getKey()).writeUtf(value);
            } else {
                source.writeByte(3);
                writeUtf(entry.getKey()).writeNbt((CompoundTag) entry.getValue());
            }
        }
        source.writeByte(0);
        return this;
    }

    public CompoundTag readNbt() {
        CompoundTag tag = new CompoundTag();
        for (byte type = source.readByte(); type != 0; type = source.readByte()) {
            String key = readUtf();
            switch (type) {
                case 1 -> tag.m_128356_(key, readLong());
                case 2 -> tag.m_128359_(key, readUtf());
                case 3 -> tag.put(key, readNbt());
                default -> throw new DecoderException("Unknown tag type " + type);
            }
        }
        return tag;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) { // writeItem
        // After the count, the game's writeItem always calls writeNbt, and a null tag becomes a
        // single end byte. It also sends the tag only for damageable items or those that override
        // it. This stub instead writes a presence flag and then the full tag, so readItem expects
        // that extra boolean.
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true).m_130130_(ForgeRegistries.ITEMS.getId(stack.m_41720_()));
        source.writeByte(stack.m_41613_());
        CompoundTag tag = stack.m_41783_();
        writeBoolean(tag != null);
        return tag == null ? this : writeNbt(tag);
    }

    public ItemStack m_130267_() { // readItem
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(m_130242_());
        ItemStack stack = new ItemStack(item, source.readByte());
        if (readBoolean()) stack.m_41751_(readNbt());
        return stack;
    }
}
