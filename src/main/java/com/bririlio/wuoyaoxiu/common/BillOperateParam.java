package com.bririlio.wuoyaoxiu.common;

import java.io.Serializable;

/**
 * 
 * ClassName: BillOperateParam <br/>
 * Description: 单据操作参数 <br/>
 *
 */
public class BillOperateParam implements Serializable
{
	/**
	 * Fixed at 1, so a serialized instance still reads back after fields are added. Renaming a
	 * field or changing its type still breaks reading older data.
	 */
	private static final long serialVersionUID = 1L;
	
	/**webservice地址*/
	private String mWebUrl;
	/**webservice名称空间URL*/
	private String mWebserviceNS;
	/**webservice名称*/
	private String mWebserviceName;
	/**调用单据操作的webservice方法*/
	private String mOperateMethod;
	/**是否WinBOS单据*/
	private boolean mIsBosBill;
	/**单据类型*/
	private int mTranType;
	/**InterID*/
	private int mInterID;
	/**操作者ID*/
	private int mUserID;
	/**操作者名称*/
	private String mUserName;
	/**单据操作类型*/
	private BillOperateType mOperateType;
	
	/**
	 * 构造方法</br>
	 * @param webUrl
	 * @param webserviceNS
	 * @param webserviceName
	 * @param operateMethod
	 * @param isBosBill
	 * @param tranType
	 * @param interID
	 * @param userID
	 * @param userName
	 * @param operateType
	 */
	public BillOperateParam(String webUrl, String webserviceNS, String webserviceName, String operateMethod, boolean isBosBill, int tranType, int interID, int userID, String userName, BillOperateType operateType)
	{
		// Values are stored unchecked. The class has no setters, so every field keeps its
		// constructor value.
		this.mWebUrl = webUrl;
		this.mWebserviceNS = webserviceNS;
		this.mWebserviceName = webserviceName;
		this.mOperateMethod = operateMethod;
		// This is a separate flag from tranType, so both must be passed consistently.
		this.mIsBosBill = isBosBill;
		// This is a plain int, not the BillType enum. BillTranType holds int codes of this kind,
		// for example 81 and 71.
		this.mTranType = tranType;
		this.mInterID = interID;
		this.mUserID = userID;
		this.mUserName = userName;
		this.mOperateType = operateType;
	}
	
	/** 取webservice地址*/
	public String getWebUrl()
	{
		return this.mWebUrl;
	}
	/** 取云ERP服务器WebService名称空间URL*/
	public String getWebserviceNS()
	{
		return this.mWebserviceNS;
	}
	/** 取云ERP服务器WebService名称*/
	public String getWebserviceName()
	{
		return this.mWebserviceName;
	}
	/**取调用单据操作的webservice方法*/
	public String getOperateMethod()
	{
		return this.mOperateMethod;
	}
	/**取是否WinBOS单据*/
	public boolean getIsBosBill()
	{
		return this.mIsBosBill;
	}
	/**取单据类型*/
	public int getTranType()
	{
		return this.mTranType;
	}
	/** 取InterID */
	public int getInterID()
	{
		return this.mInterID;
	}
	/** 取操作员ID */
	public int getUserID()
	{
		return this.mUserID;
	}
	/**取操作员名称*/
	public String getUserName()
	{
		return this.mUserName;
	}
	/**取单据操作类型*/
	public BillOperateType getOperateType()
	{
		return this.mOperateType;
	}
}
