/*
 * Stand-in for the yuyh image selector library (not the real library): what the picker is asked
 * for. Single or multiple pick (up to maxNum) and an optional crop are applied; the look of the
 * screen (title, colours, texts) and the camera entry are the system picker's own, so those
 * setters are accepted and have no effect.
 */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public final boolean multiSelect;
    public final int maxNum;
    public final boolean needCrop;
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        maxNum = b.maxNum;
        needCrop = b.needCrop;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
    }

    public static class Builder {
        private boolean multiSelect;
        private int maxNum = 9;
        private boolean needCrop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 400;
        private int outputY = 400;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /** Most pictures returned in multi-select. */
        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /** Crop a single picked picture (when the device has a crop screen). */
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
