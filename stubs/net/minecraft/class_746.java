// Stand-in for Minecraft's ClientPlayerEntity (class_746): a client mirror of a server player (also used for other players).
package net.minecraft;

import java.util.UUID;

/**
 * Every getter here reads straight through to the wrapped server player. Minecraft's client player
 * keeps its own copy of this state, updated over the network.
 */
public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    public class_746(class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.method_5477().getString());
        this.serverPlayer = serverPlayer;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    @Override
    public double method_23317() {
        return serverPlayer.method_23317();
    }

    @Override
    public double method_23318() {
        return serverPlayer.method_23318();
    }

    @Override
    public double method_23321() {
        return serverPlayer.method_23321();
    }

    @Override
    public class_243 method_18798() {
        return serverPlayer.method_18798();
    }

    @Override
    public float method_36454() {
        return serverPlayer.method_36454();
    }

    @Override
    public float getPitch() {
        return serverPlayer.getPitch();
    }

    @Override
    public boolean method_5740() {
        return serverPlayer.method_5740();
    }

    @Override
    public boolean method_5715() {
        return serverPlayer.method_5715();
    }

    @Override
    public boolean method_24828() {
        return serverPlayer.method_24828();
    }

    @Override
    public int method_5628() {
        return serverPlayer.method_5628();
    }

    @Override
    public UUID method_5667() {
        return serverPlayer.method_5667();
    }

    @Override
    public class_1661 method_31548() {
        return serverPlayer.method_31548();
    }

    @Override
    public class_1656 method_31549() {
        return serverPlayer.method_31549();
    }

    @Override
    public boolean method_68878() {
        return serverPlayer.method_68878();
    }
}
