/*
 * Holds per-scene settings: a scene key and name, three tl_ values and a parent scene key, all as
 * Strings with plain accessors.
 */
package com.lz.localgamessxl.bean;

public class TiliBean {
    private String scene;
    private String scenename;
    /**
     * tl_num_zs, tl_num and tl_reset_day are kept as Strings, so any count or day arithmetic needs
     * parsing by the caller, which must deal with null or non-numeric text.
     */
    private String tl_num_zs;
    private String tl_num;
    private String tl_reset_day;
    /**
     * Only a key String; the class holds no reference to a parent object and does not check that
     * the key exists.
     */
    private String parent_scene;


    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScenename() {
        return scenename;
    }

    public void setScenename(String scenename) {
        this.scenename = scenename;
    }

    public String getTl_num_zs() {
        return tl_num_zs;
    }

    public void setTl_num_zs(String tl_num_zs) {
        this.tl_num_zs = tl_num_zs;
    }

    public String getTl_num() {
        return tl_num;
    }

    public void setTl_num(String tl_num) {
        this.tl_num = tl_num;
    }

    public String getTl_reset_day() {
        return tl_reset_day;
    }

    public void setTl_reset_day(String tl_reset_day) {
        this.tl_reset_day = tl_reset_day;
    }

    public String getParent_scene() {
        return parent_scene;
    }

    public void setParent_scene(String parent_scene) {
        this.parent_scene = parent_scene;
    }
}
