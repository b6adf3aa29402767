/*
 * Favorite record with an id, user and school codes, resource details, favorite type and date, and
 * image and detail URLs.
 */
package com.renlavik.cloudattendance.entity;

/**
 * 收藏夹实体
 */

public class FavoriteOnline {

    private String id;               //    收藏编号（主键）
    private String userCode;         //	用户编号
    private String userName;         //	用户名称
    private String desc;             //	收藏说明
    private String menuCode;			  //	菜单编号
    private String resForm;          //	资源形式('资源形式_文本','资源形式_图片','资源形式_标签常见','收藏形式_文章')
    private String resId;   //	资源编号(用于同步)
    private String resTitle;         //	资源名称
    private String resType;	     //	资源类型(‘收藏类型_网站收藏’,‘收藏类型_资源收藏’)
    private String schoolCode;	     //	学校编号
    private String shouCangType;	 //	收藏类型 ('标准对象_INFORMACTION', '标准对象_ATTACHMENT', '标准对象_DOCUMENTNOTE_EXPORT')
    private String shouCangDate;    // 收藏时间
    private String img_url;         // 图片地址
    private String detail_url;      // 详情页地址

    /**
     * Leaves every field null.
     */
    public FavoriteOnline() {

    }

    /**
     * Fills every field except img_url and detail_url; the arguments follow the field declaration
     * order from id to shouCangDate.
     */
    public FavoriteOnline(String id, String userCode, String userName, String desc, String menuCode, String resForm, String resId, String resTitle, String resType, String schoolCode, String shouCangType, String shouCangDate) {
        this.id = id;
        this.userCode = userCode;
        this.userName = userName;
        this.desc = desc;
        this.menuCode = menuCode;
        this.resForm = resForm;
        this.resId = resId;
        this.resTitle = resTitle;
        this.resType = resType;
        this.schoolCode = schoolCode;
        this.shouCangType = shouCangType;
        this.shouCangDate = shouCangDate;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Nothing in this class assigns img_url or detail_url, so objects built here return null from
     * this getter and getDetail_url.
     */
    public String getImg_url() {
        return img_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getId() {
        return id;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getResForm() {
        return resForm;
    }

    public String getResId() {
        return resId;
    }

    public String getResTitle() {
        return resTitle;
    }

    /**
     * resType, schoolCode, shouCangType and shouCangDate have getters but no setters, so they can
     * be given only through the 12-argument constructor.
     */
    public String getResType() {
        return resType;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getShouCangDate() {
        return shouCangDate;
    }

    public String getShouCangType() {
        return shouCangType;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setResForm(String resForm) {
        this.resForm = resForm;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
