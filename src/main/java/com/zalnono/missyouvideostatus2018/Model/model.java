/*
 * Mutable data holder whose package-private fields are filled by whichever overloaded constructor
 * fits the caller, leaving the rest at Java defaults (0, false, null). Getters and setters then
 * read or change each field. No constructor assigns title or url, so those two are set only
 * through their setters.
 */
package com.zalnono.missyouvideostatus2018.Model;

public class model {

    int imgid;
    String title;
    String url;
    String catnm,image_url,image_name,fontname;

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    /**
     * Both flags stay false unless a constructor or setter sets them; only the five-argument
     * constructor assigns iscurrentclick.
     */
    boolean iscurrentclick,ispurchase;

    public boolean isIspurchase() {
        return ispurchase;
    }

    public void setIspurchase(boolean ispurchase) {
        this.ispurchase = ispurchase;
    }

    public model(int imgid, boolean ispurchase) {
        this.imgid = imgid;
        this.ispurchase = ispurchase;
    }

    public model(int imgid) {
this.imgid=imgid;
    }

    public String getFontname() {
        return fontname;
    }
    /**
     * Sets only fontname; this is the sole single-String constructor, so model("x") always lands
     * here.
     */
    public model(String fontname) {
        this.fontname = fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    /**
     * Leaves imgid at 0 and every category and colour field null.
     */
    public model(String image_url,String image_name,boolean ispurchase) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.ispurchase = ispurchase;
    }

    /**
     * Overloads are told apart by parameter types, so (int, String, String) here differs from
     * (int, String) and from the four-argument form.
     */
    public model(int imgid, String image_name, String coloroftxt) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
    }

    public model(int imgid, String image_name, String coloroftxt, String catkeynm) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
        this.catkeynm = catkeynm;
    }

    /**
     * Declared below the constructors that assign it; Java field order inside a class does not
     * affect that.
     */
    String coloroftxt;

    public String getColoroftxt() {
        return coloroftxt;
    }


    public void setColoroftxt(String coloroftxt) {
        this.coloroftxt = coloroftxt;
    }

    public String getCatnm() {
        return catnm;
    }

    public void setCatnm(String catnm) {
        this.catnm = catnm;
    }

    public String getCatkeynm() {
        return catkeynm;
    }

    public void setCatkeynm(String catkeynm) {
        this.catkeynm = catkeynm;
    }

    String catkeynm;

    public model(int imgid, String image_name) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.catkeynm = catkeynm;
    }
    /**
     * Differs from the three-argument url/name/purchase constructor by taking an int before the
     * boolean plus a trailing catnm.
     */
    public model(String image_url,String image_name,int imgid,boolean iscurrentclick,String catnm) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.imgid=imgid;
        this.iscurrentclick=iscurrentclick;
        this.catnm=catnm;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public model() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
