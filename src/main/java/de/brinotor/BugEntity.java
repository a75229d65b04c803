/*
 * A small flying mob that, on the server side, binds itself to the nearest player within 15 blocks
 * if initSwarm has not already given it one. Each tick it places itself on a circle around that
 * player and turns to face them. The player is looked up again by UUID on every tick, so the mob
 * removes itself when that player is gone or dead, after 600 ticks of life, or right after hurting
 * a player who looks straight at it. A synced frame number, redrawn at random, is exposed through
 * getTextureFrame.
 */
package de.brinotor;

import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BugEntity extends FlyingMob {

    /**
     * Frame number shared with clients through the entity data. It starts at 1 when the data is
     * defined below and is later rewritten at random between 1 and 6.
     */
    private static final EntityDataAccessor<Integer> TEXTURE_FRAME =
            SynchedEntityData.m_135353_(BugEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Null until initSwarm runs. While it is null, the tick searches for a nearby player on every
     * tick.
     */
    private UUID targetPlayerUUID;
    /**
     * Angle on the orbit circle in radians. It grows by orbitSpeed each tick, so at 0.08 one full
     * lap takes about 79 ticks.
     */
    private double orbitAngle = 0.0;
    private double orbitRadius = 2.8;
    private double orbitSpeed = 0.08;
    private double heightOffset = 0.0;

    public BugEntity(EntityType<? extends FlyingMob> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(1.2F, 1.2F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TEXTURE_FRAME, 1);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22280_, 0.4)
                .m_22268_(Attributes.f_22279_, 0.2);
    }

    /**
     * Stores only the player's UUID and not the player itself, so the tick has to resolve the
     * player again each time. The tick calls this with a random start angle, radius 2.8, speed
     * 0.06 and height 0.
     */
    public void initSwarm(ServerPlayer player, double angleOffset, double radius, double speed, double height) {
        this.targetPlayerUUID = player.m_20148_();
        this.orbitAngle = angleOffset;
        this.orbitRadius = radius;
        this.orbitSpeed = speed;
        this.heightOffset = height;
    }

    public int getTextureFrame() {
        return this.f_19804_.m_135370_(TEXTURE_FRAME);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().f_46443_) return;

        // Every second tick a new frame is drawn; the random int below 6 gives 0 to 5, and adding
        // 1 makes it 1 to 6.
        if (this.f_19797_ % 2 == 0) {
            int nextFrame = this.f_19796_.m_188503_(6) + 1;
            this.f_19804_.m_135381_(TEXTURE_FRAME, nextFrame);
        }

        if (this.targetPlayerUUID == null) {
            // Searches 15 blocks. If nobody is that close, the mob keeps no target and only ages
            // toward removal.
            ServerPlayer nearest = (ServerPlayer) m_9236_().m_45930_(this, 15.0);
            if (nearest != null) {
                initSwarm(nearest, this.f_19796_.m_188500_() * Math.PI * 2.0, 2.8, 0.06, 0.0);
            }
        }

        // Lifetime cap: from tick 601 the mob is removed whether or not it ever found a target.
        if (this.f_19797_ > 600) {
            m_146870_();
            return;
        }

        if (this.targetPlayerUUID != null) {
            ServerPlayer target = (ServerPlayer) ((ServerLevel) m_9236_()).m_8791_(this.targetPlayerUUID);

            if (target != null && target.m_6084_()) {
                this.orbitAngle += this.orbitSpeed;

                // The position is set directly rather than steered, so the mob snaps onto the
                // circle. For example, radius 2.8 at angle 0 puts it 2.8 blocks along +X from the
                // player, with a vertical bob of up to 0.3 blocks.
                double targetX = target.m_20185_() + Math.cos(this.orbitAngle) * this.orbitRadius;
                double targetY = target.m_20188_() + this.heightOffset + Math.sin(this.f_19797_ * 0.1) * 0.3;
                double targetZ = target.m_20189_() + Math.sin(this.orbitAngle) * this.orbitRadius;

                m_6034_(targetX, targetY, targetZ);
                m_21563_().m_24960_(target, 360.0F, 360.0F);

                // A direct gaze deals 2 damage and removes the mob in the same tick, so each mob
                // can hit at most once.
                if (isPlayerLookingDirectlyAtEye(target)) {
                    target.m_6469_(m_269291_().m_269425_(), 2.0f);
                    m_146870_();
                }
            } else {
                m_146870_();
            }
        }
    }

    /**
     * Both vectors are normalized, so their dot product is the cosine of the angle between them;
     * the 0.985 threshold admits about 10 degrees. The line-of-sight check runs only after the
     * cheaper angle test passes.
     */
    private boolean isPlayerLookingDirectlyAtEye(ServerPlayer player) {
        Vec3 playerLookVec = player.m_20154_().m_82541_();
        Vec3 eyeToEntityVec = new Vec3(this.m_20185_() - player.m_20185_(),
                this.m_20186_() - player.m_20188_(),
                this.m_20189_() - player.m_20189_()).m_82541_();
        double dotProduct = playerLookVec.m_82526_(eyeToEntityVec);
        return dotProduct > 0.985 && player.m_142582_(this);
    }

    @Override
    public boolean m_6783_(double distanceSqr) {
        // 4096 is 64 squared, so only squared distances within 64 blocks are accepted.
        return distanceSqr < 4096.0;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Always returns false, whatever the distance to the closest player.
        return false;
    }
}
