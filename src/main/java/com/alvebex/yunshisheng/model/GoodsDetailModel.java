/*
 * Gathers one goods detail answer: a GoodsBean, lists of images, attribute pairs and change
 * groups, a spec object and a collect_status int. Each ChangeBean nests its own list of TypeBean
 * entries, each with an int id and an item string, so the options form a two-level tree of named
 * groups and their items.
 */
package com.alvebex.yunshisheng.model;

import java.util.List;

public class GoodsDetailModel {

    private GoodsBean goods;
    /**
     * Each list is null, not empty, when nothing fills it.
     */
    private List<GoodsImgBean> goods_img;
    private List<AttrBean> attr;
    private List<ChangeBean> change;
    private SpecBean spec;
    /**
     * collect_status is an int, so it reads 0 when unset.
     */
    private int collect_status;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<GoodsImgBean> getGoods_img() {
        return goods_img;
    }

    public List<AttrBean> getAttr() {
        return attr;
    }

    public List<ChangeBean> getChange() {
        return change;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public int getCollect_status() {
        return collect_status;
    }

    public static class GoodsImgBean {

        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }

    public static class AttrBean {

        private String attr_name;
        private String attr_value;

        public String getAttr_name() {
            return attr_name;
        }

        public String getAttr_value() {
            return attr_value;
        }
    }

    public static class ChangeBean {

        private String name;
        private List<TypeBean> type;

        public String getName() {
            return name;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public static class TypeBean {

            /**
             * This id is an int, unlike the string ids in most other models, so it reads 0 when
             * unset.
             */
            private int id;
            private String item;

            public int getId() {
                return id;
            }

            public String getItem() {
                return item;
            }
        }
    }
}
