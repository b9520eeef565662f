/*
 * Holds one record as an integer id plus three strings. The four-argument constructor sets all
 * four, and the public getters and setters read or replace them. The fields are also public, so
 * callers can change them without the accessors.
 */
package com.zalnono.missyouvideostatus2018.Model;

public class ModelItem {

    public int s_id;
    public String str_sar_no,str_sar,str_img;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getStr_sar_no() {
        return str_sar_no;
    }

    public void setStr_sar_no(String str_sar_no) {
        this.str_sar_no = str_sar_no;
    }

    public String getStr_sar() {
        return str_sar;
    }

    public void setStr_sar(String str_sar) {
        this.str_sar = str_sar;
    }

    public String getStr_img() {
        return str_img;
    }

    public void setStr_img(String str_img) {
        this.str_img = str_img;
    }

    /**
     * This is the only constructor, so every instance is created with all four values supplied,
     * and nulls are stored as given.
     */
    public ModelItem(int s_id, String str_sar_no, String str_sar, String str_img) {
        this.s_id = s_id;
        this.str_sar_no = str_sar_no;
        this.str_sar = str_sar;
        this.str_img = str_img;
    }
}
