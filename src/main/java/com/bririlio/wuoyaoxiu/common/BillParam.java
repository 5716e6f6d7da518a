/*
 * Bundles what a caller needs to fetch bills from a web service: a class name, the BillType, the
 * service namespace and name, and the names of three service methods for the bill list, its total
 * count and its entries. Values go in once through the constructor and are read back through
 * getters. The class has no setters, so an instance keeps its constructor values after it is
 * built.
 */
package com.bririlio.wuoyaoxiu.common;

import java.io.Serializable;

/**
 * 
 * ClassName: BillParam <br/>
 * Description: 取单据的参数 <br/>
 *
 */
public class BillParam implements Serializable
{
	  /**
	   * Fixed at 1L; changing it makes instances serialized under the old value fail to
	   * deserialize.
	   */
	  private static final long serialVersionUID = 1L;
	  
	  /**类名*/
	  private String mClassName;
	  /**webservice名称空间URL*/
	  private String mWebserviceNS;
	  /**webservice名称*/
	  private String mWebserviceName;
	  /**调用取WinBOS单据的webservice方法*/
	  private String mQueryBillMethod;
	  /**取WinBOS单据总数的webservice方法*/
	  private String mQueryBillCountMethod;
	  /**调用取WinBOS单据明细的webservice方法*/
	  private String mQueryEntryMethod;
	  /**单据类型ID*/
	  private BillType mBillType;
	  
	  /**
	   * 构造方法
	   * @param className
	   * @param billType
	   * @param webserviceNS
	   * @param webserviceName
	   * @param queryBillMethod
	   * @param queryBillCountMethod
	   * @param queryEntryMethod
	   */
	  public BillParam(String className, BillType billType, String webserviceNS, String webserviceName, String queryBillMethod, String queryBillCountMethod, String queryEntryMethod)
	  {
		  this.mClassName = className;
		  this.mWebserviceNS = webserviceNS;
		  this.mWebserviceName = webserviceName;
		  this.mQueryBillMethod = queryBillMethod;
		  this.mQueryBillCountMethod = queryBillCountMethod;
		  this.mQueryEntryMethod = queryEntryMethod;
		  // The BillType is the second constructor argument but is stored last. None of the
		  // arguments is checked for null or empty before being stored.
		  this.mBillType = billType;
	  }
	  
	  /**
	   * 取类名
	   * @return
	   */
	  public String getClassName() 
	  { 
		  return this.mClassName; 
	  }
	  /**
	   * 取单据类型ID
	   * @return
	   */
	  public BillType getBillType()
	  {
		  return this.mBillType;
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
	  /**获取取WinBOS单据webservice地址*/
	  public String getQueryBillMethod()
	  {
		  return this.mQueryBillMethod;
	  }
	  /**取WinBOS单据总数的webservice地址*/
	  public String getQueryBillCountMethod()
	  {
		  return this.mQueryBillCountMethod;
	  }
	  /**取WinBOS单据明细的webservice地址*/
	  public String getQueryEntryMethod()
	  {
		  return this.mQueryEntryMethod;
	  }
}
