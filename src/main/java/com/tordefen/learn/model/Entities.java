/*
 * Plain serializable holders for the three levels of content rows: menus, their submenus, and data
 * items, each with an id and two titles.
 */
package com.tordefen.learn.model;

import java.io.Serializable;

public class Entities {
    public static class Menu implements Serializable {
        public Integer id;
        public String title1;
        public String title2;
    }

    public static class SubMenu implements Serializable {
        public Integer id;
        /**
         * Id of the owning Menu.
         */
        public Integer menuId;
        public String title1;
        public String title2;
    }

    public static class DataItem implements Serializable {
        public Integer id;
        public String title1;
        public String title2;
        /**
         * Id of the owning SubMenu, as set by WordDatabase.getDataItems.
         */
        public Integer parentId;
    }
}
