package com.renlavik.cloudattendance.entity;

public class TopicAttach {
	public String id;
	public String thumb;
	private String source;
	public boolean isAdd;

	/**
	 * @return the source
	 */
	public String getSource() {
		// Always built from id, e.g. "x" gives "x.original". The value given to setSource is
		// stored but never returned here.
		return id + ".original";
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}
}
