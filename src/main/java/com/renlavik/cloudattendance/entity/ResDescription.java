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

	/**
	 * True only when res_list has at least one entry. The descriptive fields do not count.
	 */
	@Override
	public boolean hasContent() {
		return (res_list == null || res_list.isEmpty()) ? false : true;
	}
}
