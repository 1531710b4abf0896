// Stand-in for the game's PoseStack: nothing is drawn, so the transforms are not kept.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void m_85836_() { // pushPose
    }

    public void m_85837_(double x, double y, double z) { // translate
    }

    public void m_85841_(float x, float y, float z) { // scale
    }

    public void m_85849_() { // popPose
    }
}
