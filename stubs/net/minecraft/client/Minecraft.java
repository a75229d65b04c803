// Stand-in (stubs/) for Minecraft's client, in an integrated game: it loads the mods, starts the server, and puts
// one player (an op of level 2) on the ground of the overworld at day time 0, looking along +z. Each tick carries
// the client player's position and rotation to its server player, ticks the server, then the client and its level
// (the level's tick events), and draws a frame. What the last frame drew, its fog, and each texture or sound found
// missing can be read.
package net.minecraft.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Vector3f;
import org.joml.Vector4f;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;

public class Minecraft {
    /** What was found missing: textures, sound events and sound files. */
    public static final Set<String> MISSING = new LinkedHashSet<>();
    private static Minecraft instance;

    public final MinecraftServer server;
    public final ServerPlayer serverPlayer;
    public final LocalPlayer f_91074_;
    public final ClientLevel f_91073_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public boolean paused;
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** The last frame: the quads drawn, and the fog. */
    public final List<Quad> drawn = new ArrayList<>();
    public ViewportEvent.RenderFog fog;
    public ViewportEvent.ComputeFogColor fogColor;

    public Minecraft() {
        instance = this;
        ModLoader.load(Dist.CLIENT);
        EntityRenderersEvent.RegisterRenderers registration = new EntityRenderersEvent.RegisterRenderers();
        ModLoader.post(registration);
        registration.providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
        server = new MinecraftServer();
        serverPlayer = new ServerPlayer(server.overworld);
        server.overworld.m_7967_(serverPlayer);
        f_91073_ = new ClientLevel(server.overworld);
        f_91074_ = new LocalPlayer(f_91073_);
        moveTo(0.5D, server.overworld.groundHeight(), 0.5D, 0.0F, 0.0F);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91104_() {
        return paused;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** Puts the client player at a place with a rotation; its server player follows at once. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        f_91074_.m_7678_(x, y, z, yRot, xRot);
        syncPlayer();
    }

    private void syncPlayer() {
        serverPlayer.m_7678_(f_91074_.m_20185_(), f_91074_.m_20186_(), f_91074_.m_20189_(), f_91074_.m_146908_(), f_91074_.m_146909_());
    }

    public void tick() {
        syncPlayer();
        server.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91074_.m_8119_();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, f_91073_));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, f_91073_));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();
    }

    @SuppressWarnings("unchecked")
    private void frame() {
        drawn.clear();
        Camera camera = f_91063_.m_109153_();
        camera.setup(f_91074_);
        fog = new ViewportEvent.RenderFog(144.0F, 192.0F);
        MinecraftForge.EVENT_BUS.post(fog);
        fogColor = new ViewportEvent.ComputeFogColor(0.75F, 0.85F, 1.0F);
        MinecraftForge.EVENT_BUS.post(fogColor);
        PoseStack poseStack = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, camera));
        Vec3 eyes = camera.m_90583_();
        for (Entity entity : f_91073_.m_104735_()) {
            if (entity == f_91074_) continue;
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
            if (renderer == null) throw new IllegalStateException("No renderer for entity type " + entity.m_6095_());
            if (!renderer.m_5523_(entity, new Frustum(), eyes.f_82479_, eyes.f_82480_, eyes.f_82481_)) continue;
            poseStack.m_85836_();
            poseStack.m_85837_(entity.m_20185_() - eyes.f_82479_, entity.m_20186_() - eyes.f_82480_, entity.m_20189_() - eyes.f_82481_);
            renderer.m_7392_(entity, entity.m_146908_(), 1.0F, poseStack, renderBuffers.m_110104_(), 15728880);
            poseStack.m_85849_();
        }
        renderBuffers.m_110104_().m_109911_();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, camera));
    }

    /** Adds a quad to the frame's drawing; a texture missing from assets/ is reported. */
    public void draw(ResourceLocation texture, List<Vector3f> vertices) {
        if (texture != null && getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            report("texture " + texture);
        }
        drawn.add(new Quad(texture, new Vector4f(RenderSystem.shaderColor), vertices));
    }

    public static void report(String missing) {
        if (MISSING.add(missing)) System.err.println("[client] missing " + missing);
    }

    /** A quad drawn: its texture (null when untextured), the shader colour, and its corners relative to the eyes. */
    public record Quad(ResourceLocation texture, Vector4f color, List<Vector3f> vertices) {
    }
}
