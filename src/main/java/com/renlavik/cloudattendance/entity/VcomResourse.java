package com.renlavik.cloudattendance.entity;

public class VcomResourse {

	public String file_type; 
	public String path;
	public String file_id;
	public String file_name;
	public String start_time;
	public String end_time;
}
