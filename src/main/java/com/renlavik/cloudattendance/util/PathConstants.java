/*
 * Path suffixes that RequestUrlBuilder appends to a domain or server base: the index path for
 * types 1 and 4, pkgl for 2, cjgl for 3, job search for 5 and poll list for 6.
 */
package com.renlavik.cloudattendance.util;

public final class PathConstants {

    public final static String phonePlatIndexPath = "/PhonePlat/index";

    public final static String pkglPath = "/pkgl/zjtMobileKcb!initPage.action";
    public final static String cjglPath = "/cjgl/mobilecj!initPage.action";
    public final static String jobSearchPath = "/JobSearch/Index";
    public final static String pollListPath = "/Poll_List/Index";

}
