package cn.garberio.kandidate.pojo;

/**
 * A photo pin of the user's own, stored locally: location and images are JSON strings.
 */
public class MyPinsVo {
    private String location;
    private String images;

    public MyPinsVo(String location, String images) {
        this.location = location;
        this.images = images;
    }

    public MyPinsVo() {
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
