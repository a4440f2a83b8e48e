/*
 * Models a nested response read only through getters. data holds a list of tags, each with text,
 * and a list of items, each with a title and an image whose url is the innermost value. No setters
 * or constructors exist here, so each level stays null until something assigns the private fields.
 * Callers walking getData().getItems() should check every step for null.
 */
package com.mivaro.mobile.yunxin.common.bean;

import java.util.List;

public class ResultEntity {
    private ResultData data;

    public ResultData getData() {
        return data;
    }

    /**
     * These are static nested classes, so they can be created without an outer ResultEntity
     * instance.
     */
    public static class ResultData {

        private List<TagEntity> tags;

        private List<ItemEntity> items;

        public List<ItemEntity> getItems() {
            return items;
        }

        public List<TagEntity> getTags() {
            return tags;
        }

        public static class ItemEntity {

            private String title;

            private ImageEntity image;

            public ImageEntity getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public static class ImageEntity {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class TagEntity {

            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
