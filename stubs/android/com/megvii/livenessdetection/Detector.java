/*
 * Stand-in for the Megvii (Face++) liveness SDK's detector. The SDK is a device-side library
 * (camera frames, face tracking, action checks) that can't be had, and is not rebuilt: this
 * stand-in does no face or motion analysis. It takes the one picture the screen hands it as the
 * best image, accepts it when the bytes decode as an image, and packs what the verify call sends:
 * the images under their names ("image_best") and a delta naming them by their SHA-256 digest.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class Detector {
    private FaceIDDataStruct faceIDDataStruct;

    public Detector(Context context) {
    }

    /**
     * Takes the encoded best image. Returns false (and keeps no result) when the bytes are not a
     * decodable image.
     */
    public boolean doDetection(byte[] imageData) {
        faceIDDataStruct = null;
        if (imageData == null || imageData.length == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", imageData);
        FaceIDDataStruct struct = new FaceIDDataStruct();
        struct.images = images;
        struct.delta = digest(imageData);
        faceIDDataStruct = struct;
        return true;
    }

    /**
     * The data of the last accepted detection, or null.
     */
    public FaceIDDataStruct getFaceIDDataStruct() {
        return faceIDDataStruct;
    }

    private static String digest(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
