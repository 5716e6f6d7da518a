/*
 * Carries the settings for loading a sub-table's rows: its SubDataType, the service namespace and
 * name, and the names of the list method and the count method. Fields are set once by the
 * constructor and only read afterwards, since there are no setters. Unlike BillParam, it holds no
 * class name.
 */
package com.bririlio.wuoyaoxiu.common;

import java.io.Serializable;

/**
 * 
 * ClassName: SubDataParam <br/>
 * Description: 子表显示数据参数 <br/>
 *
 */
public class SubDataParam implements Serializable
{
	/**
	 * Fixed at 1L; changing it stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/**服务工单及其子表数据类型ID*/
	private SubDataType mSubDataType;

	/**webservice名称空间URL*/
	private String mWebserviceNS;
	/**webservice名称*/
	private String mWebserviceName;
	/**调用取数webservice方法*/
	private String mQueryDataListMethod;
	/**取单据个数的webservice方法*/
	private String mQueryDataListCountMethod;

	/**
	 * 构造方法
	 * 
	 * @param subDataType
	 * @param webserviceNS
	 * @param webserviceName
	 * @param queryDataListMethod
	 * @param queryDataListCountMethod
	 */
	public SubDataParam(SubDataType subDataType, String webserviceNS, String webserviceName, String queryDataListMethod, String queryDataListCountMethod)
	{
		this.mSubDataType = subDataType;
		this.mWebserviceNS = webserviceNS;
		this.mWebserviceName = webserviceName;
		this.mQueryDataListMethod = queryDataListMethod;
		// Arguments are stored exactly as given, with no null or empty check on any of them.
		this.mQueryDataListCountMethod = queryDataListCountMethod;
	}
	
	/**取子表数据类型*/
	public SubDataType getSubDataType()
	{
		return this.mSubDataType;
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
	/**取子表明细webservice地址*/
	public String getQueryDataListMethod()
	{
		return this.mQueryDataListMethod;
	}
	/**取子表明细记录总数的webservice地址*/
	public String getQueryDataListCountMethod()
	{
		return this.mQueryDataListCountMethod;
	}

}
