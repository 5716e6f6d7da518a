package com.bririlio.wuoyaoxiu.common;

import java.io.Serializable;

/**
 * 
 * ClassName: ChartParam <br/>
 * Description: 取报表 <br/>
 *
 */
public class ChartParam implements Serializable
{
	  /**
	   * Fixed at 1, so a serialized instance still reads back after fields are added. Renaming a
	   * field or changing its type still breaks reading older data.
	   */
	  private static final long serialVersionUID = 1L;
	  
	  /**类名*/
	  private String mClassName;
	  /**webservice名称空间URL*/
	  private String mWebserviceNS;
	  /**webservice名称*/
	  private String mWebserviceName;
	  /**调用取数webservice方法*/
	  private String mWebMethodName;
	  /**报表类型*/
	  private ReportType mRptType;
	  
	  /**
	   * 构造方法
	   * @param className
	   * @param reportType
	   * @param webserviceNS
	   * @param webserviceName
	   * @param webMethodName
	   */
	  public ChartParam(String className, ReportType reportType, String webserviceNS, String webserviceName, String webMethodName)
	  {
		  // Nothing is checked. The ReportType argument comes second and is stored last, and there
		  // are no setters.
		  this.mClassName = className;
		  this.mWebserviceNS = webserviceNS;
		  this.mWebserviceName = webserviceName;
		  this.mWebMethodName = webMethodName;
		  this.mRptType = reportType;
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
	   * 取报表类型
	   * @return
	   */
	  public ReportType getReportType()
	  {
		  return this.mRptType;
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
	  /**获取取报表数据webservice地址*/
	  public String getWebMethodName()
	  {
		  return this.mWebMethodName;
	  }
}
