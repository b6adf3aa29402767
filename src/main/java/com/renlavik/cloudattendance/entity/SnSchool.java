package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

/**
 * SnSchool entity.
 */

public class SnSchool implements Serializable {

	/**
	 * schoolId is a String kept apart from the Integer id.
	 */
	@DatabaseField(canBeNull = true)
	private String schoolId;

	@DatabaseField(canBeNull = true)
	private String schoolName;

	@DatabaseField(canBeNull = true)
	private String schoolDes;

	@DatabaseField(canBeNull = true)
	private String schoolPic;

	@DatabaseField(canBeNull = true)
	private String schoolLogo;

	@DatabaseField(canBeNull = true)
	private Date createTime;

	/**
	 * id is the only column that may not be null.
	 */
	@DatabaseField(canBeNull = false)
	private Integer id;

	@DatabaseField(canBeNull = true)
	private Integer isRecommend;

	@DatabaseField(canBeNull = true)
	private Integer isAttention;

	/**
	 * isLastPage has no column annotation, so it is never stored. It only travels with the object,
	 * including through serialization.
	 */
	private Integer isLastPage;

	// Constructors

	/** default constructor */
	public SnSchool() {
	}

	/** full constructor */
	public SnSchool(Integer id, String schoolId, String schoolName,
			String schoolDes, String schoolPic, String schoolLogo,
			Date createTime) {
		// Leaves isRecommend, isAttention and isLastPage null.
		this.id = id;
		this.schoolId = schoolId;
		this.schoolName = schoolName;
		this.schoolDes = schoolDes;
		this.schoolPic = schoolPic;
		this.schoolLogo = schoolLogo;
		this.createTime = createTime;
	}

	/**
	 * Sets only the id. Every other field stays null.
	 */
	public SnSchool(Integer id) {
		this.id = id;
	}

	// Property accessors

	public Date getCreateTime() {
		return this.createTime;
	}

	public Integer getId() {
		return this.id;
	}

	/**
	 * @return Returns the isAttention.
	 */
	public Integer getIsAttention() {
		return isAttention;
	}

	/**
	 * @return Returns the isLastPage.
	 */
	public Integer getIsLastPage() {
		return isLastPage;
	}

	/**
	 * @return Returns the isRecommend.
	 */
	public Integer getIsRecommend() {
		return isRecommend;
	}

	/**
	 * @return Returns the schoolDes.
	 */
	public String getSchoolDes() {
		return schoolDes;
	}

	/**
	 * @return Returns the schoolId.
	 */
	public String getSchoolId() {
		return schoolId;
	}

	/**
	 * @return Returns the schoolLogo.
	 */
	public String getSchoolLogo() {
		return schoolLogo;
	}
	
	public String getSchoolName() {
		return schoolName;
	}

	/**
	 * @return Returns the schoolPic.
	 */
	public String getSchoolPic() {
		return schoolPic;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @param isAttention
	 *            The isAttention to set.
	 */
	public void setIsAttention(Integer isAttention) {
		this.isAttention = isAttention;
	}

	/**
	 * @param isLastPage
	 *            The isLastPage to set.
	 */
	public void setIsLastPage(Integer isLastPage) {
		this.isLastPage = isLastPage;
	}

	/**
	 * @param isRecommend
	 *            The isRecommend to set.
	 */
	public void setIsRecommend(Integer isRecommend) {
		this.isRecommend = isRecommend;
	}

	/**
	 * @param schoolDes
	 *            The schoolDes to set.
	 */
	public void setSchoolDes(String schoolDes) {
		this.schoolDes = schoolDes;
	}

	/**
	 * @param schoolId
	 *            The schoolId to set.
	 */
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	/**
	 * @param schoolLogo
	 *            The schoolLogo to set.
	 */
	public void setSchoolLogo(String schoolLogo) {
		this.schoolLogo = schoolLogo;
	}

	/**
	 * @param schoolName
	 *            The schoolName to set.
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * @param schoolPic
	 *            The schoolPic to set.
	 */
	public void setSchoolPic(String schoolPic) {
		this.schoolPic = schoolPic;
	}

}
