/*
 * Plain holders for the gift catalogue: LiveGiftList holds ListBeanX categories, each holding
 * ListBean gifts; every getter returns its field as stored.
 */
package com.netease.nim.uikit.chatroom.widget.gift.bean;

import java.util.List;

/**
 * Gift catalogue: list holds the categories (ListBeanX, shown as tabs by name), each holding its
 * gifts (ListBean).
 */
public class LiveGiftList {

    /**
     * Stays null unless filled, so getList can return null.
     */
    public List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {
        public String name;
        /**
         * The category's gifts; null until filled.
         */
        public List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One gift. sign 1 marks a big gift, which is always sent singly; doubleHit 1 marks a gift
         * that can be sent in combos. tagWord and tag are the label text and label image; an empty
         * tagWord hides the label.
         */
        public static class ListBean {
            public String id;
            public String name;
            public String icon;
            public int integral;
            /**
             * Both ints default to 0, so a gift without them is neither a big gift nor a combo
             * gift.
             */
            public int sign;
            public int doubleHit;
            public String tagWord;
            public String tag;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getIntegral() {
                return integral;
            }

            public int getSign() {
                return sign;
            }

            public int getDoubleHit() {
                return doubleHit;
            }

            public String getTagWord() {
                return tagWord;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
