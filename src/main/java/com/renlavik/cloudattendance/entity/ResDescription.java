/*
 * Describes one resource with many string fields and a list of files in res_list. An instance
 * counts as having content only when that list holds at least one entry.
 */
package com.renlavik.cloudattendance.entity;

import java.util.List;

public class ResDescription implements ApplicationEntity{

	public String RKsId;
	public String RCode;
	public String RPublisher;
	public String RFormatMark;
	public String RAuthor;
	public String RTitle;
	public String RDesc;
	public String RCreatedate;
	public String rsflag;
	public String RSize;
	public String imagePic;
	public String RTypecode;
	public String feiNumber;
	public String feiType;
	public String houseNumber;
	public String recommendNumber;
	public String downNumber;

	public String jiangShiName;
	public String lianXi;
	public String jiangYi;

	public List<VcomResourse> res_list;

	public ResDescription() {
	}

	/**
	 * A single-file resource, as kept for a favorite: the file at url, with its format, title and
	 * description.
	 */
	public ResDescription(int flag, String format, String url, String title, String desc) {
		// The flag is kept as its decimal string, so 1 becomes "1".
		this.rsflag = String.valueOf(flag);
		this.RFormatMark = format;
		this.RTitle = title;
		this.RDesc = desc;
		VcomResourse resource = new VcomResourse();
		resource.path = url;
		resource.file_name = title;
		// Builds a one-entry list whose file path is url and whose file name is the title.
		this.res_list = new java.util.ArrayList<VcomResourse>();
		this.res_list.add(resource);
	}

	/**
	 * False both for a null res_list and for an empty one.
	 */
	public boolean hasContent() {
		return (res_list == null || res_list.isEmpty()) ? false : true;
	}
}
