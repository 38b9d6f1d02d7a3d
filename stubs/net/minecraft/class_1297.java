// Stand-in for Minecraft's Entity (class_1297): position, velocity, rotation, ground and fall state, and a plain tick.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private final class_5819 random = new class_5819();
    protected class_1937 world;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private class_4050 pose = class_4050.field_18076;
    private class_2561 customName;
    public int field_6012;
    public double field_6017;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    // Moves by the velocity, lands on solid blocks, then applies gravity and drag unless it has no gravity.
    public void tick() {
        // Minecraft's Entity.tick does not move an entity; here it does, and collision covers only
        // blocks below, in the single column under the floored x and z, with no walls or ceilings.
        double nextY = method_23318() + velocity.field_1351;
        boolean landed = false;
        if (velocity.field_1351 <= 0.0D) {
            for (int by = (int) Math.floor(method_23318() - 1.0E-7D); by >= Math.floor(nextY); by--) {
                class_2338 pos = new class_2338((int) Math.floor(method_23317()), by, (int) Math.floor(method_23321()));
                if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
                    nextY = by + 1;
                    landed = true;
                    break;
                }
            }
        }
        double fallen = method_23318() - nextY;
        setPos(method_23317() + velocity.field_1352, nextY, method_23321() + velocity.field_1350);
        method_24830(landed);
        double vy = landed ? 0.0D : velocity.field_1351;
        if (fallen > 0.0D) {
            field_6017 += fallen;
        }
        if (landed) {
            if (field_6017 > 0.0D) {
                method_5747(field_6017, 1.0F, new class_1282());
            }
            method_38785();
        }
        if (method_5740()) {
            velocity = new class_243(velocity.field_1352, vy, velocity.field_1350);
        } else {
            double drag = landed ? 0.91D * 0.6D : 0.91D;
            velocity = new class_243(velocity.field_1352 * drag, (vy - 0.08D) * 0.98D, velocity.field_1350 * drag);
        }
        field_6012++;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(method_23317(), method_23318(), method_23321());
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(method_23317()), (int) Math.floor(method_23318()), (int) Math.floor(method_23321()));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public float method_36454() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    // Yaw 0 faces +z, yaw 90 faces -x; positive pitch looks down.
    public class_243 method_5720() {
        double yawRad = Math.toRadians(method_36454());
        double pitchRad = Math.toRadians(getPitch());
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public class_4050 getPose() {
        return pose;
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    /**
     * Empty here, as is method_5857; Minecraft recomputes the dimensions and sets the bounding
     * box.
     */
    public void method_18382() {
    }

    public class_4048 method_18377(class_4050 pose) {
        // Height is 1.8 for every pose and type here, whereas Minecraft sizes by entity type and
        // pose.
        return new class_4048(1.8F);
    }

    public float method_17682() {
        return method_18377(pose).height();
    }

    public void method_5857(class_238 box) {
    }

    public boolean method_5747(double fallDistance, float multiplier, class_1282 source) {
        return false;
    }

    public void method_38785() {
        field_6017 = 0.0D;
    }

    /**
     * This and the next four return false whatever the state; Minecraft answers them from the
     * entity's flags and surroundings.
     */
    public boolean method_5715() {
        return false;
    }

    public boolean method_5765() {
        return false;
    }

    public boolean method_5799() {
        return false;
    }

    public boolean method_5771() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    // Marks the entity dead and takes it out of its world.
    public void remove() {
        removed = true;
        world.entities().remove(this);
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : type.name();
    }

    public boolean method_16914() {
        return customName != null;
    }

    public void setCustomName(class_2561 name) {
        this.customName = name;
    }

    public class_5819 method_59922() {
        return random;
    }

    public class_1937 method_73183() {
        return world;
    }
}
