/*
 * High-pass filters three accelerometer axes, keeping the filter state in static arrays shared by
 * all callers. The returned array is that state, so the next call overwrites it.
 */
package com.cyvevel.common.mobile;

import com.badlogic.gdx.math.MathUtils;

public class AccelerometerUtils {

    private static float[] lastAccel = new float[3];
    private static float[] accelFilter = new float[3];

    /**
     * High-pass filters the accelerometer data. If filterMovements is true, the filter constant is
     * reduced for changes larger than the minimum step.
     */
    public static float[] processAccelData(float strafeSpeedAccel, float forwardSpeedAccel, float directionSpeedAccel, boolean filterMovements) {

        float updateFreq = 30; // match this to your update speed
        float cutOffFreq = 0.9f;
        float RC = 1.0f / cutOffFreq;
        float dt = 1.0f / updateFreq;
        // With a cutoff of 0.9 and 30 updates per second, RC is about 1.111 and dt about 0.0333,
        // giving a constant of about 0.971.
        float filterConstant = RC / (dt + RC);
        float alpha = filterConstant;

        float kAccelerometerMinStep = 0.033f;
        float kAccelerometerNoiseAttenuation = 3.0f;

        if (filterMovements) {
            // d is 0 when the magnitude changes by at most one minimum step and 1 from two steps
            // up, blending alpha toward a third of the constant.
            float d = MathUtils.clamp(Math
                    .abs(norm(accelFilter[0], accelFilter[1],
                            accelFilter[2])
                    - norm(strafeSpeedAccel, forwardSpeedAccel,
                    directionSpeedAccel))
                    / kAccelerometerMinStep - 1.0f, 0.0f, 1.0f);
            alpha = d * filterConstant / kAccelerometerNoiseAttenuation + (1.0f - d)
                    * filterConstant;
        }

        // Decays the previous output and adds the raw change since the last sample, so steady
        // input fades toward zero.
        accelFilter[0] = (accelFilter[0] + strafeSpeedAccel - lastAccel[0]) * alpha;
        accelFilter[1] = (accelFilter[1] + forwardSpeedAccel - lastAccel[1]) * alpha;
        accelFilter[2] = (accelFilter[2] + directionSpeedAccel - lastAccel[2]) * alpha;

        lastAccel[0] = strafeSpeedAccel;
        lastAccel[1] = forwardSpeedAccel;
        lastAccel[2] = directionSpeedAccel;

        return accelFilter;
    }

    public static float norm(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
