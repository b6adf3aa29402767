/*
 * Serializable holder of a file's type, path, id, name, and start and end times, all stored as
 * strings.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

public class VcomResourse implements Serializable {

	public String file_type; 
	public String path;
	public String file_id;
	public String file_name;
	public String start_time;
	public String end_time;
}
