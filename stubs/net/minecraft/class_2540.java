// Stand-in for Minecraft's PacketByteBuf (class_2540): a plain growable byte buffer.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(int value) {
        if (this.writerIndex == this.bytes.length) {
            this.bytes = Arrays.copyOf(this.bytes, this.bytes.length * 2);
        }
        this.bytes[this.writerIndex++] = (byte) value;
    }

    private byte take() {
        if (this.readerIndex >= this.writerIndex) {
            throw new IndexOutOfBoundsException("No bytes left to read");
        }
        return this.bytes[this.readerIndex++];
    }

    public class_2540 writeBoolean(boolean value) {
        put(value ? 1 : 0);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        return writeBoolean(value);
    }

    public boolean readBoolean() {
        return take() != 0;
    }

    public class_2540 writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            put(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | take() & 0xFF;
        }
        return value;
    }

    public class_2540 writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            put(value & 0x7F | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte next;
        // Reads continuation bytes with no limit; Minecraft throws once a VarInt runs past five
        // bytes.
        do {
            next = take();
            value |= (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    }

    /**
     * No length cap here; Minecraft's string write and read reject text over 32767 characters.
     */
    public class_2540 method_10814(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte b : utf8) {
            put(b);
        }
        return this;
    }

    public String method_19772() {
        int length = readVarInt();
        if (length > this.writerIndex - this.readerIndex) {
            throw new IndexOutOfBoundsException("String longer than the bytes left");
        }
        String text = new String(this.bytes, this.readerIndex, length, StandardCharsets.UTF_8);
        this.readerIndex += length;
        return text;
    }

    public class_2540 method_10817(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }
}
