/*
 * Map marker record holding a store's id, zoom, coordinates, type, flags and image names, plus
 * child ids and display state kept in memory. MarkDataDao stores the first twelve fields and
 * rebuilds entities through the twelve-argument constructor. The fields childs, isInDisplay,
 * isShowAnim and storeVo are not stored by that DAO.
 */
package cn.garberio.kandidate.pojo;

import java.util.ArrayList;

public class MarkData {
    /**
     * Starts at 0 and is written to a NOT NULL column. The DAO treats the entity as keyless, so
     * this value is plain stored data.
     */
    public long id = 0;
    public int zoom = 0;
    public int storeid;
    public int childCount;
    /**
     * Boxed so a missing coordinate stays null and is stored as a NULL column.
     */
    public Double lng;
    public Double lat;
    public int type;
    /**
     * Flags have three states (null, true or false), which the DAO writes as NULL, 1 or 0.
     */
    public Boolean commentFlag;
    public Boolean favoriteFlag;
    public String img;
    public String categoryImg;
    public String img_name;
    /**
     * Not stored, so an entity read from the database starts with an empty list.
     */
    public ArrayList<Integer> childs = new ArrayList<>();
    /**
     * Display state defaults to true and animation to false. Neither is stored.
     */
    public Boolean isInDisplay = true;
    public Boolean isShowAnim = false;

    /**
     * Set only by the first constructor. It is not stored, so entities read from the database have
     * it as null.
     */
    public StoreVo storeVo;

    //一级页面数据源构造函数
    public MarkData(StoreVo storeVo, int storeid, int childCount, Double lng, Double lat, int type, Boolean commentFlag, Boolean favoriteFlag, String img, String categoryImg) {
        // Leaves id and zoom at 0 and img_name as null.
        this.storeVo = storeVo;
        this.storeid = storeid;
        this.childCount = childCount;
        this.lng = lng;
        this.lat = lat;
        this.type = type;
        this.commentFlag = commentFlag;
        this.favoriteFlag = favoriteFlag;
        this.img = img;
        this.categoryImg = categoryImg;
    }

    //一级页面数据源
    public MarkData(long id, int zoom, int storeid, int childCount, Double lng, Double lat, int type, Boolean commentFlag, Boolean favoriteFlag, String img, String categoryImg) {
        // Matches the twelve-argument form except that img_name stays null.
        this.id = id;
        this.zoom = zoom;
        this.storeid = storeid;
        this.childCount = childCount;
        this.lng = lng;
        this.lat = lat;
        this.type = type;
        this.commentFlag = commentFlag;
        this.favoriteFlag = favoriteFlag;
        this.img = img;
        this.categoryImg = categoryImg;
    }

    //二级页面数据源构造函数
    public MarkData(long id, int zoom, int storeid, int childCount, Double lng,
            Double lat, int type, Boolean commentFlag, Boolean favoriteFlag,
            String img, String categoryImg, String img_name) {
        // readEntity calls this constructor, so its argument order must match the column order of
        // MARK_DATA.
        this.id = id;
        this.zoom = zoom;
        this.storeid = storeid;
        this.childCount = childCount;
        this.lng = lng;
        this.lat = lat;
        this.type = type;
        this.commentFlag = commentFlag;
        this.favoriteFlag = favoriteFlag;
        this.img = img;
        this.categoryImg = categoryImg;
        this.img_name = img_name;
    }



    /**
     * Leaves every field at its initializer, for callers that set fields afterwards.
     */
    public MarkData() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Boolean commentFlag) {
        this.commentFlag = commentFlag;
    }

    public Boolean getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Boolean favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }
    public String getImg() {
        return this.img;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public String getCategoryImg() {
        return this.categoryImg;
    }
    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }


    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }



    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }
}
