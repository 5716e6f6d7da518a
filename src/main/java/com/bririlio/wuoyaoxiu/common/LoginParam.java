/*
 * Holds one user's login data: the service URL, user ID, name and password, department ID and
 * name, a work status ID and six permission values. The constructor takes all thirteen values in
 * field order. Afterwards every field except the user ID can be replaced through a setter, so the
 * same object can be updated in place.
 */
package com.bririlio.wuoyaoxiu.common;

import java.io.Serializable;

/**
 * 
 * ClassName: LoginParam <br/>
 * Description: 登录参数 <br/>
 *
 */
public class LoginParam implements Serializable
{
	  /**
	   * Fixed at 1L so that serialized instances stay readable; changing it breaks deserialization
	   * of data written under the old value.
	   */
	  private static final long serialVersionUID = 1L;
	  
	  /**WebURL*/
	  private String mVksWebURL;
	  /**用户ID*/
	  private int mUserID;
	  /**用户名*/
	  private String mUserName;
	  /**用户密码*/
	  private String mPassword;
	  /**人员部门ID*/
	  private int mDeptID;
	  /**人员部门名称*/
	  private String mDeptName;
	  /**人员工作状态id*/
	  private int mWorkStatusID;
	  /**是否有服务录入、接单、签到权限*/
	  private int mCanSermoInput;
	  /**是否有服务指派权限*/
	  private int mCanSermoAssign;
	  /**是否有服务转派权限*/
	  private int mCanSermoTrans;
	  /**是否有服务回访评价权限*/
	  private int mCanSermoRevisit;
	  /**是否有服务跟踪权限*/
	  private int mCanSermoTrace;
	  /**是否有服务关单权限*/
	  private int mCanSermoClose;

	  /**
	   * 登录参数构造方法
	   * @param webVksURL
	   * @param userID
	   * @param userName
	   * @param password
	   * @param deptID
	   * @param deptName
	   * @param iWorkStatusID
	   * @param iCanSermoInput
	   * @param iCanSermoAssign
	   * @param iCanSermoTrans
	   * @param iCanSermoRevisit
	   * @param iCanSermoTrace
	   * @param iCanSermoClose
	   */
	  public LoginParam(String webVksURL, int userID, String userName, String password, int deptID, String deptName, int iWorkStatusID, int iCanSermoInput, int iCanSermoAssign, int iCanSermoTrans, int iCanSermoRevisit, int iCanSermoTrace, int iCanSermoClose)
	  {
		  // Each argument is copied straight into its field with no validation, so null strings
		  // and any int values, negatives included, are kept as given.
		  this.mVksWebURL = webVksURL;
		  this.mUserID = userID;
		  this.mUserName = userName;
		  // The password is stored as the String passed in, and since the field is not transient
		  // it is also written out when the object is serialized.
		  this.mPassword = password;
		  this.mDeptID = deptID;
		  this.mDeptName = deptName;
		  this.mWorkStatusID = iWorkStatusID;
		  // The six permission values are plain ints. Nothing here limits them to 0 or 1, so what
		  // counts as granted is decided wherever they are read.
		  this.mCanSermoInput = iCanSermoInput;
		  this.mCanSermoAssign = iCanSermoAssign;
		  this.mCanSermoTrans = iCanSermoTrans;
		  this.mCanSermoRevisit = iCanSermoRevisit;
		  this.mCanSermoTrace = iCanSermoTrace;
		  this.mCanSermoClose = iCanSermoClose;
	  }
	  
	  /**获取移动APP服务器WebService地址*/
	  public String getVksWebURL()
	  {
		  return this.mVksWebURL;
	  }
	  public void setVksWebURL(String webVksURL)
	  {
		  // Replaces the service URL without any format or null check.
		  this.mVksWebURL = webVksURL;
	  }
	  /**获取用户id */
	  public int getUserID()
	  {
		  // There is no setUserID, so this value always stays as the constructor set it.
		  return this.mUserID;
	  }
	  /**获取用户名*/
	  public String getUserName()
	  {
		  return this.mUserName;
	  }
	  public void setUserName(String userName)
	  {
		  this.mUserName = userName;
	  }
	  /**获取用户密码*/
	  public String getPassword()
	  {
		  return this.mPassword;
	  }
	  public void setPassword(String password)
	  {
		  this.mPassword = password;
	  }
	  /**取人员部门ID*/
	  public int getDeptID()
	  {
		  return this.mDeptID;
	  }
	  public void setDeptID(int mDeptID)
	  {
		  // The parameter has the same name as the field, so the this. prefix is what makes the
		  // assignment reach the field. Without it the value would only be written back to the
		  // parameter and lost.
		  this.mDeptID = mDeptID;
	  }
	  /**取人员部门名称*/
	  public String getDeptName()
	  {
		  return this.mDeptName;
	  }
	  public void setDeptName(String mDeptName)
	  {
		  this.mDeptName = mDeptName;
	  }
	  /**取人员工作状态ID*/
	  public int getmWorkStatusID()
	  {
		  // From here on the accessor names keep the field's m prefix, as in getmWorkStatusID and
		  // setmWorkStatusID, so callers must use these exact names.
		  return this.mWorkStatusID;
	  }
	  public void setmWorkStatusID(int mWorkStatusID)
	  {
		  // Same shadowing as in setDeptID: dropping this. here, or in any setter below, would
		  // leave the field silently unchanged.
		  this.mWorkStatusID = mWorkStatusID;
	  }
	  /**取是否有录入、接单、签到权限*/
	  public int getmCanSermoInput()
	  {
		  return this.mCanSermoInput;
	  }
	  public void setmCanSermoInput(int mCanSermoInput)
	  {
		  this.mCanSermoInput = mCanSermoInput;
	  }
	  /** 取是否有服务指派权限 */
	  public int getmCanSermoAssign()
	  {
		  return this.mCanSermoAssign;
	  }
	  public void setmCanSermoAssign(int mCanSermoAssign)
	  {
		  this.mCanSermoAssign = mCanSermoAssign;
	  }
	  /**取是否有服务转派权限*/
	  public int getmCanSermoTrans()
	  {
		  return this.mCanSermoTrans;
	  }
	  public void setmCanSermoTrans(int mCanSermoTrans)
	  {
		  this.mCanSermoTrans = mCanSermoTrans;
	  }
	  /**取是否有服务回访评价权限*/
	  public int getmCanSermoRevisit()
	  {
		  return this.mCanSermoRevisit;
	  }
	  public void setmCanSermoRevisit(int mCanSermoRevisit)
	  {
		  this.mCanSermoRevisit = mCanSermoRevisit;
	  }
	  /**取是否有服务跟踪权限*/
	  public int getmCanSermoTrace()
	  {
		  return this.mCanSermoTrace;
	  }
	  public void setmCanSermoTrace(int mCanSermoTrace)
	  {
		  this.mCanSermoTrace = mCanSermoTrace;
	  }
	  /**取是否有服务关单权限*/
	  public int getmCanSermoClose()
	  {
		  return this.mCanSermoClose;
	  }
	  public void setmCanSermoClose(int mCanSermoClose)
	  {
		  this.mCanSermoClose = mCanSermoClose;
	  }
}
