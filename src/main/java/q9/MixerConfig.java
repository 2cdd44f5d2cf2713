/*
 * Keeps six int fields of its own, with one-letter readers, alongside the inherited
 * model.MixerConfig state.
 */
package q9;

/**
 * The INAV mixer reply (8208) as the mixer and outputs screens read it: f yaw motors reversed,
 * e motor stop on low, d platform, b has flaps, a applied preset, c servo count. k and g set the
 * platform and the preset the mixer screen picks. The INAV motors screen reads it as the
 * model.MixerConfig it extends (platform type, applied preset = mixer preset).
 */
public class MixerConfig extends model.MixerConfig {
    public int a;
    public int d;
    public int f;
    public int e;
    public int c;
    public int b;

    public int a() {
        return a;
    }

    public int d() {
        return d;
    }

    public int f() {
        return f;
    }

    public int e() {
        return e;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }

    /**
     * Writes the platform twice, to d and to the inherited platformType, so both readings of the
     * reply agree after a pick.
     */
    public void k(int k) {
        this.d = k;
        this.platformType = k;
    }

    /**
     * Unlike k, this touches only a; no inherited field changes.
     */
    public void g(int g) {
        this.a = g;
    }
}
