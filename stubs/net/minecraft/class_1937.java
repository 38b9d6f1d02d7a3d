// Stand-in for Minecraft's World (class_1937): entities, sounds and particles kept in lists, time and environment attributes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    private final boolean client;
    private final List<class_1297> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<class_2394> particles = new ArrayList<>();
    private final class_12206.Access attributes = new class_12206.Access();
    private final class_5455 registries = new class_5455() {
    };
    private long time;

    protected class_1937(boolean client) {
        this.client = client;
    }

    public record PlayedSound(class_3414 sound) {
    }

    public boolean method_8608() {
        return client;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public List<class_1297> entities() {
        return entities;
    }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(e -> e instanceof class_1657).map(e -> (class_1657) e).toList();
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only records the sound in a list and drops the position, category, volume, pitch and
        // player; Minecraft sends the sound to nearby players.
        sounds.add(new PlayedSound(sound));
    }

    public List<PlayedSound> sounds() {
        return sounds;
    }

    public List<class_2394> particles() {
        return particles;
    }

    public long method_75260() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public class_12206.Access method_75728() {
        return attributes;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public class_7699 method_45162() {
        return class_7701.field_40182;
    }
}
