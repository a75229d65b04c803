/*
 * A flying envoy whose server-side tick takes the player found by getNearestPlayerToStare and
 * reacts to whether that player is looking at it, according to one of three modes held in synched
 * data. SKY_WATCHER vanishes once it has been seen and then looked away from, and is removed when
 * looked at again or after 600 vanished ticks. GROUND_STALKER is removed with smoke after 120 net
 * stare ticks. AGGRESSOR teleports in front of a player who looks away after seeing it, and starts
 * an attack after 120 stare ticks within 25 blocks. An attack speeds the envoy toward the player,
 * applies an effect on contact, and despawns it. Mode, vanished and attacking flags are synched
 * for the renderer and saved to NBT.
 */
package de.brinotor;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AngelsEyeEntity extends FlyingMob {

    public enum BehaviorMode {
        SKY_WATCHER, 
        GROUND_STALKER, 
        AGGRESSOR 
    }

    /**
     * These flags are synched, so the client renderer can read mode, vanish and attack state.
     */
    private static final EntityDataAccessor<Boolean> IS_ATTACKING = SynchedEntityData.m_135353_(AngelsEyeEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> BEHAVIOR_MODE = SynchedEntityData.m_135353_(AngelsEyeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> IS_VANISHED = SynchedEntityData.m_135353_(AngelsEyeEntity.class, EntityDataSerializers.f_135035_);

    /**
     * At 20 ticks per second this is six seconds of net staring.
     */
    private static final int REQUIRED_STARE_TICKS = 120; 
    
    /**
     * This counter serves GROUND_STALKER and stareAttackTicks serves AGGRESSOR. Neither is saved,
     * so both restart at 0 after a reload.
     */
    private int stareDespawnTicks = 0;
    private int stareAttackTicks = 0;
    /**
     * Drives attack speed and is saved, so an attack resumes at its reached speed after a reload.
     */
    private int attackTicks = 0;
    private int vanishedTimer = 0;
    private int teleportCooldown = 0;

    /**
     * Once set it is never cleared, and it is not saved, so a reloaded envoy must be seen again.
     */
    private boolean hasBeenSeenByPlayer = false;

    public AngelsEyeEntity(EntityType<? extends FlyingMob> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; 
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // 3 wide and 8 high, matching the 8× scale the renderer uses for non-SKY_WATCHER modes.
        return EntityDimensions.m_20395_(3.0F, 8.0F); 
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_ATTACKING, false);
        // GROUND_STALKER is the mode until setBehaviorMode or loaded NBT overrides it.
        this.f_19804_.m_135372_(BEHAVIOR_MODE, BehaviorMode.GROUND_STALKER.ordinal());
        this.f_19804_.m_135372_(IS_VANISHED, false);
    }

    public void setBehaviorMode(BehaviorMode mode) {
        // Stored as the enum ordinal, so reordering BehaviorMode changes what saved and synched
        // values mean.
        this.f_19804_.m_135381_(BEHAVIOR_MODE, mode.ordinal());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Mode, vanished and attack state are saved, so a reloaded chunk or a restart keeps them.
        tag.m_128405_("BehaviorMode", this.getBehaviorMode().ordinal());
        tag.m_128379_("Vanished", this.isVanished());
        tag.m_128405_("VanishedTimer", vanishedTimer);
        tag.m_128379_("Attacking", this.isAttacking());
        tag.m_128405_("AttackTicks", attackTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // An envoy saved without a mode keeps the default, GROUND_STALKER.
        if (tag.m_128441_("BehaviorMode")) this.f_19804_.m_135381_(BEHAVIOR_MODE, tag.m_128451_("BehaviorMode"));
        // Going through setVanished also applies m_6842_, keeping it consistent with the loaded
        // flag.
        this.setVanished(tag.m_128471_("Vanished"));
        vanishedTimer = tag.m_128451_("VanishedTimer");
        this.f_19804_.m_135381_(IS_ATTACKING, tag.m_128471_("Attacking"));
        attackTicks = tag.m_128451_("AttackTicks");
    }

    public BehaviorMode getBehaviorMode() {
        int ordinal = this.f_19804_.m_135370_(BEHAVIOR_MODE);
        BehaviorMode[] modes = BehaviorMode.values();
        // Clamping guards against stored ordinals out of range; for example, 7 maps to AGGRESSOR
        // and -1 to SKY_WATCHER.
        return modes[Math.max(0, Math.min(ordinal, modes.length - 1))];
    }

    public boolean isVanished() { return this.f_19804_.m_135370_(IS_VANISHED); }
    
    public void setVanished(boolean vanished) { 
        this.f_19804_.m_135381_(IS_VANISHED, vanished); 
        this.m_6842_(vanished);
    }

    /**
     * True for f_19797_ mod 90 in 84..89, which is 6 of every 90 ticks.
     */
    public boolean isBlinking() { return (this.f_19797_ % 90) >= 84; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22280_, 0.4D)
                .m_22268_(Attributes.f_22279_, 0.2D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // All behaviour runs only when m_9236_().f_46443_ is false, so the client just renders the
        // synched state.
        if (!this.m_9236_().f_46443_) {
            ServerPlayer targetPlayer = this.getNearestPlayerToStare();
            BehaviorMode mode = this.getBehaviorMode();

            // The cooldown counts down every tick, even with no target.
            if (teleportCooldown > 0) teleportCooldown--;

            if (targetPlayer != null) {
                boolean isLooking = isPlayerLookingAtMe(targetPlayer);

                // GROUND_STALKER never turns to face the player; the other modes do every tick.
                if (mode != BehaviorMode.GROUND_STALKER) {
                    this.m_21563_().m_24960_(targetPlayer, 360.0F, 360.0F);
                }
                
                if (isLooking) {
                    hasBeenSeenByPlayer = true;
                }

                if (mode == BehaviorMode.SKY_WATCHER) {
                    if (!this.isVanished()) {
                        // The envoy vanishes on the first tick the player looks away after having
                        // seen it. From then on vanishedTimer counts only ticks that have a
                        // target.
                        if (hasBeenSeenByPlayer && !isLooking) {
                            this.setVanished(true);
                        }
                    } else {
                        vanishedTimer++;
                        // Removal comes on the 601st vanished tick with a target, or as soon as
                        // the player looks, without smoke.
                        if (isLooking || vanishedTimer > 600) {
                            this.m_146870_();
                            return;
                        }
                    }
                }
                else if (mode == BehaviorMode.GROUND_STALKER) {
                    if (isLooking) {
                        stareDespawnTicks++;
                        if (stareDespawnTicks >= REQUIRED_STARE_TICKS) {
                            this.spawnSmokeAndDespawn();
                            return;
                        }
                    } else {
                        // The counter decays one per tick rather than resetting; for example, 100
                        // ticks looking, then 20 away, needs 40 more looking ticks.
                        if (stareDespawnTicks > 0) stareDespawnTicks--;
                    }
                }
                else if (mode == BehaviorMode.AGGRESSOR) {
                    double distance = this.m_20270_(targetPlayer);

                    if (!this.isAttacking()) {
                        // Teleporting takes priority over stare counting. Once seen, each tick
                        // looking away teleports, limited to one teleport per 10 ticks by the
                        // cooldown.
                        if (!isLooking && hasBeenSeenByPlayer && teleportCooldown == 0) {
                            this.teleportInFrontOfPlayer(targetPlayer);
                            teleportCooldown = 10; 
                        }
                        else if (distance <= 25.0D && isLooking) {
                            stareAttackTicks++;
                            if (stareAttackTicks >= REQUIRED_STARE_TICKS) {
                                this.startAttack(targetPlayer);
                            }
                        } else {
                            if (stareAttackTicks > 0) stareAttackTicks--;
                        }
                    }
                }
            }

            // The attack runs in any mode once the flag is set, but only on ticks that have a
            // target.
            if (this.isAttacking() && targetPlayer != null) {
                this.flyTowardsPlayer(targetPlayer);
            }
        }
    }

    private void teleportInFrontOfPlayer(ServerPlayer player) {
        // The target point lies 5 blocks along the player's normalised m_20154_() vector from the
        // player's position, 2 blocks lower, using m_20188_() for Y.
        Vec3 lookVec = player.m_20154_().m_82541_();

        double distanceInFront = 5.0D; 
        double targetX = player.m_20185_() + lookVec.f_82479_ * distanceInFront;
        double targetY = player.m_20188_() + lookVec.f_82480_ * distanceInFront - 2.0D; 
        double targetZ = player.m_20189_() + lookVec.f_82481_ * distanceInFront;

        // Smoke is emitted at both the old and the new position.
        this.spawnSmokeParticles();
        this.m_6021_(targetX, targetY, targetZ);
        this.m_21563_().m_24960_(player, 360.0F, 360.0F);
        this.spawnSmokeParticles();
    }

    private void flyTowardsPlayer(ServerPlayer player) {
        attackTicks++;
        
        Vec3 direction = new Vec3(
                player.m_20185_() - this.m_20185_(), 
                (player.m_20186_() + 1.2D) - this.m_20186_(), 
                player.m_20189_() - this.m_20189_()
        ).m_82541_();
        
        // Speed grows with the square of attack ticks: 0.39 at tick 10, 0.66 at tick 20 and 2.55
        // at tick 50.
        double speed = 0.3D + (attackTicks * attackTicks * 0.0009D); 
        
        // Velocity is replaced each tick, not added to, so the envoy steers straight at the
        // current player position.
        this.m_20256_(direction.m_82490_(speed));
        
        // Contact ends the attack: the envoy applies a 40-tick effect, optionally spawns the
        // swarm, then removes itself.
        if (this.m_20280_(player) < 3.0D) { 
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, true));
            
            if (EternityNightManager.isEternityActive) {
                spawnBugSwarm(player);
            }
            
            this.spawnSmokeAndDespawn(); 
        }
    }

    private void spawnBugSwarm(ServerPlayer player) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            int bugCount = 15; 
            
            for (int i = 0; i < bugCount; i++) {
                // Fifteen bugs spread evenly around the player, 2π/15 (about 0.42 rad) apart, each
                // with a random radius, height and signed speed.
                double angleOffset = (Math.PI * 2 / bugCount) * i;
                double radius = 1.8D + this.f_19796_.m_188500_() * 1.5D; 
                double speed = (0.05D + this.f_19796_.m_188500_() * 0.08D) * (this.f_19796_.m_188499_() ? 1 : -1); 

                double height = (this.f_19796_.m_188500_() * 1.6D - 0.8D);

                BugEntity bug = ModEntities.BUG.get().m_20615_(serverLevel);
                
                if (bug != null) { 
                    bug.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                    bug.initSwarm(player, angleOffset, radius, speed, height);
                    serverLevel.m_7967_(bug);
                }
            }
        }
    }

    private void spawnSmokeParticles() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Twenty smoke particles are spawned 4 blocks above the entity's position.
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 4.0D, this.m_20189_(), 20, 0.5D, 1.5D, 0.5D, 0.02D);
        }
    }

    private void spawnSmokeAndDespawn() {
        this.spawnSmokeParticles();
        this.m_146870_(); 
    }

    private boolean isPlayerLookingAtMe(ServerPlayer player) {
        Vec3 playerLookVec = player.m_20154_().m_82541_(); 
        Vec3 eyeToEntityVec = new Vec3(
                this.m_20185_() - player.m_20185_(), 
                this.m_20188_() - player.m_20188_(),
                this.m_20189_() - player.m_20189_() 
        ).m_82541_();
        double dotProduct = playerLookVec.m_82526_(eyeToEntityVec); 
        // A dot product above 0.7 means within about 45.6° of the player's view direction;
        // m_142582_ must also pass.
        return dotProduct > 0.7D && player.m_142582_(this);
    }

    private ServerPlayer getNearestPlayerToStare() {
        return (ServerPlayer) this.m_9236_().m_45930_(this, 60.0D);
    }

    private void startAttack(ServerPlayer target) { this.f_19804_.m_135381_(IS_ATTACKING, true); }
    public boolean isAttacking() { return this.f_19804_.m_135370_(IS_ATTACKING); }
    public int getAttackTicks() { return attackTicks; }

    public boolean m_6783_(double distanceSqr) {
        // The squared distance is compared with 256², so the envoy renders out to 256 blocks.
        double maxRenderDistance = 256.0D; 
        return distanceSqr < maxRenderDistance * maxRenderDistance;
    }

    public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    public void m_6043_() {}
}
