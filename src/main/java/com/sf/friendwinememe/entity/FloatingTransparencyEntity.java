/*
 * Marks the center of a range effect and holds only its timing. On the server, each tick discards
 * the entity once durationMs has passed since startMs, while a duration of 0 or less keeps it
 * until something else removes it. Both timing fields round-trip through NBT.
 */
package com.sf.friendwinememe.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The center of a range effect; discards itself once its duration has run out. */
public class FloatingTransparencyEntity extends Entity {
    private long startMs;
    private long durationMs;  // <=0 永久

    public FloatingTransparencyEntity(EntityType<? extends FloatingTransparencyEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Must be set before spawning: left unset, both fields are 0 and the entity never expires.
     */
    public void setTiming(long startMs, long durationMs) {
        this.startMs = startMs;
        this.durationMs = durationMs;
    }

    public boolean isExpired() {
        // Example: a start of 1000 and a duration of 5000 report expired from 6000 on.
        return durationMs > 0 && System.currentTimeMillis() - startMs >= durationMs;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && isExpired()) this.m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        startMs = tag.m_128454_("StartMs");
        durationMs = tag.m_128454_("DurationMs");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128356_("StartMs", startMs);
        tag.m_128356_("DurationMs", durationMs);
    }
}
