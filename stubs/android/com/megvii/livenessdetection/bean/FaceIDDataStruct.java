/*
 * Stand-in for the Megvii (Face++) liveness SDK's result (not the real library): the delta
 * string and the captured images (key -> JPEG bytes) the verify call sends.
 */
package com.megvii.livenessdetection.bean;

import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images;
}
