/*
 * Holds a list of CatId2Bean entries, each with an id, name and image; both levels are
 * Serializable, so the whole tree can be serialized together.
 */
package com.alvebex.yunshisheng.model;

import java.io.Serializable;
import java.util.List;

public class CategoryModel implements Serializable {

    private List<CatId2Bean> cat_id_2;

    public List<CatId2Bean> getCat_id_2() {
        return cat_id_2;
    }

    /**
     * The only setter here stores the reference the caller passed, not a copy, so later changes to
     * that list show through this model.
     */
    public void setCat_id_2(List<CatId2Bean> cat_id_2) {
        this.cat_id_2 = cat_id_2;
    }

    public static class CatId2Bean implements Serializable {

        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
