/*
 * Holds one employee's profile as 29 strings, each assigned once by the constructor and then only
 * read through final getters. With no setters, an instance never changes after it is built, so a
 * cached copy stays exactly as it was parsed. No field is checked or converted: dates, phone
 * numbers and states keep whatever text form the caller supplied, and a null stays null.
 */
package com.zentaria.model;

import java.io.Serializable;

/**
 * One employee's profile from GetUserInfo, in the order UserInfoParser passes the JSON keys.
 * Serializable because UserInfo caches it under the employee number.
 */
public final class UserData implements Serializable
{
	/**
	 * A fixed serialVersionUID lets a copy cached by one build be read by another while the fields
	 * stay compatible. Changing this number, or renaming or retyping a field, makes older cached
	 * copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String empNo;
	private String name;
	private String englishName;
	private String sex;
	private String birth;
	private String hireDate;
	private String position;
	private String job;
	private String group;
	private String dept;
	private String factory;
	private String tel;
	private String mobile;
	private String email;
	private String contact;
	private String nation;
	private String seniority;
	private String jobState;
	private String campusState;
	private String graduationYear;
	private String photo;
	private String className;
	private String contactTel;
	private String qq;
	private String wechat;
	private String line;
	private String weibo;
	private String lastLogin;
	private String techDept;

	/**
	 * All 29 parameters are Strings passed by position, so swapping two arguments at the call site
	 * still compiles and silently stores values under the wrong fields. A new field must be added
	 * here and at the call site in the same position.
	 */
	public UserData(String empNo, String name, String englishName, String sex, String birth,
			String hireDate, String position, String job, String group, String dept, String factory,
			String tel, String mobile, String email, String contact, String nation, String seniority,
			String jobState, String campusState, String graduationYear, String photo, String className,
			String contactTel, String qq, String wechat, String line, String weibo, String lastLogin,
			String techDept)
	{
		this.empNo = empNo;
		this.name = name;
		this.englishName = englishName;
		this.sex = sex;
		this.birth = birth;
		this.hireDate = hireDate;
		this.position = position;
		this.job = job;
		this.group = group;
		this.dept = dept;
		this.factory = factory;
		this.tel = tel;
		this.mobile = mobile;
		this.email = email;
		this.contact = contact;
		this.nation = nation;
		this.seniority = seniority;
		this.jobState = jobState;
		this.campusState = campusState;
		this.graduationYear = graduationYear;
		this.photo = photo;
		this.className = className;
		this.contactTel = contactTel;
		this.qq = qq;
		this.wechat = wechat;
		this.line = line;
		this.weibo = weibo;
		this.lastLogin = lastLogin;
		this.techDept = techDept;
	}

	/**
	 * Each getter returns the stored reference unchanged, so a caller must handle null wherever
	 * the constructor was given null.
	 */
	public final String getName()
	{
		return name;
	}

	public final String getSex()
	{
		return sex;
	}

	public final String getBirth()
	{
		return birth;
	}

	public final String getNation()
	{
		return nation;
	}

	public final String getHireDate()
	{
		return hireDate;
	}

	public final String getSeniority()
	{
		return seniority;
	}

	public final String getPosition()
	{
		return position;
	}

	public final String getJob()
	{
		return job;
	}

	public final String getCampusState()
	{
		return campusState;
	}

	public final String getGraduationYear()
	{
		return graduationYear;
	}

	public final String getGroup()
	{
		return group;
	}

	public final String getDept()
	{
		return dept;
	}

	public final String getFactory()
	{
		return factory;
	}

	public final String getTel()
	{
		return tel;
	}

	public final String getMobile()
	{
		return mobile;
	}

	public final String getEmail()
	{
		return email;
	}

	public final String getContact()
	{
		return contact;
	}

	public final String getContactTel()
	{
		return contactTel;
	}

	public final String getQq()
	{
		return qq;
	}

	public final String getWechat()
	{
		return wechat;
	}

	public final String getLine()
	{
		return line;
	}

	public final String getWeibo()
	{
		return weibo;
	}

	public final String getClassName()
	{
		return className;
	}

	public final String getTechDept()
	{
		return techDept;
	}

	public final String getLastLogin()
	{
		return lastLogin;
	}
}
