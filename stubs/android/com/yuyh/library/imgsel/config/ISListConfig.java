/*
 * Stand-in for the yuyh image selector library (not the real library): what the picker is asked
 * for. The picker returns one picture, so multiSelect and maxNum have no effect; the optional
 * crop is applied. The look of the screen (title, colours, texts) and the camera entry are the
 * system picker's own, so those setters are accepted and have no effect too.
 */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public final boolean needCrop;
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;

    private ISListConfig(Builder b) {
        needCrop = b.needCrop;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
    }

    public static class Builder {
        private boolean needCrop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 400;
        private int outputY = 400;

        /** No effect: one picture is picked. */
        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        /** No effect: one picture is picked. */
        public Builder maxNum(int maxNum) {
            return this;
        }

        /** Crop the picked picture (when the device has a crop screen). */
        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        /** Crop aspect ratio and output size in px. */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        /** No effect: the system picker decides whether it offers the camera. */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder btnText(String btnText) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder btnTextColor(int btnTextColor) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder statusBarColor(int statusBarColor) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder title(String title) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder titleColor(int titleColor) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder titleBgColor(int titleBgColor) {
            return this;
        }

        /** No effect (the system picker's look). */
        public Builder allImagesText(String allImagesText) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
