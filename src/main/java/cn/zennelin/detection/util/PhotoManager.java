/*
 * Holds one process-wide PhotoBean that collects the results of an identity flow step by step:
 * card photo paths by side, name and number, validity date, card holder and the liveness best
 * image. Every save method goes through initBean, which creates the bean on first use, and sets
 * only its own fields, so earlier values stay until overwritten. FaceIDHelp.faceidfaify later
 * reads the name, number and best image from the bean returned by getBean.
 */
package cn.zennelin.detection.util;

import com.megvii.idcardquality.bean.IDCardAttr;

public class PhotoManager {
    private static PhotoBean bean;

    /**
     * Lazily creates the shared bean; getBean also calls it, so callers never receive null.
     */
    private static PhotoBean initBean() {
        if (bean == null) {
            bean = new PhotoBean();
        }
        return bean;
    }

    //save
    public static void saveman(String card_man) {
        PhotoBean bean = initBean();
        bean.setCard_man(card_man);
    }

    /**
     * Only the front and back sides of IDCardAttr.IDCardSide are stored; any other value,
     * including null, leaves the bean unchanged.
     */
    public static void save(Enum side_, String photo_path) {
        PhotoBean bean = initBean();
        if (side_ == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
            bean.setId_card(photo_path);
        } else if (side_ == IDCardAttr.IDCardSide.IDCARD_SIDE_BACK) {
            bean.setId_card_opposite(photo_path);
        }
    }

    public static void save(final String name_, String id_card_number) {
        PhotoBean bean = initBean();
        bean.setName(name_);
        bean.setId_card_number(id_card_number);
    }

    public static void save(String date) {
        PhotoBean bean = initBean();
        bean.setValid_date(date);
    }
    
    public static void saveLive(String imageBestData){
        PhotoBean bean = initBean();
        bean.setImageBestData(imageBestData);
    }
    
    
    //get
    public static PhotoBean getBean() {
        // Returns the live shared instance, not a copy, so changes made through it are seen by
        // every later reader.
        return initBean();
    }

    //定义存储对象
    public static class PhotoBean {
        /**
         * Passed to FaceIDHelp as the file path for the image_best part. The address field has no
         * save method here and is set only through its setter.
         */
        private String ImageBestData;
        private String name;
        private String address;
        private String id_card_number;
        private String valid_date;
        private String id_card;
        private String id_card_opposite;
        private String card_man;

        public String getImageBestData() {
            return ImageBestData;
        }

        public void setImageBestData(String imageBestData) {
            ImageBestData = imageBestData;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public String getValid_date() {
            return valid_date;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getId_card_opposite() {
            return id_card_opposite;
        }

        public void setId_card_opposite(String id_card_opposite) {
            this.id_card_opposite = id_card_opposite;
        }

        public String getCard_man() {
            return card_man;
        }

        public void setCard_man(String card_man) {
            this.card_man = card_man;
        }
    }
}
