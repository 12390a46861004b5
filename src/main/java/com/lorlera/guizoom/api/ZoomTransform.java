package com.lorlera.guizoom.api;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Screen space transformation of a render zoom mode (magnification around a
 * fixed anchor). Gives every render mode - including modes added by other mods -
 * a uniform way of rendering and mouse position compensation.
 *
 * @param scale   zoom factor
 * @param anchorX x coordinate of the fixed point that stays where it was
 * @param anchorY y coordinate of the fixed point that stays where it was
 */
public record ZoomTransform(double scale, double anchorX, double anchorY) {

    /**
     * Transformation that leaves everything untouched (zoom 1x).
     */
    public static final ZoomTransform IDENTITY = new ZoomTransform(1.0, 0.0, 0.0);

    /**
     * Whether the scale is (nearly) 1, so nothing has to be transformed.
     */
    public boolean isIdentity() {
        // Scales within 0.0001 of 1 count as identity, so a value such as 1.00003 skips the
        // transform entirely.
        return Math.abs(scale - 1.0) < 0.0001;
    }

    /**
     * Applies the magnification to the pose stack (translate to the anchor,
     * scale, translate back).
     */
    public void apply(PoseStack pose) {
        if (isIdentity()) {
            return;
        }
        // Translate, scale, translate back keeps the anchor fixed. With anchor 100 and scale 2, x
        // 100 stays at 100 and x 110 moves to 120.
        pose.m_85837_(anchorX, anchorY, 0.0);
        // z is kept at 1 so depth is not scaled.
        pose.m_85841_((float) scale, (float) scale, 1.0F);
        pose.m_85837_(-anchorX, -anchorY, 0.0);
    }

    /**
     * Maps an absolute screen x coordinate into the unzoomed (reference) space,
     * so that vanilla hit boxes work without a screen specific mapping.
     */
    public double inverseX(double x) {
        // This is the inverse of apply(). With anchor 100 and scale 2, screen x 120 maps to 100 +
        // 20 / 2 = 110.
        return isIdentity() ? x : anchorX + (x - anchorX) / scale;
    }

    /**
     * See {@link #inverseX(double)}, y axis.
     */
    public double inverseY(double y) {
        return isIdentity() ? y : anchorY + (y - anchorY) / scale;
    }

    /**
     * Same as {@link #inverseX(double)}, but for movement deltas (no anchor
     * offset involved).
     */
    public double inverseDelta(double delta) {
        // A delta has no fixed point, so it is only divided; a 10 unit drag at 2x becomes 5.
        return isIdentity() ? delta : delta / scale;
    }

    /**
     * Whether this transformation moves the given point by at least half a
     * unit on either axis.
     */
    public boolean shiftsPointer(double x, double y) {
        if (isIdentity()) {
            return false;
        }
        // Example with anchor 100 and scale 2: x 101 maps to 100.5, which is a shift of exactly
        // 0.5 and so counts.
        return Math.abs(inverseX(x) - x) >= 0.5 || Math.abs(inverseY(y) - y) >= 0.5;
    }
}
