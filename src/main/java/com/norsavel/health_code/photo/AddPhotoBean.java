package com.norsavel.health_code.photo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of a photo grid: item type 0 is a photo, 1 the cell that adds one.
 */
public class AddPhotoBean implements MultiItemEntity {
    /**
     * 0 or 1, the layouts AddPhotoAdapter registers. Any other value has no layout there.
     */
    private int itemType;
    private String photoTitle;
    private String pic;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
