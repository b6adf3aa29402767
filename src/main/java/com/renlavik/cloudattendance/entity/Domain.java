/*
 * Holds an area's id, name and code together with the base URLs of the services used for that
 * area. Callers fill it through setters and can call hasNull to check that every value is present
 * before use. The class is Serializable, and hasNull finds its fields by reflection, so any field
 * added later is included in that check without further code.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;
import java.lang.reflect.Field;

/***
 * 域名和接口封装对象
 */
public class Domain implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaId;
    private String areaName;
    private String areaCode;
    /** 默认资讯接口 */
    private String api_url;
    private String hdxx_url; // 活动消息
    private String lp_url; // 教研网
    private String tms_url; // 空中课堂
    private String tqms_url; // 探究
    private String lcs_url; // 流程助手
    private String pat_url; // 安全监测
    private String gl_url;
    private String eng_url; // 英语
    private String sso_url; // 单点登录
    private String cms_url; // 内容
    private String pls_url; // 推送

    public Domain() {

    }

    public String getApi_url() {
        return api_url;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCms_url() {
        return cms_url;
    }

    public String getEng_url() {
        return eng_url;
    }

    public String getGl_url() {
        return gl_url;
    }

    public String getHdxx_url() {
        return hdxx_url;
    }

    public String getLcs_url() {
        return lcs_url;
    }

    public String getLp_url() {
        return lp_url;
    }

    public String getPat_url() {
        return pat_url;
    }

    public String getPls_url() {
        return pls_url;
    }

    public String getSso_url() {
        return sso_url;
    }

    public String getTms_url() {
        return tms_url;
    }

    public String getTqms_url() {
        return tqms_url;
    }

    /***
     * 检查对象域名是否有空值 有空为true 没空为false
     * @return
     */
    public boolean hasNull() {
        // Walks every declared field by reflection and returns true at the first one whose value
        // is null or an empty string; for example areaName set but lp_url empty gives true. The
        // result depends only on the values, so field order does not matter. The static
        // serialVersionUID is also listed, but its value 1 is neither null nor empty, so it never
        // triggers true.
        Field[] declaredFields = getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            // The fields are private, so without setAccessible field.get would throw instead of
            // reading the value.
            field.setAccessible(true); // 设置些属性是可以访问的
            try {
                Object object = field.get(this);// 得到此属性的值
                if (object == null) {
                    return true;
                }
                if (object.equals("")) {
                    return true;
                }
            } catch (Exception e) {
                // A field whose read fails is printed and skipped, so it counts as filled.
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCms_url(String cms_url) {
        this.cms_url = cms_url;
    }

    public void setEng_url(String eng_url) {
        this.eng_url = eng_url;
    }

    public void setGl_url(String gl_url) {
        this.gl_url = gl_url;
    }

    public void setHdxx_url(String hdxx_url) {
        this.hdxx_url = hdxx_url;
    }

    public void setLcs_url(String lcs_url) {
        this.lcs_url = lcs_url;
    }

    public void setLp_url(String lp_url) {
        this.lp_url = lp_url;
    }

    public void setPat_url(String pat_url) {
        this.pat_url = pat_url;
    }

    public void setPls_url(String pls_url) {
        this.pls_url = pls_url;
    }

    public void setSso_url(String sso_url) {
        this.sso_url = sso_url;
    }

    public void setTms_url(String tms_url) {
        this.tms_url = tms_url;
    }

    public void setTqms_url(String tqms_url) {
        this.tqms_url = tqms_url;
    }
}
