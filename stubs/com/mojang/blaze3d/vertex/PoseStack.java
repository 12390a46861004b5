// Stand-in for Minecraft: the pose stack, reduced to 2-D scale and offset.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A stack of 2-D transforms; each maps a point to {@code offset + scale * point} per axis.
 */
public final class PoseStack {

    private static final int SCALE_X = 0;
    private static final int SCALE_Y = 1;
    private static final int OFFSET_X = 2;
    private static final int OFFSET_Y = 3;

    private final Deque<double[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new double[] {1.0, 1.0, 0.0, 0.0});
    }

    /** Push: a copy of the current transform. */
    public void m_85836_() {
        stack.push(stack.getFirst().clone());
    }

    /** Pop. */
    public void m_85849_() {
        stack.pop();
    }

    /** Translate. */
    public void m_85837_(double x, double y, double z) {
        double[] top = stack.getFirst();
        top[OFFSET_X] += top[SCALE_X] * x;
        top[OFFSET_Y] += top[SCALE_Y] * y;
    }

    /** Scale. */
    public void m_85841_(float x, float y, float z) {
        double[] top = stack.getFirst();
        top[SCALE_X] *= x;
        top[SCALE_Y] *= y;
    }

    /** Where x lands on screen under the current transform. */
    public double screenX(double x) {
        return stack.getFirst()[OFFSET_X] + stack.getFirst()[SCALE_X] * x;
    }

    /** Where y lands on screen under the current transform. */
    public double screenY(double y) {
        return stack.getFirst()[OFFSET_Y] + stack.getFirst()[SCALE_Y] * y;
    }

    /** The current horizontal scale. */
    public double scale() {
        return stack.getFirst()[SCALE_X];
    }
}
