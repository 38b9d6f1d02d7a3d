// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings (class_2251): hardness, tool need and the overridable block hooks.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_4970 {
    private final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 settings() {
        return settings;
    }

    protected MapCodec<? extends class_4970> method_53969() {
        return null;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    // 1/hardness/30 per tick; a block that needs a tool breaks at /100 without a pickaxe in hand.
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // Unlike the game, tool mining speed and player effects are left out, so a pickaxe only
        // lifts the /100 penalty; any item whose id ends in _pickaxe counts as the right tool, and
        // a hardness of -1 gives a negative rate where the game returns 0.
        float rate = 1.0F / settings.hardness;
        class_1799 tool = player.method_6047();
        boolean pickaxe = !tool.method_7960() && class_7923.field_41178.getId(tool.method_7909()).getPath().endsWith("_pickaxe");
        return settings.requiresTool && !pickaxe ? rate / 100.0F : rate / 30.0F;
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean requiresTool;
        boolean collidable = true;
        class_2498 sounds;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.settings;
            class_2251 copy = new class_2251();
            copy.hardness = from.hardness;
            copy.resistance = from.resistance;
            copy.requiresTool = from.requiresTool;
            copy.collidable = from.collidable;
            copy.sounds = from.sounds;
            return copy;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_29292() {
            this.requiresTool = true;
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            // The key is ignored here; the game's settings keep it for the block's id and loot
            // table.
            return this;
        }

        public class_2251 noCollision() {
            this.collidable = false;
            return this;
        }

        public boolean requiresTool() {
            return requiresTool;
        }
    }
}
