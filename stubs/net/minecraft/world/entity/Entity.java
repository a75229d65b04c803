// Stand-in (stubs/) for Minecraft's Entity: position, rotation, look vector, motion, synched data, removal, and
// saving and loading (position, then what the entity adds).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0D);

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private boolean invisible;

    public boolean f_19794_;
    public int f_19797_;
    public final RandomSource f_19796_ = new RandomSource();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    /**
     * This only counts ticks, while Minecraft's tick also runs the base entity update.
     */
    public void m_8119_() {
        f_19797_++;
    }

    /**
     * Position is written as X, Y and Z doubles, where Minecraft writes a Pos list alongside other
     * data.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.dimensions();
    }

    public float getEyeHeight() {
        return 0.85F * m_6972_(Pose.STANDING).height();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + getEyeHeight();
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /**
     * partialTicks is ignored here, while Minecraft interpolates from the previous position.
     */
    public Vec3 m_20299_(float partialTicks) {
        return new Vec3(x, m_20188_(), z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    /** The unit vector of the view: yaw 0 looks along +z, yaw 90 along -x, pitch 90 straight down. */
    public Vec3 m_20154_() {
        double pitch = xRot * DEGREES_TO_RADIANS;
        double yaw = -yRot * DEGREES_TO_RADIANS;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * Any value is stored here, while Minecraft rejects non-finite rotations.
     */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public double m_20280_(Entity other) {
        Vec3 offset = m_20182_().m_82546_(other.m_20182_());
        return offset.m_82526_(offset);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /** Rendered while the camera is within 64 widths. */
    public boolean m_6783_(double distanceSqr) {
        // Uses width alone and no view scale, while Minecraft uses the bounding box's average side
        // times a view scale.
        double range = type.dimensions().width() * 64.0D;
        return distanceSqr < range * range;
    }
}
